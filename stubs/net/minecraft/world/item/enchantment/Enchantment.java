// Stand-in for Minecraft's Enchantment.
package net.minecraft.world.item.enchantment;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Enchantment(TagKey<Item> supportedItems, int maxLevel) {
    public int getMaxLevel() { return maxLevel; }

    public boolean canEnchant(ItemStack stack) { return stack.is(supportedItems); }
}

// Stand-in for Minecraft's Inventory: 36 main slots, then feet, legs, chest, head and offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.util.Prediction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class Inventory {
    private final ItemStack[] items = new ItemStack[41];
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    public boolean hasAnyMatching(Predicate<ItemStack> test) { return Arrays.stream(items).anyMatch(test); }

    /**
     * Fills only the 36 main slots, merging before using empty ones; Minecraft also prefers the
     * selected slot and the offhand.
     */
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (!items[i].isEmpty() && ItemStack.isSameItemSameComponents(items[i], stack)) {
                int moved = Math.min(stack.getCount(), items[i].getMaxStackSize() - items[i].getCount());
                items[i].setCount(items[i].getCount() + moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                items[i] = stack.copyWithCount(stack.getCount());
                stack.setCount(0);
            }
        }
        return stack.getCount() < before;
    }

    public void placeItemBackInInventory(ItemStack stack, Prediction prediction) {
        add(stack);
        if (!stack.isEmpty()) Block.popResource(player.level(), player.blockPosition(), stack);
    }
}

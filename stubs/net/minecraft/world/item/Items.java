// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    private static final ResourceKey<Item> ENCHANTING_TABLE_KEY =
            ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace("enchanting_table"));
    public static final Item ENCHANTING_TABLE = Registry.register(BuiltInRegistries.ITEM, ENCHANTING_TABLE_KEY,
            new BlockItem(Blocks.ENCHANTING_TABLE, new Item.Properties().setId(ENCHANTING_TABLE_KEY).useBlockDescriptionPrefix()));
}

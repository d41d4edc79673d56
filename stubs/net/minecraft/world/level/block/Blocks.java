// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    /**
     * All get default properties; AIR lacks the game's air flag.
     */
    public static final Block AIR = block("air");
    public static final Block CHISELED_BOOKSHELF = block("chiseled_bookshelf");
    public static final Block ENCHANTING_TABLE = block("enchanting_table");
    public static final Block LECTERN = block("lectern");

    private static Block block(String name) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceKey.create(Registries.BLOCK,
                Identifier.withDefaultNamespace(name)), new Block(BlockBehaviour.Properties.of()));
    }
}

// Stand-in for Minecraft's LootContextParams: TOOL is typed wider than the game's, since Java 17 refuses an instanceof pattern of the expression's own type.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.util.context.ContextKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public final class LootContextParams {
    public static final ContextKey<BlockState> BLOCK_STATE = new ContextKey<>();
    public static final ContextKey<? super ItemStack> TOOL = new ContextKey<>();
}

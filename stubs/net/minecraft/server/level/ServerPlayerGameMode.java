// Stand-in for Minecraft's ServerPlayerGameMode: a use on a block, with Fabric API's hook first.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        InteractionResult hooked = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        if (hooked != InteractionResult.PASS) return hooked;
        boolean holding = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
        if (player.isShiftKeyDown() && holding) return InteractionResult.PASS;
        // Skips spectator handling and the item's own use on the block, which Minecraft tries when
        // the block passes.
        return level.getBlockState(hit.getBlockPos()).useItemOn(stack, level, player, hand, hit);
    }
}

/*
 * Redirects reads of the static double ServerGamePacketListenerImpl.MAX_INTERACTION_DISTANCE inside
 * ServerPlayerGameMode's handleBlockBreakAction to Sigilry.reachSqr, computed for the player held in
 * the shadowed player field.
 */
package com.renretra.sigilry.mixin;

import com.renretra.sigilry.Sigilry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Replaces the server-side squared reach limit used when breaking blocks. */
@Mixin(ServerPlayerGameMode.class)
public abstract class BreakReachMixin {

    @Shadow @Final protected ServerPlayer player;

    /**
     * Only reads of MAX_INTERACTION_DISTANCE inside handleBlockBreakAction are affected; any other
     * code reading that field still gets the unchanged value.
     */
    @Redirect(method = "handleBlockBreakAction",
              at = @At(value = "FIELD", target = "Lnet/minecraft/server/network/ServerGamePacketListenerImpl;MAX_INTERACTION_DISTANCE:D"))
    private double sigilry$reach() {
        return Sigilry.reachSqr(player);
    }
}

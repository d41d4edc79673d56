/*
 * Redirects reads of the static double MAX_INTERACTION_DISTANCE within ServerGamePacketListenerImpl's
 * own handleUseItemOn to Sigilry.reachSqr for the player in the player field.
 */
package com.renretra.sigilry.mixin;

import com.renretra.sigilry.Sigilry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Replaces the server-side squared reach limit with the player's computed reach. */
@Mixin(ServerGamePacketListenerImpl.class)
public abstract class UseReachMixin {

    @Shadow public ServerPlayer player;

    /**
     * The handler takes no arguments because the redirected field is static; only the value read
     * is replaced, and the field itself is never written.
     */
    @Redirect(method = "handleUseItemOn",
              at = @At(value = "FIELD", target = "Lnet/minecraft/server/network/ServerGamePacketListenerImpl;MAX_INTERACTION_DISTANCE:D"))
    private double sigilry$reach() {
        return Sigilry.reachSqr(player);
    }
}

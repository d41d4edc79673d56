/*
 * Raises the float returned by MultiPlayerGameMode.getPickRange by one per "reach" level on the local
 * player's main-hand item, read through Sigilry.level with the player's world.
 */
package com.renretra.sigilry.mixin;

import com.renretra.sigilry.Sigilry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Adds the main-hand item's reach level to the client's pick range. */
@Mixin(MultiPlayerGameMode.class)
public abstract class PickRangeMixin {

    @Inject(method = "getPickRange", at = @At("RETURN"), cancellable = true)
    private void sigilry$reach(CallbackInfoReturnable<Float> cir) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null) {
            // Injecting at RETURN keeps the original value and only adds to it; for example, a
            // returned 4.5 with level 2 becomes 6.5. With no player, the value passes through
            // untouched.
            cir.setReturnValue(cir.getReturnValue()
                    + Sigilry.level(player.level(), player.getMainHandItem(), "reach"));
        }
    }
}

/*
 * Raises the float returned by class_636.method_2904 by one per "reach" level on the local
 * player's main-hand item, read through Sigilry.level with the player's world.
 */
package com.renretra.sigilry.mixin;

import com.renretra.sigilry.Sigilry;

import net.minecraft.class_310;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Adds the main-hand item's reach level to the client's pick range. */
@Mixin(class_636.class)
public abstract class PickRangeMixin {

    @Inject(method = "method_2904", at = @At("RETURN"), cancellable = true)
    private void sigilry$reach(CallbackInfoReturnable<Float> cir) {
        class_746 player = class_310.method_1551().field_1724;
        if (player != null) {
            // Injecting at RETURN keeps the original value and only adds to it; for example, a
            // returned 4.5 with level 2 becomes 6.5. With no player, the value passes through
            // untouched.
            cir.setReturnValue(cir.getReturnValue() + 1f
                    * Sigilry.level(player.method_37908(), player.method_6047(), "reach"));
        }
    }
}

/*
 * Redirects reads of the static double class_3244.field_37280 inside class_3225's method_14263 to
 * Sigilry.reachSqr, computed for the player held in the shadowed field_14008.
 */
package com.renretra.sigilry.mixin;

import com.renretra.sigilry.Sigilry;

import net.minecraft.class_3222;
import net.minecraft.class_3225;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Replaces the server-side squared reach limit used when breaking blocks. */
@Mixin(class_3225.class)
public abstract class BreakReachMixin {

    @Shadow @Final protected class_3222 field_14008;

    /**
     * Only reads of field_37280 inside method_14263 are affected; any other code reading that
     * field still gets the unchanged value.
     */
    @Redirect(method = "method_14263",
              at = @At(value = "FIELD", target = "Lnet/minecraft/class_3244;field_37280:D"))
    private double sigilry$reach() {
        return Sigilry.reachSqr(field_14008);
    }
}

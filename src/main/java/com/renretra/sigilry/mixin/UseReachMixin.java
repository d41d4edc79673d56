/*
 * Redirects reads of the static double field_37280 within class_3244's own method_12046 to
 * Sigilry.reachSqr for the player in field_14140.
 */
package com.renretra.sigilry.mixin;

import com.renretra.sigilry.Sigilry;

import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Replaces the server-side squared reach limit with the player's computed reach. */
@Mixin(class_3244.class)
public abstract class UseReachMixin {

    @Shadow public class_3222 field_14140;

    /**
     * The handler takes no arguments because the redirected field is static; only the value read
     * is replaced, and the field itself is never written.
     */
    @Redirect(method = "method_12046",
              at = @At(value = "FIELD", target = "Lnet/minecraft/class_3244;field_37280:D"))
    private double sigilry$reach() {
        return Sigilry.reachSqr(field_14140);
    }
}

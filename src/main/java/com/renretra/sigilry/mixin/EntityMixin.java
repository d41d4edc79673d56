/*
 * Injects at the return of Entity.maxUpStep so that a living entity wearing Stride on its legs
 * steps higher. Entities that are not living, or that wear no level, keep the computed value.
 */
package com.renretra.sigilry.mixin;

import com.renretra.sigilry.Sigilry;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityMixin {

    /** Stride: raises the step-up height by 0.5 per level worn on the legs. */
    @Inject(method = "maxUpStep", at = @At("RETURN"), cancellable = true)
    private void sigilry$stride(CallbackInfoReturnable<Float> cir) {
        if ((Object) this instanceof LivingEntity living) {
            int lvl = Sigilry.worn(living, Sigilry.STRIDE, EquipmentSlot.LEGS);
            if (lvl > 0) {
                // Adds to the value already computed rather than replacing it, so a returned 1.0
                // with level 2 becomes 2.0.
                cir.setReturnValue(cir.getReturnValue() + 0.5f * lvl);
            }
        }
    }

}

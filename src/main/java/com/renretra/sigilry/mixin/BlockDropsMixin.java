/*
 * Runs after method_9609 in class_2248 has built its drop list, and passes that list to
 * Sigilry.smelt together with the level, block state and tool. The hook never replaces the
 * returned value.
 */
package com.renretra.sigilry.mixin;

import com.renretra.sigilry.Sigilry;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin merges this class's members into class_2248, so it is never instantiated itself and can
 * stay abstract.
 */
@Mixin(class_2248.class)
public abstract class BlockDropsMixin {

    // Hands the computed block drop list to Sigilry so it can smelt the drops in place.
    @Inject(
        method = "method_9609(Lnet/minecraft/class_2680;Lnet/minecraft/class_3218;Lnet/minecraft/class_2338;Lnet/minecraft/class_2586;Lnet/minecraft/class_1297;Lnet/minecraft/class_1799;)Ljava/util/List;",
        at = @At("RETURN")
    )
    private static void sigilry$smelt(class_2680 state, class_3218 level, class_2338 pos, class_2586 be, class_1297 entity, class_1799 tool, CallbackInfoReturnable<List<class_1799>> cir) {
        // getReturnValue gives the same list the method is about to return. Since no new value is
        // set, only changes made to that list object reach the caller. The pos, block entity and
        // entity arguments are not passed on.
        Sigilry.smelt(level, state, tool, cir.getReturnValue());
    }
}

/*
 * Intercepts method_57533 on class_1890, which picks the enchantment component for a stack, and
 * answers before the original body runs. Non-rune stacks return without changing the callback, so
 * the original logic proceeds for them.
 */
package com.renretra.sigilry.mixin;

import com.renretra.sigilry.Sigilry;

import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_9304;
import net.minecraft.class_9331;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Runes keep their enchantments in the same component that books use. */
@Mixin(class_1890.class)
public abstract class EnchantmentHelperMixin {
  @Inject(method = "method_57533", at = @At("HEAD"), cancellable = true)
  private static void sigilry$runesStoreLikeBooks(class_1799 stack,
      CallbackInfoReturnable<class_9331<class_9304>> callback) {
    // Setting a return value on a cancellable callback ends the method at once. Subclasses of
    // RuneItem match as well.
    if (stack.method_7909() instanceof Sigilry.RuneItem)
      callback.setReturnValue(class_9334.field_49643);
  }
}

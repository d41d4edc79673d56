/*
 * Intercepts getComponentType on EnchantmentHelper, which picks the enchantment component for a
 * stack, and answers before the original body runs. Non-rune stacks return without changing the callback, so
 * the original logic proceeds for them.
 */
package com.renretra.sigilry.mixin;

import com.renretra.sigilry.Sigilry;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Runes keep their enchantments in the same component that books use. */
@Mixin(EnchantmentHelper.class)
public abstract class EnchantmentHelperMixin {
  @Inject(method = "getComponentType", at = @At("HEAD"), cancellable = true)
  private static void sigilry$runesStoreLikeBooks(ItemStack stack,
      CallbackInfoReturnable<DataComponentType<ItemEnchantments>> callback) {
    // Setting a return value on a cancellable callback ends the method at once. Subclasses of
    // RuneItem match as well.
    if (stack.getItem() instanceof Sigilry.RuneItem)
      callback.setReturnValue(DataComponents.STORED_ENCHANTMENTS);
  }
}

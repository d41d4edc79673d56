/*
 * Listeners register on the shared EVENT. Each receives a stack, an equipment slot and that slot's
 * modifier multimap, which it may change in place.
 */
package com.renretra.sigilry.port;

import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

/** Callback that can modify an item stack's attribute modifiers for a slot. */
public interface ModifyItemAttributeModifiersCallback {
    Event<ModifyItemAttributeModifiersCallback> EVENT = new Event<>();

    void modifyAttributeModifiers(ItemStack stack, EquipmentSlot slot, Multimap<Attribute, AttributeModifier> modifiers);
}

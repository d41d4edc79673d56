/*
 * Calls the helpers the mixins rely on directly, on gear built by Host. It checks which slot
 * stride is read from, the squared reach limit taken from the main hand, and the handler that
 * makes rune stones keep their enchantments in the stored component, the way books do.
 */
package com.renretra.sigilry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renretra.sigilry.mixin.EnchantmentHelperMixin;

import java.lang.reflect.Method;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The logic that the stride, reach and enchantment-component mixins call. */
class MixinTest {
    private final Host host = new Host();

    @Test
    void strideIsReadFromTheLegs() {
        host.player.setItemSlot(EquipmentSlot.FEET, host.gear(Host.BOOTS, "stride", 3));
        // Stride on the boots is ignored when the legs slot is asked for.
        assertEquals(0, Sigilry.worn(host.player, Sigilry.STRIDE, EquipmentSlot.LEGS));
        host.player.setItemSlot(EquipmentSlot.LEGS, host.gear(Host.LEGGINGS, "stride", 2));
        assertEquals(2, Sigilry.worn(host.player, Sigilry.STRIDE, EquipmentSlot.LEGS));
    }

    @Test
    void reachRaisesTheServerLimitFromTheMainHand() {
        // 36 is six squared, and reach on the offhand leaves it there.
        assertEquals(36, Sigilry.reachSqr(host.player));
        host.player.setItemSlot(EquipmentSlot.OFFHAND, host.gear(Host.PICKAXE, "reach", 2));
        assertEquals(36, Sigilry.reachSqr(host.player));
        host.player.setItemSlot(EquipmentSlot.MAINHAND, host.gear(Host.PICKAXE, "reach", 2));
        // Reach II in the main hand raises the limit to 64, eight squared.
        assertEquals(64, Sigilry.reachSqr(host.player));
    }

    @Test
    void runesStoreTheirEnchantmentsLikeBooks() throws Exception {
        Method handler = EnchantmentHelperMixin.class.getDeclaredMethod("sigilry$runesStoreLikeBooks",
                ItemStack.class, CallbackInfoReturnable.class);
        // The handler is private and static, so it is called through reflection with a null
        // receiver.
        handler.setAccessible(true);
        // The callback is made cancellable so the handler can cancel it and set a return value.
        CallbackInfoReturnable<DataComponentType<ItemEnchantments>> rune = new CallbackInfoReturnable<>("getComponentType", true);
        handler.invoke(null, host.stone("leech", 1), rune);
        assertTrue(rune.isCancelled());
        assertSame(DataComponents.STORED_ENCHANTMENTS, rune.getReturnValue());

        CallbackInfoReturnable<DataComponentType<ItemEnchantments>> sword = new CallbackInfoReturnable<>("getComponentType", true);
        handler.invoke(null, new ItemStack(Host.SWORD), sword);
        // For ordinary gear the handler leaves the callback alone, so the vanilla component lookup
        // goes ahead.
        assertFalse(sword.isCancelled());
        assertNull(sword.getReturnValue());
    }
}

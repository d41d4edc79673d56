/*
 * Adapts a three-argument factory, taking sync id, player inventory and opening buffer, so a menu
 * type can build its menus from extra opening data.
 */
package com.renretra.sigilry.port;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.network.IContainerFactory;

/** Menu type for a screen that opens with extra data from the factory. */
public final class ExtendedScreenHandlerType<T extends AbstractContainerMenu> extends MenuType<T> {

    public ExtendedScreenHandlerType(Factory<T> factory) {
        // The cast makes the superclass receive a buffer-taking container factory. The type is
        // enabled under the vanilla feature flags.
        super((IContainerFactory<T>) factory::create, FeatureFlags.VANILLA_SET);
    }

    public interface Factory<T extends AbstractContainerMenu> {
        T create(int syncId, Inventory playerInventory, FriendlyByteBuf buf);
    }
}

/*
 * A menu provider that also writes extra data into a buffer for the given player when the screen
 * opens.
 */
package com.renretra.sigilry.port;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

/** Factory that writes extra data to open a screen for a given player. */
public interface ExtendedScreenHandlerFactory extends MenuProvider {
    void writeScreenOpeningData(ServerPlayer player, FriendlyByteBuf buf);
}

// Stand-in for Minecraft's MultiPlayerGameMode.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class MultiPlayerGameMode {
    /**
     * Calls the server menu directly, not through a packet.
     */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer player = Minecraft.getInstance().player.server;
        if (player.containerMenu != null && player.containerMenu.containerId == containerId
                && player.containerMenu.stillValid(player))
            player.containerMenu.clickMenuButton(player, buttonId);
    }
}

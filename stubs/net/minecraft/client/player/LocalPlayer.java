// Stand-in for Minecraft's LocalPlayer: the client's player, which sees the integrated server player's inventory.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ServerPlayer server;

    public LocalPlayer(ServerPlayer server) {
        super(server.level());
        this.server = server;
        inventory = server.getInventory();
    }
}

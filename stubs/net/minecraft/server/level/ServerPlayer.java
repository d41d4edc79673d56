// Stand-in for Minecraft's ServerPlayer: opens menus, which the integrated client shows, and prints the messages it gets.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<String> messages = new ArrayList<>();
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    private int containerCounter;

    public ServerPlayer(ServerLevel level) { super(level); }

    @Override
    public ServerLevel level() { return (ServerLevel) super.level(); }

    public void openMenu(SimpleMenuProvider provider) {
        // Ids grow without wrapping, unlike Minecraft's cycle from 1 to 100, and the menu goes
        // straight to the client rather than by packet.
        containerMenu = provider.createMenu(++containerCounter, getInventory(), this);
        Minecraft.getInstance().handleOpenScreen(this, containerMenu, provider.getDisplayName());
    }

    public void sendSystemMessage(Component message) { sendSystemMessage(message, false); }

    public void sendSystemMessage(Component message, boolean actionBar) {
        messages.add(message.getString());
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }
}

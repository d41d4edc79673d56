// Stand-in for Minecraft's client: its player, game mode, font and screen, joined to the integrated server's player.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    private final SoundManager soundManager = new SoundManager();
    public LocalPlayer player;
    public Screen screen;

    public static Minecraft getInstance() { return INSTANCE; }

    public SoundManager getSoundManager() { return soundManager; }

    /**
     * Copies state straight from the server player's menu, every data slot by index, whereas
     * Minecraft's client gets it through network packets.
     */
    public void handleOpenScreen(ServerPlayer from, AbstractContainerMenu served, Component title) {
        if (player == null || player.server != from) return;
        player.experienceLevel = from.experienceLevel;
        player.creative = from.creative;
        AbstractContainerMenu menu = served.getType().create(served.containerId, player.getInventory());
        for (int i = 0; i < menu.dataSlots.size(); i++) menu.dataSlots.get(i).set(served.dataSlots.get(i).get());
        screen = MenuScreens.create(menu, player.getInventory(), title);
        screen.init(480, 270);
    }
}

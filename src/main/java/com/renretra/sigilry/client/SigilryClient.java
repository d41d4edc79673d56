package com.renretra.sigilry.client;

import com.renretra.sigilry.Sigilry;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.gui.screens.MenuScreens;

public final class SigilryClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Bind the altar's menu type to its screen.
        MenuScreens.register(Sigilry.MENU, AltarScreen::new);
    }
}

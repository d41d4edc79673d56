package com.renretra.sigilry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.renretra.sigilry.client.AltarScreen;

import java.util.List;

import net.fabricmc.loader.Launcher;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** The creative tabs, and the client binding the altar's menu to its screen. */
class StartTest {
    private final Host host = new Host();

    @Test
    void creativeTabsHoldTheAltarAndTheRunes() {
        // The tab is built with the enchanting table and the sword already in it, so the test
        // checks that the altar lands between them.
        List<ItemStack> functional = Launcher.tab(host.server, "functional_blocks", Items.ENCHANTING_TABLE, Host.SWORD);
        assertEquals(List.of(Items.ENCHANTING_TABLE, Sigilry.ALTAR_ITEM, Host.SWORD), functional.stream().map(ItemStack::getItem).toList());
        assertEquals("Rune Altar", functional.get(1).getHoverName().getString());

        List<ItemStack> ingredients = Launcher.tab(host.server, "ingredients");
        // The blank rune plus the 18 runes.
        assertEquals(19, ingredients.size());
        assertEquals("Blank Rune", ingredients.get(0).getHoverName().getString());
        for (int i = 0; i < 18; i++) {
            Sigilry.Rune rune = Sigilry.RUNES.get(i);
            ItemStack stone = ingredients.get(i + 1);
            assertEquals(rune.item(), stone.getItem());
            assertEquals(1, host.stored(stone, rune.name()), rune.name());
        }
        assertEquals("Gills Rune", ingredients.get(18).getHoverName().getString());
    }

    @Test
    void clientBindsTheAltarMenuToItsScreen() {
        Sigilry.Menu menu = Sigilry.MENU.create(1, host.player.getInventory());
        // A menu made from the registered type must open as an AltarScreen, which shows the client
        // binding is in place.
        assertInstanceOf(AltarScreen.class, MenuScreens.create(menu, host.player.getInventory(), Component.literal("Rune Altar")));
    }
}

/*
 * Opens the altar screen by using the altar on the server and reading the client's current screen.
 * It then draws the screen into a recording graphics object and checks the texts, their colours,
 * the blits and what mouse clicks do. The client player wraps the server player, so the levels and
 * inventory the screen shows are the ones the server changes.
 */
package com.renretra.sigilry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renretra.sigilry.client.AltarScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.Test;

/** The altar screen on the client of the integrated server. */
class ScreenTest {
    /**
     * The text colours the screen uses for a cost the player can pay and one they cannot.
     */
    private static final int GOOD = 0xFF8CE99A, BAD = 0xFFFF7A7A;
    private final Host host = new Host();
    private final BlockPos altar = new BlockPos(0, 64, 0);

    ScreenTest() {
        host.level.setBlockAndUpdate(altar, Sigilry.ALTAR.defaultBlockState());
        host.player.setPos(0.5, 64, 2.5);
        Minecraft.getInstance().player = new LocalPlayer(host.player);
    }

    /** Uses the altar on the server with that many levels and blank runes; the client opens its screen. */
    private AltarScreen open(int levels, int blanks) {
        host.player.experienceLevel = levels;
        if (blanks > 0) host.player.getInventory().setItem(9, new ItemStack(Sigilry.BLANK_RUNE, blanks));
        // Calls the block state's use directly instead of going through the game mode.
        host.level.getBlockState(altar).useItemOn(ItemStack.EMPTY, host.level, host.player, InteractionHand.MAIN_HAND,
                new BlockHitResult(altar));
        return (AltarScreen) Minecraft.getInstance().screen;
    }

    private static GuiGraphicsExtractor draw(AltarScreen screen, int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    /** A point inside tablet i: the rune's item is drawn 4 right and 5 down from the tablet's corner. */
    private static GuiGraphicsExtractor.DrawnItem tablet(AltarScreen screen, int i) {
        // Draws once with the mouse at the corner and takes the i-th drawn rune item, whose
        // position lies inside tablet i.
        return draw(screen, 0, 0).items.get(i);
    }

    private static int colour(GuiGraphicsExtractor graphics, String text) {
        return graphics.texts.stream().filter(t -> t.text().equals(text)).findFirst().orElseThrow().color();
    }

    private static List<String> texts(GuiGraphicsExtractor graphics) {
        return graphics.texts.stream().map(GuiGraphicsExtractor.Text::text).toList();
    }

    @Test
    void hoveringShowsTheRuneAndRightClickInscribesIt() {
        // An enchanting table and a lectern lower the price from 8 to 6.
        host.level.setBlockAndUpdate(altar.offset(2, 0, 0), Blocks.ENCHANTING_TABLE.defaultBlockState());
        host.level.setBlockAndUpdate(altar.offset(-2, 0, 0), Blocks.LECTERN.defaultBlockState());
        AltarScreen screen = open(20, 1);
        GuiGraphicsExtractor.DrawnItem venom = tablet(screen, 2);
        GuiGraphicsExtractor graphics = draw(screen, venom.x(), venom.y());
        assertTrue(texts(graphics).containsAll(List.of("Rune Altar", "Venom Rune", "Hits poison the target",
                "Fits: swords, axes, maces", "6 levels", "1 blank rune + ")), texts(graphics).toString());
        assertEquals(GOOD, colour(graphics, "6 levels"));
        assertEquals(GOOD, colour(graphics, "1 blank rune + "));
        // Past the first blit only one more is drawn, from texture row 26, while the affordable
        // venom tablet is hovered.
        assertEquals(List.of(26f), graphics.blits.stream().skip(1).map(GuiGraphicsExtractor.Blit::v).toList());

        // Button 1, a right click, inscribes the rune, and the call reports that it handled the
        // click.
        assertTrue(screen.mouseClicked(new MouseButtonEvent(venom.x(), venom.y(), 1), false));
        assertEquals(1, host.stored(host.player.getInventory().getItem(0), "venom"));
        // Six levels are taken from 20.
        assertEquals(14, host.player.experienceLevel);
    }

    @Test
    void hintWhenNothingIsHoveredAndRedWhenTheCostCannotBePaid() {
        GuiGraphicsExtractor graphics = draw(open(20, 0), 0, 0);
        assertTrue(texts(graphics).containsAll(List.of("Pick a rune to inscribe.", "Fit it to gear in an anvil.",
                "Two alike combine to level II.")));
        // With no blank rune only that line turns red, while the level cost stays green.
        assertEquals(GOOD, colour(graphics, "8 levels"));
        assertEquals(BAD, colour(graphics, "1 blank rune + "));
        // Whether the blank rune or the levels are missing, all 18 tablets are drawn from texture
        // row 52.
        assertEquals(18, graphics.blits.stream().filter(b -> b.v() == 52).count());

        graphics = draw(open(7, 1), 0, 0);
        assertEquals(BAD, colour(graphics, "8 levels"));
        assertEquals(GOOD, colour(graphics, "1 blank rune + "));
        assertEquals(18, graphics.blits.stream().filter(b -> b.v() == 52).count());
    }

    @Test
    void leftClickOrAClickInAGapInscribesNothing() {
        AltarScreen screen = open(20, 1);
        GuiGraphicsExtractor.DrawnItem first = tablet(screen, 0);
        // Button 0, a left click, on a tablet is not handled.
        assertFalse(screen.mouseClicked(new MouseButtonEvent(first.x(), first.y(), 0), false));
        // Goes back to the tablet's left edge and 24 to the right, a point between two tablets.
        assertFalse(screen.mouseClicked(new MouseButtonEvent(first.x() - 4 + 24, first.y(), 1), false));
        // Neither click spent levels or the blank rune.
        assertEquals(20, host.player.experienceLevel);
        assertEquals(1, host.player.getInventory().getItem(9).getCount());
    }
}

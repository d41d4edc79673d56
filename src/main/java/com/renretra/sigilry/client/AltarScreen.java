/*
 * Draws the rune altar menu on the client and turns a right-click on a rune tablet into a menu
 * button press. Tablets sit in a six-wide grid computed from their index in Sigilry.RUNES, and the
 * same index is used for drawing, hit-testing, the description text and the click sent out. The
 * background and the labels both check whether the client player holds a blank rune and has enough
 * levels for menu.cost(). Those checks grey out the tablets and colour the cost line. Players with
 * infinite materials always count as able to pay.
 */
package com.renretra.sigilry.client;

import com.renretra.sigilry.Sigilry;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The Rune Altar screen: a grid of rune tablets and a cost line. Right-click a tablet to inscribe. */
public final class AltarScreen extends AbstractContainerScreen<Sigilry.Menu> {

    /**
     * One 256x256 sheet holds both the panel, drawn from its top-left corner, and the tablet
     * overlays, drawn from the columns to the right of the panel.
     */
    private static final Identifier TEXTURE =
        Identifier.fromNamespaceAndPath(Sigilry.ID, "textures/gui/rune_altar.png");

    private static final int TITLE = 0xFFD9C6FF;
    private static final int TEXT = 0xFFC9BEDB;
    private static final int DIM = 0xFF8F83A6;
    private static final int GOOD = 0xFF8CE99A;
    private static final int BAD = 0xFFFF7A7A;

    public AltarScreen(Sigilry.Menu menu, Inventory inventory, Component title) {
        // The panel is 176 wide and 246 tall, so the player inventory title lands at y 152.
        super(menu, inventory, title, 176, 246);
    }

    /** Where each tablet sits: a grid of six per row. */
    private static int tabletX(int i) {
        // Column pitch is 26 for a 24-wide tablet, leaving a 2-pixel gap; for example, tablet 7 is
        // at x 11 + 1 * 26 = 37.
        return 11 + i % 6 * 26;
    }

    private static int tabletY(int i) {
        // Row pitch is 28 for a 26-tall tablet, so tablet 7 sits in row 1 at y 18 + 28 = 46.
        return 18 + i / 6 * 28;
    }

    /** The tablet under the cursor, or -1. */
    private int hovered(double mouseX, double mouseY) {
        for (int i = 0; i < Sigilry.RUNES.size(); i++) {
            double x = mouseX - leftPos - tabletX(i);
            double y = mouseY - topPos - tabletY(i);
            // The hit box is exactly the 24x26 tablet sprite, and because tablets never overlap,
            // at most one index can match.
            if (x >= 0 && x < 24 && y >= 0 && y < 26) {
                return i;
            }
        }
        return -1;
    }

    private boolean hasBlank() {
        Player player = minecraft.player;
        return player.hasInfiniteMaterials()
            || player.getInventory().hasAnyMatching(stack -> stack.is(Sigilry.BLANK_RUNE));
    }

    private boolean hasLevels() {
        Player player = minecraft.player;
        return player.hasInfiniteMaterials() || player.experienceLevel >= menu.cost();
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
        super.extractBackground(graphics, mouseX, mouseY, partial);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight, 256, 256);

        boolean ok = hasBlank() && hasLevels();
        int hot = hovered(mouseX, mouseY);
        for (int i = 0; i < Sigilry.RUNES.size(); i++) {
            int x = leftPos + tabletX(i);
            int y = topPos + tabletY(i);
            // Grey out every tablet when the cost can't be paid; otherwise highlight only the hovered one.
            if (!ok || i == hot) {
                // The overlay's source x is imageWidth (176), so the overlays sit just right of
                // the panel art; row 26 is the hover highlight and row 52 the greyed-out state.
                graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x, y, imageWidth, ok ? 26 : 52, 24, 26, 256, 256);
            }
            graphics.item(new ItemStack(Sigilry.RUNES.get(i).item()), x + 4, y + 5);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.text(font, title, 8, 5, TITLE, false);
        graphics.text(font, playerInventoryTitle, 8, imageHeight - 94, DIM, false);

        // Cost line: each part turns red when the player can't pay it.
        String levels = menu.cost() + (menu.cost() == 1 ? " level" : " levels");
        int right = 163 - font.width(levels);
        graphics.text(font, levels, right, 138, hasLevels() ? GOOD : BAD, false);
        String blank = "1 blank rune + ";
        graphics.text(font, blank, right - font.width(blank), 138, hasBlank() ? GOOD : BAD, false);
        graphics.text(font, "Cost", 13, 138, DIM, false);

        // Description of the hovered rune, or a hint when none is hovered.
        int hot = hovered(mouseX, mouseY);
        int y = 108;
        if (hot < 0) {
            graphics.text(font, "Pick a rune to inscribe.", 13, y, TEXT, false);
            graphics.text(font, "Fit it to gear in an anvil.", 13, y + 10, DIM, false);
            graphics.text(font, "Two alike combine to level II.", 13, y + 20, DIM, false);
            return;
        }
        Sigilry.Rune rune = Sigilry.RUNES.get(hot);
        graphics.text(font, new ItemStack(rune.item()).getHoverName(), 13, y, TITLE, false);
        for (FormattedCharSequence line : font.split(Component.literal(rune.does()), 150)) {
            graphics.text(font, line, 13, y += 10, TEXT, false);
        }
        for (FormattedCharSequence line : font.split(Component.literal("Fits: " + rune.fits().toLowerCase()), 150)) {
            graphics.text(font, line, 13, y += 10, DIM, false);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubleClick) {
        int hot = hovered(click.x(), click.y());
        if (hot >= 0 && click.button() == 1) {
            // Right-click a tablet to inscribe that rune.
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, hot);
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
            return true;
        }
        // Any other click, including a left-click on a tablet, falls through to normal slot
        // handling.
        return super.mouseClicked(click, doubleClick);
    }
}

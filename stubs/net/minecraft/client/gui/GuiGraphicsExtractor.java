// Stand-in for Minecraft's GuiGraphicsExtractor: no renderer is rebuilt, so it keeps what was drawn, and where.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphicsExtractor {
    public record Text(String text, int x, int y, int color) { }

    public record Blit(Identifier texture, int x, int y, float u, float v) { }

    public record DrawnItem(ItemStack stack, int x, int y) { }

    public final List<Text> texts = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    public final List<DrawnItem> items = new ArrayList<>();
    private int dx, dy;

    public void translate(int x, int y) {
        dx += x;
        dy += y;
    }

    /**
     * Records texture, translated position and u, v rather than drawing; pipeline, sizes and
     * texture dimensions are dropped.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, x + dx, y + dy, u, v));
    }

    public void item(ItemStack stack, int x, int y) { items.add(new DrawnItem(stack, x + dx, y + dy)); }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, x + dx, y + dy, color));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        text(font, text.text(), x, y, color, shadow);
    }
}

// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Minecraft minecraft = Minecraft.getInstance();
    protected final Font font = minecraft.font;
    protected final Component title;

    protected Screen(Component title) { this.title = title; }

    public void init(int width, int height) { }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) { }

    /**
     * Always false here; Minecraft's screen passes the click to its child widgets.
     */
    public boolean mouseClicked(MouseButtonEvent click, boolean doubleClick) { return false; }
}

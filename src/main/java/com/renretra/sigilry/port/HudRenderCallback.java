/*
 * Defines the HUD render hook, whose listeners are registered on the shared EVENT and are given
 * the GUI graphics and the delta tracker.
 */
package com.renretra.sigilry.port;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;

/** Callback invoked while the HUD is rendered. */
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>();

    void onHudRender(GuiGraphics context, DeltaTracker tickCounter);
}

/*
 * Defines a world-render hook whose listeners get one Context record rather than separate
 * arguments.
 */
package com.renretra.sigilry.port;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;

/** World render events; holds the event fired last in world rendering. */
public final class WorldRenderEvents {
    /**
     * Shared static event; every listener registered on it implements Last.
     */
    public static final Event<Last> LAST = new Event<>();

    /** The pose stack, camera and buffer source handed to listeners. */
    public record Context(PoseStack matrixStack, Camera camera, MultiBufferSource consumers) {}

    public interface Last {
        void onLast(Context context);
    }
}

/*
 * Lets registered listeners claim custom elytra flight for a living entity: custom asks each
 * listener from CUSTOM.all() in turn and passes entity and tickElytra through unchanged.
 */
package com.renretra.sigilry.port;

import net.minecraft.world.entity.LivingEntity;

/**
 * Event deciding whether an entity uses custom elytra flight.
 * The result is {@code true} as soon as any listener returns {@code true},
 * and {@code false} when no listener does or none is registered.
 */
public final class EntityElytraEvents {
    public static final Event<Custom> CUSTOM = new Event<>();

    public static boolean custom(LivingEntity entity, boolean tickElytra) {
        for (Custom l : CUSTOM.all()) {
            // Stops at the first claim, so later listeners are not called for this entity.
            if (l.useCustomElytra(entity, tickElytra)) return true;
        }
        return false;
    }

    public interface Custom {
        boolean useCustomElytra(LivingEntity entity, boolean tickElytra);
    }
}

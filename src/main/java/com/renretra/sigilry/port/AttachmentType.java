/*
 * Describes one kind of per-entity data: an identifier, a codec to serialize it, whether it
 * carries over on death, and each entity's current value.
 */
package com.renretra.sigilry.port;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Loader-agnostic attachment handle. Values are kept per entity in a weak map,
 * with a codec for serialization and a flag for copying them on death.
 */
public final class AttachmentType<A> {
    final ResourceLocation id;
    final Codec<A> codec;
    final boolean copyOnDeath;
    /**
     * Weak keys let an entity's value be dropped once nothing else references that entity.
     */
    final Map<Entity, A> values = new WeakHashMap<>();

    AttachmentType(ResourceLocation id, Codec<A> codec, boolean copyOnDeath) {
        this.id = id;
        this.codec = codec;
        this.copyOnDeath = copyOnDeath;
    }

    public ResourceLocation identifier() {
        return id;
    }
}

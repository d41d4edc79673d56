/*
 * Types are built only through create, which also records them in Net.TYPES under their id for
 * later lookup. read turns a buffer back into a packet using the stored reader.
 */
package com.renretra.sigilry.port;

import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/** Loader-agnostic packet type: an id and a reader, registered in {@code Net} on creation. */
public final class PacketType<T extends FabricPacket> {
    private final ResourceLocation id;
    private final Function<FriendlyByteBuf, T> reader;

    /**
     * Private, so every instance passes through create and is registered.
     */
    private PacketType(ResourceLocation id, Function<FriendlyByteBuf, T> reader) {
        this.id = id;
        this.reader = reader;
    }

    public static <P extends FabricPacket> PacketType<P> create(ResourceLocation id, Function<FriendlyByteBuf, P> reader) {
        PacketType<P> type = new PacketType<>(id, reader);
        Net.TYPES.put(id, type);
        return type;
    }

    public ResourceLocation getId() {
        return id;
    }

    public T read(FriendlyByteBuf buf) {
        return reader.apply(buf);
    }
}

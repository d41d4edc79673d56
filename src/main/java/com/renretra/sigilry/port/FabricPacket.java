/*
 * Packets write themselves to a buffer; their type reads them back.
 */
package com.renretra.sigilry.port;

import net.minecraft.network.FriendlyByteBuf;

/** Loader-agnostic packet, mirroring Fabric's {@code FabricPacket}. */
public interface FabricPacket {
    void write(FriendlyByteBuf buf);

    PacketType<?> getType();
}

/*
 * Implementations send the given packet; where it goes depends on the implementation.
 */
package com.renretra.sigilry.port;

public interface PacketSender {
    void sendPacket(FabricPacket packet);
}

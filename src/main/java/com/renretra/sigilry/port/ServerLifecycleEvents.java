/*
 * Holds two shared events, one for server start and one for server stop. Each listener receives
 * the MinecraftServer instance.
 */
package com.renretra.sigilry.port;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public static final Event<ServerStarted> SERVER_STARTED = new Event<>();
    public static final Event<ServerStopped> SERVER_STOPPED = new Event<>();

    public interface ServerStarted { void onServerStarted(MinecraftServer server); }
    public interface ServerStopped { void onServerStopped(MinecraftServer server); }
}

// Stand-in for Minecraft's ServerPlayerGameMode.
package net.minecraft.server.level;

public class ServerPlayerGameMode {
}

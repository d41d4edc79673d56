// Stand-in for Minecraft's ContextKey.
package net.minecraft.util.context;

public final class ContextKey<T> {
}

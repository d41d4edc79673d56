// Stand-in for Minecraft's LootContext.
package net.minecraft.world.level.storage.loot;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;

public final class LootContext {
    private final ServerLevel level;
    private final Map<ContextKey<?>, Object> params;

    public LootContext(ServerLevel level, Map<ContextKey<?>, Object> params) {
        this.level = level;
        this.params = params;
    }

    @SuppressWarnings("unchecked")
    public <T> T getOptional(ContextKey<T> key) { return (T) params.get(key); }

    public ServerLevel getLevel() { return level; }
}

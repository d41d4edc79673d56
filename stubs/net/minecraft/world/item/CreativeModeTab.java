// Stand-in for Minecraft's CreativeModeTab.
package net.minecraft.world.item;

import net.minecraft.core.HolderLookup;

public final class CreativeModeTab {
    /**
     * Lacks the game's feature flags and permission flag.
     */
    public record ItemDisplayParameters(HolderLookup.Provider holders) { }
}

// Stand-in for Minecraft's SoundManager.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public final class SoundManager {
    /**
     * Plays nothing, unlike Minecraft.
     */
    public void play(SimpleSoundInstance sound) { }
}

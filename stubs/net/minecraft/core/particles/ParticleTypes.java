// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions ENCHANT = new ParticleOptions();
    public static final ParticleOptions ELECTRIC_SPARK = new ParticleOptions();
    public static final ParticleOptions CLOUD = new ParticleOptions();
    public static final ParticleOptions TOTEM_OF_UNDYING = new ParticleOptions();
}

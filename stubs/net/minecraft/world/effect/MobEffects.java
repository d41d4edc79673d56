// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

public final class MobEffects {
    /**
     * Plain effects here, where Minecraft exposes each as a registry holder.
     */
    public static final MobEffect WITHER = new MobEffect();
    public static final MobEffect SLOW_FALLING = new MobEffect();
    public static final MobEffect RESISTANCE = new MobEffect();
    public static final MobEffect DOLPHINS_GRACE = new MobEffect();
    public static final MobEffect CONDUIT_POWER = new MobEffect();
    public static final MobEffect SPEED = new MobEffect();
    public static final MobEffect ABSORPTION = new MobEffect();
    public static final MobEffect REGENERATION = new MobEffect();
    public static final MobEffect FIRE_RESISTANCE = new MobEffect();
}

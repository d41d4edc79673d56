// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public final class DamageSources {
    /**
     * Carries only the attacker, with no damage type as in Minecraft.
     */
    public DamageSource playerAttack(Player player) { return new DamageSource(player); }
}

// Stand-in for Minecraft's ExperienceOrb.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(level);
        setPos(x, y, z);
        this.value = value;
    }

    @Override
    public void playerTouch(Player player) {
        // Skips the Mending repair and pickup delay that Minecraft applies.
        player.giveExperiencePoints(value);
        discard();
    }
}

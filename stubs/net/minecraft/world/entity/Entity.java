// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private double x, y, z;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean removed;
    public int tickCount;
    public boolean onGround, shiftKeyDown, sprinting, inWater, underWater;

    protected Entity(Level level) { this.level = level; }

    public Level level() { return level; }

    public HolderLookup.Provider registryAccess() { return level.registryAccess(); }

    public DamageSources damageSources() { return new DamageSources(); }

    public UUID getUUID() { return uuid; }

    public double getX() { return x; }

    public double getY() { return y; }

    /**
     * Uses a fixed height of 1.8, where Minecraft uses the entity's own height.
     */
    public double getY(double scale) { return y + 1.8 * scale; }

    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Fixed at 0.6 by 1.8, where Minecraft sizes the box per entity type and pose.
     */
    public AABB getBoundingBox() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }

    public void push(double x, double y, double z) { deltaMovement = deltaMovement.add(x, y, z); }

    public boolean isAlive() { return !removed; }

    public boolean isRemoved() { return removed; }

    /**
     * Only sets a flag, where Minecraft also removes the entity from its level.
     */
    public void discard() { removed = true; }

    public boolean isSpectator() { return false; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public boolean onGround() { return onGround; }

    public boolean isSprinting() { return sprinting; }

    public boolean isInWater() { return inWater; }

    public boolean isUnderWater() { return underWater; }

    public void playerTouch(Player player) { }
}

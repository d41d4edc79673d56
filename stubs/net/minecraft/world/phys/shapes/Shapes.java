// Stand-in for Minecraft's Shapes.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    public static VoxelShape or(VoxelShape first, VoxelShape... others) { return new VoxelShape(); }
}

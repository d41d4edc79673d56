// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    RED, GREEN, GOLD, GRAY, WHITE, LIGHT_PURPLE
}

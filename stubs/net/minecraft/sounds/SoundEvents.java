// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

public final class SoundEvents {
    /**
     * Bare objects with no id, where Minecraft registers each under one.
     */
    public static final SoundEvent ENCHANTMENT_TABLE_USE = new SoundEvent();
    public static final SoundEvent GRINDSTONE_USE = new SoundEvent();
    public static final SoundEvent VILLAGER_NO = new SoundEvent();
    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent();
    public static final SoundEvent BOOK_PAGE_TURN = new SoundEvent();
    public static final SoundEvent LIGHTNING_BOLT_IMPACT = new SoundEvent();
    public static final SoundEvent BEACON_ACTIVATE = new SoundEvent();
    public static final SoundEvent UI_BUTTON_CLICK = new SoundEvent();
}

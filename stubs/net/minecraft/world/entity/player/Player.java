// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private static final int[] SLOTS = {0, 40, 36, 37, 38, 39};
    protected Inventory inventory = new Inventory(this);
    public int experienceLevel, totalExperience;
    public boolean creative;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level) { super(level); }

    public Inventory getInventory() { return inventory; }

    public boolean hasInfiniteMaterials() { return creative; }

    public void giveExperienceLevels(int levels) { experienceLevel = Math.max(0, experienceLevel + levels); }

    /**
     * Only adds to the total, where Minecraft also advances progress and raises the level.
     */
    public void giveExperiencePoints(int points) { totalExperience += points; }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) { return inventory.getItem(SLOTS[slot.ordinal()]); }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { inventory.setItem(SLOTS[slot.ordinal()], stack); }
}

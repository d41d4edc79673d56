// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health = 20;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    public boolean fallFlying;

    protected LivingEntity(Level level) { super(level); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem(); }

    public boolean addEffect(MobEffectInstance effect) {
        // Always replaces any effect of the same kind, where Minecraft keeps the stronger or
        // longer one.
        effects.put(effect.effect(), effect);
        return true;
    }

    public boolean addEffect(MobEffectInstance effect, Entity source) { return addEffect(effect); }

    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = health; }

    @Override
    public boolean isAlive() { return super.isAlive() && health > 0; }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Subtracts the full amount with no armor, invulnerability time or death handling, and
        // always returns true, unlike Minecraft.
        health -= amount;
        return true;
    }

    public LivingEntity getLastHurtMob() { return lastHurtMob; }

    public int getLastHurtMobTimestamp() { return lastHurtMobTimestamp; }

    public void setLastHurtMob(LivingEntity mob) {
        lastHurtMob = mob;
        lastHurtMobTimestamp = tickCount;
    }

    public boolean isFallFlying() { return fallFlying; }
}

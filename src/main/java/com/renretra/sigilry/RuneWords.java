/*
 * Works out, per player, which pairs of runes sit on the held item and worn armor, and applies the
 * combat and movement powers those pairs unlock. tick is meant to run each server tick for each
 * player: every ten ticks it rebuilds the awake set through spelled and carries, each tick it
 * spots a new hit by its timestamp, then it runs the constant powers. All per-player state lives
 * in memory in one static map keyed by UUID. The public hit and lastStand entry points share that
 * state, so the Stormcall counter and the Last Stand cooldown are the same whichever path fires
 * them.
 */
package com.renretra.sigilry;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;

/**
 * Rune words. Two runes on the gear of one player make a word, and the word grants a power that neither rune gives
 * on its own.
 */
public final class RuneWords {
    private RuneWords() {
    }

    /**
     * Declaration order is both the chat listing order and the check order; first and second are
     * the rune ids passed to Sigilry.level, and one rune (swift) belongs to two words.
     */
    public enum Word {
        STORMCALL("Stormcall", "frost", "swift",
                "Every fourth hit sends lightning into three monsters near the one you struck"),
        BLIGHT("Blight", "venom", "leech", "Your hits also wither"),
        LAST_STAND("Last Stand", "vitality", "renewal",
                "At three hearts or less: extra hearts, fast healing, and monsters near you are thrown back. Once in three minutes"),
        WINDWALKER("Windwalker", "spring", "featherfall", "Sneak in the air to drift down slowly"),
        DEEPDIVER("Deepdiver", "tide", "gills",
                "Under water you swim like a dolphin, see clearly and dig as fast as on land"),
        BASTION("Bastion", "bulwark", "tenacity", "Sneak on the ground to brace: Resistance II"),
        TRAILBLAZER("Trailblazer", "stride", "swift",
                "The longer you sprint the faster you get: Speed after three seconds, Speed II after eight");

        public final String title, first, second, does;

        Word(String title, String first, String second, String does) {
            this.title = title;
            this.first = first;
            this.second = second;
            this.does = does;
        }
    }

    /**
     * Measured in game ticks against level game time, so 3600 ticks at twenty per second gives the
     * three minutes the description promises.
     */
    public static final int LAST_STAND_COOLDOWN = 3600;

    // Runtime state per player, never saved.
    private static final class Mind {
        /**
         * awake is swapped for a new set rather than edited; lastHit holds the last seen hurt
         * timestamp, hits counts hits toward Stormcall, sprint counts unbroken sprint ticks, and
         * standReady starts at zero so the first Last Stand is never blocked.
         */
        Set<Word> awake = EnumSet.noneOf(Word.class);
        int lastHit, hits, sprint;
        long standReady;
    }

    private static final Map<UUID, Mind> MINDS = new HashMap<>();

    // Runes count only in the main hand and on worn armor.
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.MAINHAND, EquipmentSlot.HEAD,
            EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    /**
     * Checks each slot on its own, so both runes of a word may sit on one item or on two different
     * ones.
     */
    private static boolean carries(ServerPlayer player, String rune) {
        for (EquipmentSlot slot : SLOTS) {
            ItemStack s = player.getItemBySlot(slot);
            if (!s.isEmpty() && Sigilry.level(player.level(), s, rune) > 0) return true;
        }
        return false;
    }

    /**
     * The words whose two runes the player carries; none when rune words are turned off in the config.
     */
    public static Set<Word> spelled(ServerPlayer player) {
        EnumSet<Word> out = EnumSet.noneOf(Word.class);
        // With the config off the set stays empty, so tick clears every word at its next refresh
        // and all powers stop.
        if (!Sigilry.config.runeWords) return out;
        for (Word w : Word.values()) if (carries(player, w.first) && carries(player, w.second)) out.add(w);
        return out;
    }

    /**
     * Lists every rune word in chat, marking the ones the player has awake.
     */
    public static void list(ServerPlayer player) {
        Set<Word> mine = spelled(player);
        player.sendSystemMessage(Component.literal("Rune words: two runes on the gear you wear and hold")
                .withStyle(ChatFormatting.LIGHT_PURPLE));
        for (Word w : Word.values()) {
            boolean on = mine.contains(w);
            // Awake words get a star and green text, the rest a dash and gold.
            MutableComponent line = Component.literal((on ? "* " : "- ") + w.title)
                    .withStyle(on ? ChatFormatting.GREEN : ChatFormatting.GOLD);
            line.append(Component.literal(" (" + name(w.first) + " + " + name(w.second) + "): ").withStyle(ChatFormatting.GRAY));
            line.append(Component.literal(w.does + (on ? ". Awake now" : "")).withStyle(ChatFormatting.WHITE));
            player.sendSystemMessage(line);
        }
        player.level().playSound(null, player.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 1f, 0.8f);
    }

    private static String name(String rune) {
        // Capitalises only the first letter, so "frost" is shown as "Frost".
        return Character.toUpperCase(rune.charAt(0)) + rune.substring(1);
    }

    /**
     * Every ten ticks refreshes the awake words and announces the new ones; every tick handles a fresh hit and the
     * constant powers. Dead players and spectators lose their words.
     */
    public static void tick(ServerPlayer player) {
        Mind m = MINDS.computeIfAbsent(player.getUUID(), u -> new Mind());
        // Emptying the set here means every word counts as new on return and is announced again.
        if (!player.isAlive() || player.isSpectator()) {
            m.awake = EnumSet.noneOf(Word.class);
            return;
        }

        // A rune put on or taken off takes up to ten ticks to count, and only words missing from
        // the previous set are announced.
        if (player.tickCount % 10 == 0) {
            Set<Word> now = spelled(player);
            for (Word w : now) if (!m.awake.contains(w)) {
                player.sendSystemMessage(Component.literal("Rune word: " + w.title)
                        .withStyle(ChatFormatting.LIGHT_PURPLE), true);
                player.level().playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 1f, 0.9f);
            }
            m.awake = now;
        }

        // A fresh hit, once.
        LivingEntity struck = player.getLastHurtMob();
        int when = player.getLastHurtMobTimestamp();
        // Each new timestamp triggers hit once; the hit uses the awake set from the last refresh.
        if (struck != null && when != m.lastHit) hit(player, struck, m);
        m.lastHit = when;

        if (m.awake.isEmpty()) m.sprint = 0;
        if (m.awake.isEmpty()) return;
        powers(player, m);
    }

    /** What a rune word does when a hit lands. Returns how many monsters Stormcall struck. */
    public static int hit(ServerPlayer player, LivingEntity struck) {
        Mind m = MINDS.computeIfAbsent(player.getUUID(), u -> new Mind());
        // Refreshes the words at once instead of waiting for the ten-tick refresh in tick.
        m.awake = spelled(player);
        return hit(player, struck, m);
    }

    private static int hit(ServerPlayer player, LivingEntity struck, Mind m) {
        ServerLevel level = player.level();
        if (m.awake.contains(Word.BLIGHT) && struck.isAlive() && struck instanceof Enemy) {
            // Wither II for four seconds, and only on monsters that are still alive.
            struck.addEffect(new MobEffectInstance(MobEffects.WITHER, 80, 1), player);
        }
        // The counter moves only while Stormcall is awake: hits one to three do nothing, and the
        // fourth resets it to zero and chains.
        if (m.awake.contains(Word.STORMCALL) && ++m.hits >= 4) {
            m.hits = 0;
            int n = 0;
            // Searches six blocks around the struck monster and takes the first three matches in
            // the order the level returns them, not the nearest three.
            for (Mob foe : level.getEntitiesOfClass(Mob.class, struck.getBoundingBox().inflate(6.0),
                    e -> e != struck && e.isAlive() && e instanceof Enemy)) {
                if (n >= 3) break;
                double dx = foe.getX() - struck.getX(), dy = foe.getY(0.5) - struck.getY(0.5), dz = foe.getZ() - struck.getZ();
                // Eleven spark points at tenths of the way draw a line from the struck monster to
                // each foe.
                for (int i = 0; i <= 10; i++) {
                    level.sendParticles(ParticleTypes.ELECTRIC_SPARK, struck.getX() + dx * i / 10, struck.getY(0.5) + dy * i / 10,
                            struck.getZ() + dz * i / 10, 2, 0.05, 0.05, 0.05, 0);
                }
                foe.hurtServer(level, player.damageSources().playerAttack(player), 5f);
                n++;
            }
            // The thunder sound plays only when at least one foe was struck; the count is
            // returned, and every other hit returns zero.
            if (n > 0) level.playSound(null, struck.blockPosition(), SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.PLAYERS, 0.6f, 1.6f);
            return n;
        }
        return 0;
    }

    private static void give(ServerPlayer player, MobEffectInstance effect) { player.addEffect(effect); }

    private static void powers(ServerPlayer player, Mind m) {
        ServerLevel level = player.level();

        if (m.awake.contains(Word.WINDWALKER)
                && player.isShiftKeyDown() && !player.onGround() && !player.isFallFlying() && !player.isInWater()
                && player.getDeltaMovement().y < 0) {
            // A ten-tick effect renewed every tick while sneaking and falling, so the drift ends
            // half a second after any condition fails.
            give(player, new MobEffectInstance(MobEffects.SLOW_FALLING, 10, 0, true, false));
        }
        if (m.awake.contains(Word.BASTION)
                && player.isShiftKeyDown() && player.onGround() && player.tickCount % 10 == 0) {
            // Every ten ticks a 25-tick Resistance II is added, so the overlap keeps it running
            // while the player stays crouched.
            give(player, new MobEffectInstance(MobEffects.RESISTANCE, 25, 1, true, true));
        }
        if (m.awake.contains(Word.DEEPDIVER) && player.isUnderWater() && player.tickCount % 20 == 0) {
            // Renewed every twenty ticks for sixty, so the effects last while the player stays
            // under water.
            give(player, new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 60, 0, true, false));
            // Conduit Power gives the clear sight and the mining speed under water.
            give(player, new MobEffectInstance(MobEffects.CONDUIT_POWER, 60, 0, true, true));
        }
        if (m.awake.contains(Word.TRAILBLAZER) && player.isSprinting()) {
            m.sprint++;
            // Speed starts at 60 ticks (three seconds) and is renewed every 20; from 160 ticks the
            // amplifier is 1. So 60, 80 … 140 give Speed I, and 160 onward gives Speed II. Any
            // tick without sprinting, or without Trailblazer, resets the count.
            if (m.sprint >= 60 && m.sprint % 20 == 0) {
                give(player, new MobEffectInstance(MobEffects.SPEED, 30, m.sprint >= 160 ? 1 : 0, true, false));
                level.sendParticles(ParticleTypes.CLOUD, player.getX(), player.getY() + 0.1, player.getZ(), 2, 0.2d, 0d, 0.2d, 0.01);
            }
        } else {
            m.sprint = 0;
        }

        // Six health is three hearts; the check runs every tick, and the cooldown stops repeats.
        if (m.awake.contains(Word.LAST_STAND) && player.getHealth() <= 6.0f) lastStand(player, m);
    }

    /**
     * Fires Last Stand unless it is still cooling down. Returns whether it fired.
     */
    public static boolean lastStand(ServerPlayer player) {
        // This entry point skips the word and health checks, so it fires whenever the cooldown has
        // passed.
        return lastStand(player, MINDS.computeIfAbsent(player.getUUID(), u -> new Mind()));
    }

    private static boolean lastStand(ServerPlayer player, Mind m) {
        ServerLevel level = player.level();
        if (level.getGameTime() < m.standReady) return false;
        // The cooldown is set before the effects are applied, so nothing can fire twice in the
        // same tick.
        m.standReady = level.getGameTime() + LAST_STAND_COOLDOWN;

        // Absorption II for twenty seconds, Regeneration III for six and Fire Resistance for ten.
        give(player, new MobEffectInstance(MobEffects.ABSORPTION, 400, 1));
        give(player, new MobEffectInstance(MobEffects.REGENERATION, 120, 2));
        give(player, new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 200, 0));
        for (Mob foe : level.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(5.0), e -> e.isAlive() && e instanceof Enemy)) {
            double dx = foe.getX() - player.getX(), dz = foe.getZ() - player.getZ();
            // Horizontal distance has a floor of 0.5 so a monster standing on the player does not
            // divide by zero. A foe three blocks east is pushed 1.2 east; one 0.2 east gets
            // 0.2/0.5*1.2 = 0.48, and each gets 0.4 upward.
            double d = Math.max(0.5, Math.sqrt(dx * dx + dz * dz));
            foe.push(dx / d * 1.2, 0.4, dz / d * 1.2);
        }
        level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, player.getX(), player.getY() + 1, player.getZ(), 40, 0.5d, 0.8d, 0.5d, 0.3);
        level.playSound(null, player.blockPosition(), SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 1f, 1.4f);
        player.sendSystemMessage(Component.literal("Last Stand").withStyle(ChatFormatting.GOLD), true);
        return true;
    }
}

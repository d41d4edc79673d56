/*
 * Runs the per-tick effects through Host.tick or by calling their hooks directly: the magnet,
 * renewal, armour resonance, smelting of block drops through the loot event, and rune words that
 * wake from held and worn runes. Custom blocks are bound to the ore and log tags, and the
 * constructor adds three smelting recipes, so the smelting tests can tell ores, untagged blocks,
 * logs and drops without a recipe apart. Zombie implements Enemy and Cow does not, which is what
 * tells monsters from other mobs here.
 */
package com.renretra.sigilry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Magnetism, renewal, resonance from the server tick, smelting from the loot hook, rune words. */
class TickTest {
    /**
     * STONE gets no tag, standing in for a block that is neither an ore nor a log.
     */
    private static final Block ORE = new Block(BlockBehaviour.Properties.of()), STONE = new Block(BlockBehaviour.Properties.of()),
            LOG = new Block(BlockBehaviour.Properties.of());
    /**
     * FLINT has no smelting recipe, so it serves as the drop that cannot be smelted.
     */
    private static final Item RAW_IRON = item(), IRON_INGOT = item(), COBBLESTONE = item(), SMOOTH_STONE = item(),
            OAK_LOG = item(), CHARCOAL = item(), FLINT = item();

    static {
        BuiltInRegistries.BLOCK.bind(TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("c", "ores")), ORE);
        BuiltInRegistries.BLOCK.bind(BlockTags.LOGS, LOG);
    }

    static final class Zombie extends Mob implements Enemy {
        Zombie(Level level) {
            super(level);
        }
    }

    static final class Cow extends Mob {
        Cow(Level level) {
            super(level);
        }
    }

    private final Host host = new Host();
    private final ServerPlayer player = host.player;

    TickTest() {
        host.level.recipeAccess().addRecipe(RecipeType.SMELTING, new SmeltingRecipe(RAW_IRON, new ItemStack(IRON_INGOT)));
        host.level.recipeAccess().addRecipe(RecipeType.SMELTING, new SmeltingRecipe(COBBLESTONE, new ItemStack(SMOOTH_STONE)));
        host.level.recipeAccess().addRecipe(RecipeType.SMELTING, new SmeltingRecipe(OAK_LOG, new ItemStack(CHARCOAL)));
    }

    /**
     * Tests here change the shared static config, so it is reset to the defaults afterwards.
     */
    @AfterEach
    void defaults() {
        Sigilry.config = new Sigilry.Config();
    }

    private static Item item() {
        return new Item(new Item.Properties());
    }

    private ItemEntity drop(double x) {
        ItemEntity drop = new ItemEntity(host.level, x, 0, 0, new ItemStack(FLINT, 3));
        host.level.addFreshEntity(drop);
        return drop;
    }

    private <T extends Mob> T spawn(T mob, double x) {
        mob.setPos(x, 0, 0);
        host.level.addFreshEntity(mob);
        return mob;
    }

    /**
     * Counts exact repeats of a message, so an announcement can be checked to happen only once.
     */
    private int said(String message) {
        return Collections.frequency(player.messages, message);
    }

    @Test
    void magnetismPullsDropsAndOrbsEveryFiveTicks() {
        player.setItemSlot(EquipmentSlot.MAINHAND, host.gear(Host.PICKAXE, "magnetism", 1));
        ItemEntity near = drop(4), far = drop(5.5);
        host.level.addFreshEntity(new ExperienceOrb(host.level, 0, 0, 3, 7));
        // Nothing moves for four ticks, and the pull runs on the fifth.
        host.tick(4);
        assertFalse(near.isRemoved());
        host.tick(1);
        assertTrue(near.isRemoved());
        assertFalse(far.isRemoved());
        // The flint lands in slot 1 because the pickaxe holds slot 0, and the orb's 7 experience
        // is collected too.
        assertEquals(3, player.getInventory().getItem(1).getCount());
        assertEquals(7, player.totalExperience);
    }

    @Test
    void magnetRangeIsTwoPlusTwoPerLevel() {
        // Level II reaches 2 + 2 × 2 = 6, so 5.5 is in range and 7 is not.
        player.setItemSlot(EquipmentSlot.MAINHAND, host.gear(Host.PICKAXE, "magnetism", 2));
        ItemEntity inRange = drop(5.5), outOfRange = drop(7), delayed = drop(1);
        // A drop still under its pickup delay is left alone, even at distance 1.
        delayed.pickupDelay = 10;
        // Calls the magnet directly, outside the five-tick schedule.
        Sigilry.magnet(player);
        assertTrue(inRange.isRemoved());
        assertFalse(outOfRange.isRemoved());
        assertFalse(delayed.isRemoved());
    }

    @Test
    void renewalMendsCarriedAndWornGearEveryHundredTicks() {
        ItemStack sword = host.gear(Host.SWORD, "renewal", 2), boots = host.gear(Host.BOOTS, "renewal", 3),
                plain = new ItemStack(Host.SWORD);
        for (ItemStack s : List.of(sword, boots, plain)) s.setDamageValue(10);
        // The boots have one point of damage against renewal III, which shows the mending stops at
        // zero.
        boots.setDamageValue(1);
        // The sword is carried in an ordinary slot, not held, and is still mended.
        player.getInventory().setItem(5, sword);
        player.getInventory().setItem(6, plain);
        player.setItemSlot(EquipmentSlot.FEET, boots);
        // Nothing is mended in the first 99 ticks, and mending happens on the hundredth.
        host.tick(99);
        assertEquals(10, sword.getDamageValue());
        host.tick(1);
        // Renewal II mends 2 points, taking 10 down to 8.
        assertEquals(8, sword.getDamageValue());
        assertEquals(0, boots.getDamageValue(), "stops at zero");
        assertEquals(10, plain.getDamageValue());
    }

    private void wear(String head, String chest, String legs, String feet) {
        player.setItemSlot(EquipmentSlot.HEAD, host.gear(Host.HELMET, head, 1));
        player.setItemSlot(EquipmentSlot.CHEST, host.gear(Host.CHESTPLATE, chest, 1));
        player.setItemSlot(EquipmentSlot.LEGS, host.gear(Host.LEGGINGS, legs, 1));
        // Null feet puts on plain boots, leaving that piece without a rune.
        player.setItemSlot(EquipmentSlot.FEET, feet == null ? new ItemStack(Host.BOOTS) : host.gear(Host.BOOTS, feet, 1));
    }

    @Test
    void fourRunedPiecesResonateUntilTheSetBreaks() {
        wear("tenacity", "vitality", "tide", "spring");
        // Four runed armour pieces give resistance and regeneration within 40 ticks.
        host.tick(40);
        assertNotNull(player.getEffect(MobEffects.RESISTANCE));
        assertNotNull(player.getEffect(MobEffects.REGENERATION));
        host.tick(40);
        // The message is sent once over 80 ticks and is not repeated while the set holds.
        assertEquals(1, said("Your runes resonate"));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Host.BOOTS));
        host.tick(40);
        assertEquals(1, said("The resonance fades"));
        host.tick(40);
        // The fade message is sent only on the change, not again.
        assertEquals(1, said("The resonance fades"));
    }

    @Test
    void resonanceNeedsFourPiecesAndTheConfig() {
        // Both runes are on one helmet, so with plain boots only three pieces carry runes.
        ItemStack helmet = host.gear(Host.HELMET, "tenacity", 1, "gills", 1);
        wear("tenacity", "vitality", "tide", null);
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        assertFalse(Sigilry.resonate(player), "a piece with two runes counts once");
        wear("tenacity", "vitality", "tide", "spring");
        Sigilry.config.resonance = false;
        // With resonance off, even a full set gives no effects or message.
        assertFalse(Sigilry.resonate(player));
        assertNull(player.getEffect(MobEffects.RESISTANCE));
        assertTrue(player.messages.isEmpty());
    }

    /** Breaks that block with that tool: the drops go through the loot event the mod listens to. */
    private List<Item> drops(Block block, ItemStack tool, Item drop) {
        List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(drop, 3)));
        // A loot context holding only the broken block's state and the tool.
        LootContext context = new LootContext(host.level, Map.<ContextKey<?>, Object>of(
                LootContextParams.BLOCK_STATE, block.defaultBlockState(), LootContextParams.TOOL, tool));
        // Fires the loot event directly with a null table and a mutable list, which the handler
        // changes in place.
        LootTableEvents.MODIFY_DROPS.invoker().modifyLootTableDrops(null, context, drops);
        // Smelting swaps the item but keeps the count of 3.
        assertEquals(3, drops.get(0).getCount());
        return drops.stream().map(ItemStack::getItem).toList();
    }

    @Test
    void smeltingToolSmeltsOreDrops() {
        assertEquals(List.of(IRON_INGOT), drops(ORE, host.gear(Host.PICKAXE, "smelting", 1), RAW_IRON));
    }

    @Test
    void smeltingLevelsDecideWhichBlocks() {
        ItemStack one = host.gear(Host.PICKAXE, "smelting", 1), two = host.gear(Host.PICKAXE, "smelting", 2);
        assertEquals(List.of(COBBLESTONE), drops(STONE, one, COBBLESTONE), "level I only smelts ores");
        assertEquals(List.of(SMOOTH_STONE), drops(STONE, two, COBBLESTONE));
        // Logs stay as they are even at level II, although a recipe exists.
        assertEquals(List.of(OAK_LOG), drops(LOG, two, OAK_LOG), "never logs");
        assertEquals(List.of(FLINT), drops(ORE, two, FLINT), "no recipe");
        assertEquals(List.of(RAW_IRON), drops(ORE, new ItemStack(Host.PICKAXE), RAW_IRON));
    }

    @Test
    void runeWordsWakeWithinTenTicksAndAnnounceOnce() {
        player.setItemSlot(EquipmentSlot.MAINHAND, host.gear(Host.SWORD, "frost", 1));
        player.setItemSlot(EquipmentSlot.FEET, host.gear(Host.BOOTS, "swift", 1));
        // The word has not woken after 9 ticks; by tick 20 it has, and it is announced once.
        host.tick(9);
        assertEquals(0, said("Rune word: Stormcall"));
        host.tick(11);
        assertEquals(1, said("Rune word: Stormcall"));
    }

    @Test
    void blightWithersOnlyLivingMonsters() {
        player.setItemSlot(EquipmentSlot.MAINHAND, host.gear(Host.SWORD, "venom", 1, "leech", 1));
        // Ten ticks let venom and leech wake as a rune word before any hits.
        host.tick(10);
        Mob zombie = spawn(new Zombie(host.level), 1), dead = spawn(new Zombie(host.level), 2), cow = spawn(new Cow(host.level), 3);
        dead.setHealth(0);
        for (Mob struck : List.of(zombie, dead, cow)) {
            // Each mob is set as the player's last hurt mob, and the next tick applies the word to
            // it.
            player.setLastHurtMob(struck);
            host.tick(1);
        }
        // The live zombie gets wither with amplifier 1, while the dead zombie and the cow get
        // none.
        assertEquals(1, zombie.getEffect(MobEffects.WITHER).amplifier());
        assertNull(dead.getEffect(MobEffects.WITHER));
        assertNull(cow.getEffect(MobEffects.WITHER));
    }

    @Test
    void stormcallStrikesAtMostThreeMonstersOnTheFourthHit() {
        player.setItemSlot(EquipmentSlot.MAINHAND, host.gear(Host.SWORD, "frost", 1));
        player.setItemSlot(EquipmentSlot.FEET, host.gear(Host.BOOTS, "swift", 1));
        Zombie struck = spawn(new Zombie(host.level), 0), away = spawn(new Zombie(host.level), 20);
        List<Mob> near = new ArrayList<>();
        for (int x = 1; x <= 4; x++) near.add(spawn(new Zombie(host.level), x));
        near.add(spawn(new Cow(host.level), 1));
        // Hits are counted straight through RuneWords.hit with no ticks in between, and the first
        // three strike nothing.
        for (int hit = 1; hit <= 3; hit++) assertEquals(0, RuneWords.hit(player, struck));
        assertEquals(3, RuneWords.hit(player, struck));
        // Exactly three of the five nearby mobs drop from 20 to 15 health, while the struck zombie
        // and the distant one are untouched.
        assertEquals(3, near.stream().filter(m -> m.getHealth() == 15).count());
        assertEquals(20, struck.getHealth());
        assertEquals(20, away.getHealth());
        // The count starts over, so the fifth hit strikes nothing.
        assertEquals(0, RuneWords.hit(player, struck));
    }

    @Test
    void lastStandAtThreeHeartsOnceInItsCooldown() {
        player.setItemSlot(EquipmentSlot.CHEST, host.gear(Host.CHESTPLATE, "vitality", 1));
        player.setItemSlot(EquipmentSlot.MAINHAND, host.gear(Host.SWORD, "renewal", 1));
        Zombie foe = spawn(new Zombie(host.level), 3);
        player.setHealth(7);
        host.tick(10);
        assertNull(player.getEffect(MobEffects.ABSORPTION));
        // Six health is three hearts, which sets off Last Stand on the next tick.
        player.setHealth(6);
        host.tick(1);
        // Absorption with amplifier 1, and the foe at x = 3 is pushed with velocity (1.2, 0.4).
        assertEquals(1, player.getEffect(MobEffects.ABSORPTION).amplifier());
        assertEquals(1.2, foe.getDeltaMovement().x, 1e-9);
        assertEquals(0.4, foe.getDeltaMovement().y, 1e-9);
        // Just short of the cooldown the word has fired once, and a direct call is refused.
        host.tick(RuneWords.LAST_STAND_COOLDOWN - 1);
        assertEquals(1, said("Last Stand"));
        assertFalse(RuneWords.lastStand(player));
        // Once the cooldown ends, with health still at six, it fires again.
        host.tick(1);
        assertEquals(2, said("Last Stand"));
    }

    @Test
    void trailblazerGivesSpeedFromSixtySprintTicksAndSpeedTwoFromOneSixty() {
        player.setItemSlot(EquipmentSlot.LEGS, host.gear(Host.LEGGINGS, "stride", 1));
        player.setItemSlot(EquipmentSlot.FEET, host.gear(Host.BOOTS, "swift", 1));
        player.sprinting = true;
        host.tick(68);
        assertNull(player.getEffect(MobEffects.SPEED));
        host.tick(1);
        assertEquals(0, player.getEffect(MobEffects.SPEED).amplifier());
        // Speed II comes on tick 169, 100 ticks after speed I, the same gap as between the 60 and
        // 160 sprint-tick thresholds in the test's name.
        host.tick(99);
        assertEquals(0, player.getEffect(MobEffects.SPEED).amplifier());
        host.tick(1);
        assertEquals(1, player.getEffect(MobEffects.SPEED).amplifier());
    }

    @Test
    void windwalkerBastionAndDeepdiver() {
        // Host.gear enchants directly, so these boots carry three runes, more than applying allows
        // by default.
        player.setItemSlot(EquipmentSlot.HEAD, host.gear(Host.HELMET, "tenacity", 1, "gills", 1));
        player.setItemSlot(EquipmentSlot.CHEST, host.gear(Host.CHESTPLATE, "bulwark", 1));
        player.setItemSlot(EquipmentSlot.FEET, host.gear(Host.BOOTS, "spring", 1, "featherfall", 1, "tide", 1));
        player.shiftKeyDown = true;
        player.setDeltaMovement(new Vec3(0, -0.5, 0));
        host.tick(10);
        assertNotNull(player.getEffect(MobEffects.SLOW_FALLING));
        // Slow falling applies in the air, but resistance needs the ground.
        assertNull(player.getEffect(MobEffects.RESISTANCE));
        player.onGround = true;
        host.tick(10);
        assertEquals(1, player.getEffect(MobEffects.RESISTANCE).amplifier());
        assertNull(player.getEffect(MobEffects.DOLPHINS_GRACE));
        // Under water, both dolphin's grace and conduit power apply.
        player.underWater = true;
        host.tick(20);
        assertNotNull(player.getEffect(MobEffects.DOLPHINS_GRACE));
        assertNotNull(player.getEffect(MobEffects.CONDUIT_POWER));
    }
}

/*
 * Adds a rune system on top of enchantments: each rune is a mod-namespace enchantment carried as a
 * stored enchantment on its own single-stack item, and blank runes plus experience levels are
 * spent to make, upgrade, apply and lift them. The altar block opens a menu whose button ids index
 * RUNES and call inscribe; sneak-using the altar routes a held rune to upgrade and anything else
 * to lift; using a rune with gear in the offhand calls apply. The server tick drives magnet,
 * renew, resonate and RuneWords.tick for every player, and a loot hook rewrites block drops for
 * smelting. A single static config, loaded from JSON in onInitialize, is read by all of these.
 */
package com.renretra.sigilry;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class Sigilry implements ModInitializer {
    public static final String ID = "sigilry";

    /**
     * key() builds the enchantment id from name under the mod namespace, so each name must match a
     * registered enchantment or stack() throws when it looks the key up.
     */
    public record Rune(String name, String fits, String does, Item item) {
        public ResourceKey<Enchantment> key() {
            return ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(ID, name));
        }
    }

    /**
     * Gson creates this through its no-arg constructor, so a field absent from the JSON keeps the
     * default written here.
     */
    public static class Config {
        /**
         * Used three ways: the base inscribing price, the flat price of lifting a rune, and the
         * multiplier in upgrade's cost.
         */
        public int levelCost = 8;
        public int maxShelfDiscount = 3;
        public int applyCost = 3;
        /**
         * apply raises any value below 1 to 1, so gear can always carry at least one rune.
         */
        public int runesPerItem = 2;
        public boolean resonance = true;
        public boolean runeWords = true;
    }

    /**
     * Scans a 5 by 2 by 5 box around the altar: every four shelves take one level off, capped at
     * maxShelfDiscount, and a table or a lectern each take one more no matter how many there are.
     * With defaults, 10 shelves plus a table give 8 - 2 - 1 = 5, while 20 shelves, a table and a
     * lectern give 8 - 3 - 1 - 1 = 3. The result never drops below 1, and a null altar gets the
     * plain levelCost.
     */
    public static int price(Level level, BlockPos altar) {
        if (altar == null) return config.levelCost;
        int shelves = 0;
        int table = 0, lectern = 0;
        for (BlockPos pos : BlockPos.betweenClosed(altar.offset(-2, 0, -2), altar.offset(2, 1, 2))) {
            // A block matching both the tag and the chiseled-shelf check is still counted once,
            // because the two tests are joined into one condition.
            if (level.getBlockState(pos).is(BlockTags.ENCHANTMENT_POWER_PROVIDER)
                    || level.getBlockState(pos).is(Blocks.CHISELED_BOOKSHELF)) shelves++;
            if (level.getBlockState(pos).is(Blocks.ENCHANTING_TABLE)) table = 1;
            if (level.getBlockState(pos).is(Blocks.LECTERN)) lectern = 1;
        }
        return Math.max(1, config.levelCost - Math.min(config.maxShelfDiscount, shelves / 4) - table - lectern);
    }

    /**
     * Entries are filled in by the static block below, and their order is the button id the menu
     * sends, so reordering them changes which rune each button makes.
     */
    public static final List<Rune> RUNES = new ArrayList<>();
    /**
     * Starts as the defaults and is replaced in onInitialize; every method reads the current
     * object rather than keeping its own copy.
     */
    public static Config config = new Config();

    private static final ResourceKey<Block> ALTAR_KEY = ResourceKey.create(Registries.BLOCK, id("rune_altar"));
    /**
     * Registered while the class loads; the high second strength value makes the altar very hard
     * to destroy with explosions.
     */
    public static final Block ALTAR = Registry.register(BuiltInRegistries.BLOCK, ALTAR_KEY, new Altar(
            BlockBehaviour.Properties.of().setId(ALTAR_KEY).mapColor(MapColor.COLOR_BLACK)
                    .strength(3.5F, 1200.0F).requiresCorrectToolForDrops().sound(SoundType.DEEPSLATE)
                    .lightLevel(state -> 7).noOcclusion()));
    public static final Item ALTAR_ITEM = item("rune_altar", p -> new BlockItem(ALTAR,
            p.useBlockDescriptionPrefix().rarity(Rarity.UNCOMMON)));
    public static final Item BLANK_RUNE = item("blank_rune", Item::new);

    // Ticks between renewal passes.
    public static final int RENEW_TICKS = 100;

    // The rune EntityMixin reads on the legs to raise the step height.
    public static final String STRIDE = "stride";

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(ID, path);
    }

    private static Item item(String name, Function<Item.Properties, Item> make) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, id(name));
        return Registry.register(BuiltInRegistries.ITEM, key, make.apply(new Item.Properties().setId(key)));
    }

    /**
     * Registers an item named rune_ plus the rune's name, stacking to 1, and records it with its
     * two text fields.
     */
    private static void rune(String name, String fits, String does) {
        RUNES.add(new Rune(name, fits, does, item("rune_" + name,
                p -> new RuneItem(p.stacksTo(1).rarity(Rarity.UNCOMMON)))));
    }

    static {
        rune("leech", "Swords, axes, maces", "Hits restore a little of your health");
        rune("frost", "Swords, axes, maces", "Hits slow the target");
        rune("venom", "Swords, axes, maces", "Hits poison the target");
        rune("vitality", "Chestplates", "More maximum health");
        rune("swift", "Boots", "Walk faster");
        rune("stride", "Leggings", "Step up full blocks without jumping");
        rune("reach", "Pickaxes, axes, shovels, hoes", "Reach blocks further away");
        rune("tenacity", "Helmets", "Resist knockback");
        rune("magnetism", "Pickaxes, axes, shovels, hoes", "Pulls nearby drops to you while held");
        rune("smelting", "Pickaxes, axes, shovels, hoes",
                "Ores drop smelted: ingots, not raw ore. Level II smelts everything but logs");
        rune("featherfall", "Boots", "Fall further before it hurts");
        rune("nighteye", "Helmets", "See in the dark while worn");
        rune("renewal", "Any gear that wears", "Slowly mends itself, worn or carried");
        rune("haste", "Pickaxes, axes, shovels, hoes", "Dig faster while held");
        rune("spring", "Boots", "Jump higher");
        rune("bulwark", "Chestplates", "More armor toughness");
        rune("tide", "Leggings", "Move through water faster");
        rune("gills", "Helmets", "Hold your breath far longer");
    }

    @Override
    public void onInitialize() {
        // The file is written back after every load, so a first run creates it, and any field the
        // user left out is filled in with its default.
        Path file = FabricLoader.getInstance().getConfigDir().resolve("sigilry.json");
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try {
            if (Files.exists(file)) config = gson.fromJson(Files.readString(file), Config.class);
            // Gson returns null for an empty file, and this falls back to the defaults instead of
            // leaving config null.
            if (config == null) config = new Config();
            Files.writeString(file, gson.toJson(config));
        } catch (Exception e) {
            // do not crash the game over an unreadable config; fall back to defaults
            System.err.println("[Sigilry] Using default config, could not read " + file + ": " + e);
            // Also reached when the write fails, so a read-only config directory still starts with
            // defaults.
            config = new Config();
        }

        // Put the altar in the Functional Blocks tab, right after the enchanting table.
        CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB,
                Identifier.withDefaultNamespace("functional_blocks")))
                .register(out -> out.insertAfter(Items.ENCHANTING_TABLE, ALTAR_ITEM));

        LootTableEvents.MODIFY_DROPS.register((table, context, drops) -> smelt(context, drops));

        // The game skips a block's useItemOn when the player sneaks with an item held, so a
        // sneaking use of the altar is handed to it here, before that check. This hook also runs
        // for spectators, who cannot use the altar.
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> player.isShiftKeyDown() && !player.isSpectator()
                && level.getBlockState(hit.getBlockPos()).is(ALTAR)
                ? level.getBlockState(hit.getBlockPos()).useItemOn(player.getItemInHand(hand), level, player, hand, hit)
                : InteractionResult.PASS);

        // Magnetism every 5 ticks, renewal every RENEW_TICKS, resonance every 40; rune words every tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Each check tests the same server tick count, so on a tick divisible by 5, 40 and 100
            // (for example tick 200) magnet, renew and resonate all run, in that order.
            if (server.getTickCount() % 5 == 0)
                server.getPlayerList().getPlayers().forEach(Sigilry::magnet);
            if (server.getTickCount() % RENEW_TICKS == 0)
                server.getPlayerList().getPlayers().forEach(Sigilry::renew);
            if (server.getTickCount() % 40 == 0)
                server.getPlayerList().getPlayers().forEach(Sigilry::resonate);
            // Runs every tick regardless of the counter.
            server.getPlayerList().getPlayers().forEach(RuneWords::tick);
        });

        CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB,
                Identifier.withDefaultNamespace("ingredients"))).register(out -> {
            out.accept(BLANK_RUNE);
            // Rune stacks need the enchantment registry, so they are built here from the tab
            // context at level 1 rather than ahead of time.
            for (Rune r : RUNES) out.accept(stack(out.getContext().holders(), r, 1));
        });
    }

    /**
     * Returns 0 both when the stack lacks the rune and when the world's enchantment registry has
     * no entry under that id.
     */
    public static int level(Level level, ItemStack stack, String rune) {
        ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, id(rune));
        return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(key)
                .map(holder -> EnchantmentHelper.getItemEnchantmentLevel(holder, stack)).orElse(0);
    }

    /** The level of the rune on the item the entity wears or holds in that slot. */
    public static int worn(LivingEntity entity, String rune, EquipmentSlot slot) {
        return level(entity.level(), entity.getItemBySlot(slot), rune);
    }

    /**
     * The server's squared reach limit for the reach mixins: the 6 blocks whose square, 36, the
     * replaced constant holds, plus one block per reach level on the main-hand item.
     */
    public static double reachSqr(ServerPlayer player) {
        double reach = 6 + level(player.level(), player.getMainHandItem(), "reach");
        return reach * reach;
    }

    /**
     * Works only when the loot context carries a tool stack and a block state, as it does for
     * broken blocks. Level 1 smelts blocks in the ores tag; level 2 or higher smelts any block
     * except logs. Each drop is swapped for its smelting result at the drop's own count, so 3 raw
     * copper become 3 copper ingots, and drops without a recipe stay as they were.
     */
    private static void smelt(LootContext context, List<ItemStack> drops) {
        BlockState state = context.getOptional(LootContextParams.BLOCK_STATE);
        if (!(context.getOptional(LootContextParams.TOOL) instanceof ItemStack tool) || state == null) return;
        int lvl = level(context.getLevel(), tool, "smelting");
        if (lvl == 0 || !(state.is(ORES) || (lvl >= 2 && !state.is(BlockTags.LOGS)))) return;
        ServerLevel server = context.getLevel();
        drops.replaceAll(drop -> {
            SingleRecipeInput input = new SingleRecipeInput(drop);
            return server.recipeAccess().getRecipeFor(RecipeType.SMELTING, input, server)
                    .map(r -> r.value().assemble(input).copyWithCount(drop.getCount()))
                    .filter(s -> !s.isEmpty()).orElse(drop);
        });
    }

    /**
     * The shared common tag c:ores, not a vanilla tag.
     */
    private static final TagKey<Block> ORES = TagKey.create(Registries.BLOCK,
            Identifier.fromNamespaceAndPath("c", "ores"));

    // Picks up drops and experience orbs around a player holding a magnetism tool.
    public static void magnet(ServerPlayer player) {
        if (player.isSpectator() || !player.isAlive()) return;
        int lvl = level(player.level(), player.getMainHandItem(), "magnetism");
        if (lvl == 0) return;
        for (ItemEntity drop : player.level().getEntitiesOfClass(ItemEntity.class,
                player.getBoundingBox().inflate(2 + 2 * lvl), d -> d.isAlive() && !d.hasPickUpDelay()))
            drop.playerTouch(player);
        for (ExperienceOrb orb : player.level().getEntitiesOfClass(ExperienceOrb.class,
                player.getBoundingBox().inflate(2 + 2 * lvl), Entity::isAlive))
            orb.playerTouch(player);
    }

    /**
     * UUIDs of players whose full set counted on the previous resonate pass; resonate uses this to
     * react only to changes.
     */
    private static final Set<UUID> RESONATING = new HashSet<>();

    /** How many of the four armour slots carry at least one rune. */
    public static int runedPieces(ServerPlayer player) {
        int n = 0;
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack piece = player.getItemBySlot(slot);
            if (!piece.isEmpty()) {
                for (Rune r : RUNES) {
                    // The break makes a piece with several runes count once.
                    if (level(player.level(), piece, r.name()) > 0) { n++; break; }
                }
            }
        }
        return n;
    }

    // Full rune set: resistance and regeneration for 100 ticks, refreshed on every 40-tick pass while the set is worn.
    public static boolean resonate(ServerPlayer player) {
        boolean on = config.resonance && player.isAlive() && !player.isSpectator()
                && runedPieces(player) == 4;
        // When on, add returns false only if the player was already in the set, so was is false on
        // the first complete pass. When off, remove returns true only if the player had been in
        // it, so was is true just on the pass where the set breaks.
        boolean was = on ? !RESONATING.add(player.getUUID()) : RESONATING.remove(player.getUUID());
        if (on) {
            // Each effect lasts 100 ticks, longer than the 40-tick gap between passes, so it never
            // lapses while the set stays complete.
            player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 100, 0, true, true));
            player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 0, true, true));
            player.level().sendParticles(ParticleTypes.ENCHANT, player.getX(), player.getY() + 1, player.getZ(),
                    6, 0.4, 0.6, 0.4, 0.4);
            // a soft chime the moment the set completes — never again until it is broken first
            if (!was) {
                player.sendSystemMessage(Component.literal("Your runes resonate")
                        .withStyle(ChatFormatting.LIGHT_PURPLE), true);
                player.level().playSound(null, player.blockPosition(),
                        SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 1.0F, 1.2F);
            }
        } else if (was) {
            player.sendSystemMessage(Component.literal("The resonance fades")
                    .withStyle(ChatFormatting.GRAY), true);
        }
        return on;
    }

    /**
     * Walks every slot the inventory container exposes and lowers damage by the renewal level,
     * stopping at zero, so a stack with 1 damage and renewal III ends fully repaired.
     */
    public static void renew(ServerPlayer player) {
        if (player.isSpectator() || !player.isAlive()) return;
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (!s.isDamaged()) continue;
            int lvl = level(player.level(), s, "renewal");
            if (lvl > 0) s.setDamageValue(Math.max(0, s.getDamageValue() - lvl));
        }
    }

    /**
     * The rune goes into STORED_ENCHANTMENTS, which is what apply and upgrade read back. The
     * lookup throws if the rune's enchantment key is not registered.
     */
    public static ItemStack stack(HolderLookup.Provider registries, Rune rune, int level) {
        ItemStack s = new ItemStack(rune.item);
        Holder<Enchantment> holder = registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(rune.key());
        ItemEnchantments.Mutable m = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        m.set(holder, level);
        s.set(DataComponents.STORED_ENCHANTMENTS, m.toImmutable());
        return s;
    }

    public static final class RuneItem extends Item {
        RuneItem(Properties properties) {
            super(properties);
        }

        @Override
        public InteractionResult use(Level level, Player player, InteractionHand hand) {
            if (hand == InteractionHand.MAIN_HAND && !player.getOffhandItem().isEmpty()) {
                if (player instanceof ServerPlayer sp)
                    apply(sp, player.getMainHandItem(), player.getOffhandItem());
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.PASS;
        }
    }

    /**
     * Every check runs before anything is spent, so a refusal costs nothing. The stone must hold
     * exactly one stored enchantment, the gear must not be a rune, and the enchantment's own
     * canEnchant decides whether it fits. Runes already on the gear are counted, and a duplicate
     * is refused outright. With the default limit of 2, gear that already has two runes gets "That
     * already carries 2 runes". Players with infinite materials pay no levels and keep the stone.
     */
    public static boolean apply(ServerPlayer player, ItemStack stone, ItemStack gear) {
        ItemEnchantments stored = stone.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
        if (stored.size() != 1 || gear.getItem() instanceof RuneItem) return false;
        Holder<Enchantment> rune = stored.keySet().iterator().next();
        if (!rune.value().canEnchant(gear)) {
            fail(player, "This rune does not fit that");
            return false;
        }
        int carried = 0;
        for (Rune r : RUNES) {
            if (level(player.level(), gear, r.name()) == 0) continue;
            if (rune.is(r.key())) {
                fail(player, "That already carries this rune");
                return false;
            }
            carried++;
        }
        if (carried >= Math.max(1, config.runesPerItem)) {
            fail(player, carried == 1 ? "That already carries a rune"
                    : "That already carries " + carried + " runes");
            return false;
        }
        boolean free = player.hasInfiniteMaterials();
        if (!free && player.experienceLevel < config.applyCost) {
            fail(player, "You need " + config.applyCost + " levels");
            return false;
        }
        if (!free) {
            player.giveExperienceLevels(-config.applyCost);
            stone.shrink(1);
        }
        // The gear receives the level stored on the stone, so an upgraded stone gives a
        // higher-level rune.
        gear.enchant(rune, stored.getLevel(rune));
        player.level().playSound(null, player.blockPosition(), SoundEvents.ENCHANTMENT_TABLE_USE,
                SoundSource.PLAYERS, 1.0F, 1.1F);
        return true;
    }

    public static final class Altar extends Block {
        /**
         * Three boxes in sixteenths of a block form a base plate, a narrow pillar and a wide top,
         * returned for every state.
         */
        private static final VoxelShape SHAPE = Shapes.or(
                box(2, 0, 2, 14, 2, 14),
                box(5, 2, 5, 11, 9, 11),
                box(1, 9, 1, 15, 12, 15));

        Altar(Properties properties) {
            super(properties);
        }

        @Override
        protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos,
                                      CollisionContext context) {
            return SHAPE;
        }

        @Override
        protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
            // A plain use always opens the menu. When sneaking, a held rune goes to upgrade and
            // anything else to lift, and the menu opens only if that call returns false, meaning
            // it had nothing to handle.
            if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
            if (player instanceof ServerPlayer sp && (!player.isShiftKeyDown()
                    || (stack.getItem() instanceof RuneItem ? !upgrade(sp, stack) : !lift(sp, stack))))
                open(sp, pos);
            return InteractionResult.SUCCESS;
        }
    }

    /**
     * The registered factory uses Menu's two-argument constructor, which leaves altar null.
     */
    public static final MenuType<Menu> MENU = Registry.register(BuiltInRegistries.MENU,
            id("rune_altar"), new MenuType<>(Menu::new, FeatureFlags.VANILLA_SET));

    static void open(ServerPlayer player, BlockPos altar) {
        player.openMenu(new SimpleMenuProvider((syncId, inv, p) -> new Menu(syncId, inv, altar),
                Component.translatable("block.sigilry.rune_altar")));
    }

    /**
     * Holds only the player's inventory slots and a synced cost value; the buttons index RUNES.
     */
    public static final class Menu extends AbstractContainerMenu {
        private final BlockPos altar;
        private final DataSlot cost = DataSlot.standalone();

        public Menu(int syncId, Inventory inv) {
            this(syncId, inv, null);
        }

        Menu(int syncId, Inventory inv, BlockPos altar) {
            super(MENU, syncId);
            this.altar = altar;
            this.addStandardInventorySlots(inv, 8, 164);
            addDataSlot(cost);
            // The number is synced to the client through the data slot added just above.
            cost.set(price(inv.player.level(), altar)); // cached for display; clicking re-reads the surroundings
        }

        public int cost() {
            return cost.get();
        }

        @Override
        public boolean clickMenuButton(Player player, int id) {
            // The button id comes from the client, so it is range-checked before indexing RUNES.
            if (player instanceof ServerPlayer sp && id >= 0 && id < RUNES.size()) {
                inscribe(sp, RUNES.get(id), altar);
                return true;
            }
            return false;
        }

        @Override
        public ItemStack quickMoveStack(Player player, int slot) {
            // Returning empty makes shift-clicking move nothing.
            return ItemStack.EMPTY;
        }

        @Override
        public boolean stillValid(Player player) {
            // Because && binds tighter than ||, a null altar is always valid; otherwise the block
            // must still be an altar and the player within 8 blocks of its centre, and 64 is that
            // distance squared.
            return altar == null || player.level().getBlockState(altar).is(ALTAR)
                    && player.distanceToSqr(altar.getX() + 0.5, altar.getY() + 0.5, altar.getZ() + 0.5) <= 64;
        }
    }

    public static boolean lift(ServerPlayer player, ItemStack gear) {
        // With an empty hand and rune words enabled, the call lists them and counts as handled, so
        // the menu does not open.
        if (gear.isEmpty() && config.runeWords) { RuneWords.list(player); return true; }
        if (gear.isEmpty() || gear.getItem() instanceof RuneItem) return false;
        // Only the first rune carried by the gear, in RUNES order, is lifted per use, at the flat
        // levelCost rather than the altar's surrounding price. A shortfall in levels still returns
        // true, so the altar shows the message instead of opening the menu.
        for (Rune rune : RUNES) {
            int lvl = level(player.level(), gear, rune.name());
            if (lvl == 0) continue;
            if (!player.hasInfiniteMaterials() && player.experienceLevel < config.levelCost) {
                fail(player, "You need " + config.levelCost + " levels to lift a rune");
                return true;
            }
            if (!player.hasInfiniteMaterials()) player.giveExperienceLevels(-config.levelCost);
            EnchantmentHelper.updateEnchantments(gear, m -> m.removeIf(h -> h.is(rune.key())));
            // The new stone keeps the lifted level; if the inventory is full, it is dropped at the
            // player's position.
            ItemStack stone = stack(player.level().registryAccess(), rune, lvl);
            if (!player.getInventory().add(stone))
                Block.popResource(player.level(), player.blockPosition(), stone);
            player.level().playSound(null, player.blockPosition(), SoundEvents.GRINDSTONE_USE,
                    SoundSource.BLOCKS, 0.8F, 1.2F);
            return true;
        }
        return false;
    }

    /**
     * Cost is levelCost × (current level + 1): with the default 8, level 1 to 2 costs 16 and level
     * 2 to 3 costs 24. The maximum comes from the enchantment's own definition. Every outcome
     * returns true except a stone that does not hold exactly one stored enchantment, and that case
     * lets the altar open its menu.
     */
    public static boolean upgrade(ServerPlayer player, ItemStack stone) {
        ItemEnchantments stored = stone.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
        if (stored.size() != 1) return false;
        Holder<Enchantment> rune = stored.keySet().iterator().next();
        int lvl = stored.getLevel(rune);
        int cost = config.levelCost * (lvl + 1);
        if (lvl >= rune.value().getMaxLevel()) {
            fail(player, "This rune is at its highest level");
            return true;
        }
        boolean free = player.hasInfiniteMaterials();
        int blank = -1;
        // Takes the first blank rune slot; the loop stops as soon as blank is set.
        for (int i = 0; i < player.getInventory().getContainerSize() && blank < 0; i++)
            if (player.getInventory().getItem(i).is(BLANK_RUNE)) blank = i;
        if (!free && blank < 0) {
            fail(player, "You need a Blank Rune");
            return true;
        }
        if (!free && player.experienceLevel < cost) {
            fail(player, "You need " + cost + " levels");
            return true;
        }
        if (!free) {
            player.getInventory().getItem(blank).shrink(1);
            player.giveExperienceLevels(-cost);
        }
        // Builds a new component from the stored one with the level raised and sets it on the same
        // stack, rather than creating a new item.
        ItemEnchantments.Mutable m = new ItemEnchantments.Mutable(stored);
        m.set(rune, lvl + 1);
        stone.set(DataComponents.STORED_ENCHANTMENTS, m.toImmutable());
        player.level().playSound(null, player.blockPosition(), SoundEvents.ENCHANTMENT_TABLE_USE,
                SoundSource.BLOCKS, 1.0F, 1.2F);
        return true;
    }

    /**
     * The price is worked out again from the altar's surroundings at click time, so the menu's
     * cached cost can differ if blocks changed while it was open. Checks happen before anything is
     * taken. The new level-1 stone goes back into the inventory, or is dropped when there is no
     * room.
     */
    public static void inscribe(ServerPlayer player, Rune rune, BlockPos altar) {
        ServerLevel level = player.level();
        boolean free = player.hasInfiniteMaterials();
        int blank = -1;
        // Same first-slot blank search as in upgrade.
        for (int i = 0; i < player.getInventory().getContainerSize() && blank < 0; i++)
            if (player.getInventory().getItem(i).is(BLANK_RUNE)) blank = i;
        if (!free && blank < 0) {
            fail(player, "You need a Blank Rune");
            return;
        }
        int cost = price(level, altar);
        if (!free && player.experienceLevel < cost) {
            fail(player, "You need " + cost + " levels");
            return;
        }
        if (!free) {
            player.getInventory().getItem(blank).shrink(1);
            player.giveExperienceLevels(-cost);
        }
        ItemStack made = stack(player.registryAccess(), rune, 1);
        player.getInventory().placeItemBackInInventory(made, Prediction.SERVER_ONLY);
        level.playSound(null, altar, SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.BLOCKS, 1.0F, 0.9F);
        level.sendParticles(ParticleTypes.ENCHANT, altar.getX() + 0.5, altar.getY() + 1.4,
                altar.getZ() + 0.5, 40, 0.4, 0.3, 0.4, 0.6);
    }

    /**
     * Shows the text on the action bar, since the second argument is true, and plays the refusal
     * sound for everyone near the player.
     */
    private static void fail(ServerPlayer player, String message) {
        player.sendSystemMessage(Component.literal(message).withStyle(ChatFormatting.RED), true);
        player.level().playSound(null, player.blockPosition(), SoundEvents.VILLAGER_NO,
                SoundSource.PLAYERS, 0.7F, 1.0F);
    }
}

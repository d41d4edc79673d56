/*
 * Drives the rune altar through the same entry points the game uses. Using the block through the
 * player's game mode opens the menu, or, when sneaking, upgrades a held stone, lifts a rune off
 * held gear, or lists the rune words. Menu buttons inscribe runes, and using a stone with gear in
 * the offhand applies it. Each test gets its own Host with an altar at (0, 64, 0) and the player
 * just south of it, and the asserts pin the costs, the refusal messages and what gets used up.
 */
package com.renretra.sigilry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Open the altar, its price, inscribe, upgrade, lift, list rune words, apply. */
class AltarTest {
    /**
     * A plain block that lowers the price only because the static block below binds it to the
     * enchantment power provider tag.
     */
    private static final Block BOOKSHELF = new Block(BlockBehaviour.Properties.of());

    static {
        BuiltInRegistries.BLOCK.bind(BlockTags.ENCHANTMENT_POWER_PROVIDER, BOOKSHELF);
    }

    /**
     * JUnit builds a new instance for each test, so every test starts from its own server, level
     * and player.
     */
    private final Host host = new Host();
    private final ServerPlayer player = host.player;
    private final BlockPos altar = new BlockPos(0, 64, 0);

    AltarTest() {
        host.level.setBlockAndUpdate(altar, Sigilry.ALTAR.defaultBlockState());
        player.setPos(0.5, 64, 2.5);
    }

    @AfterEach
    void defaults() {
        // Sigilry.config is static and shared, so settings changed in one test would leak into
        // later tests without this reset.
        Sigilry.config = new Sigilry.Config();
    }

    /** Uses the altar as the game does: through the player's game mode, holding that stack in the main hand. */
    private void use(ItemStack held, boolean sneaking) {
        player.setItemSlot(EquipmentSlot.MAINHAND, held);
        // The sneaking flag picks the branch: false opens the menu, while true tries an upgrade, a
        // lift or the rune-word list, depending on the held stack.
        player.shiftKeyDown = sneaking;
        // Goes through the game mode rather than the block, so the full use path runs with the hit
        // on the altar's own position.
        player.gameMode.useItemOn(player, host.level, held, InteractionHand.MAIN_HAND, new BlockHitResult(altar));
    }

    private Sigilry.Menu open() {
        use(ItemStack.EMPTY, false);
        // The cast relies on an empty-handed, non-sneaking use having made the altar menu the
        // player's container menu.
        return (Sigilry.Menu) player.containerMenu;
    }

    /** Places the shelves, then the other blocks, in the 5x2x5 box around the altar. */
    private void surround(int shelves, Block... others) {
        // The box spans -2 to +2 in x and z and 0 to +1 in y, which is 50 positions, leaving 49
        // once the altar itself is skipped.
        List<BlockPos> free = new ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(altar.offset(-2, 0, -2), altar.offset(2, 1, 2)))
            if (!pos.equals(altar)) free.add(pos);
        // Positions fill in the same order on every call, so a later call overwrites earlier
        // blocks from the start of the list.
        for (int i = 0; i < shelves + others.length; i++)
            host.level.setBlockAndUpdate(free.get(i), (i < shelves ? BOOKSHELF : others[i - shelves]).defaultBlockState());
    }

    private ItemStack find(Item item) {
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) if (inv.getItem(i).is(item)) return inv.getItem(i);
        return ItemStack.EMPTY;
    }

    private void blankRunes(int count) {
        // Keeps the blank runes in slot 9, the slot upgradeRefusals empties to take them away.
        player.getInventory().setItem(9, new ItemStack(Sigilry.BLANK_RUNE, count));
    }

    @Test
    void usingTheAltarOpensItsMenuPricedByTheShelves() {
        surround(10, Blocks.ENCHANTING_TABLE);
        // Ten shelves and an enchanting table bring the price down from 8 to 5.
        assertEquals(5, open().cost());
    }

    @Test
    void priceRules() {
        // With nothing around the altar, the price is the default of 8.
        assertEquals(8, Sigilry.price(host.level, altar));
        host.level.setBlockAndUpdate(altar.offset(3, 0, 0), BOOKSHELF.defaultBlockState());
        host.level.setBlockAndUpdate(altar.offset(0, 2, 0), BOOKSHELF.defaultBlockState());
        assertEquals(8, Sigilry.price(host.level, altar), "shelves outside the box");
        // Chiseled bookshelves count too: four of them lower the price by one, to 7.
        surround(0, Blocks.CHISELED_BOOKSHELF, Blocks.CHISELED_BOOKSHELF, Blocks.CHISELED_BOOKSHELF, Blocks.CHISELED_BOOKSHELF);
        assertEquals(7, Sigilry.price(host.level, altar), "chiseled shelves count");
        // Overwrites the four chiseled shelves, so the box now holds 20 shelves, a table and a
        // lectern, giving 3.
        surround(20, Blocks.ENCHANTING_TABLE, Blocks.LECTERN);
        assertEquals(3, Sigilry.price(host.level, altar));
        Sigilry.config.levelCost = 2;
        // With levelCost at 2 and the same surroundings the price would drop below 1, so it is
        // held at 1.
        assertEquals(1, Sigilry.price(host.level, altar), "never below 1");
        // A null position skips the surroundings and returns levelCost unchanged, here 2.
        assertEquals(2, Sigilry.price(host.level, null));
    }

    @Test
    void menuButtonInscribesThatRune() {
        blankRunes(1);
        player.experienceLevel = 20;
        assertTrue(open().clickMenuButton(player, 2));
        assertEquals(1, host.stored(find(Host.rune("venom").item()), "venom"));
        // The 8-level price comes out of 20, leaving 12.
        assertEquals(12, player.experienceLevel);
        assertTrue(find(Sigilry.BLANK_RUNE).isEmpty());
    }

    @Test
    void inscribeRefusals() {
        player.experienceLevel = 20;
        // Without a blank rune the click is refused, even though the player can pay.
        open().clickMenuButton(player, 0);
        assertEquals("You need a Blank Rune", player.messages.get(0));
        blankRunes(1);
        player.experienceLevel = 7;
        player.containerMenu.clickMenuButton(player, 0);
        assertEquals("You need 8 levels", player.messages.get(1));
        // There are 18 runes, so buttons 0 to 17 are valid, and both 18 and -1 return false.
        assertFalse(player.containerMenu.clickMenuButton(player, 18));
        assertFalse(player.containerMenu.clickMenuButton(player, -1));
        // Button 0 is leech, and none of the refused clicks made one or used up the blank rune.
        assertTrue(find(Host.rune("leech").item()).isEmpty());
        assertEquals(1, find(Sigilry.BLANK_RUNE).getCount());

        // In creative mode neither levels nor the blank rune are spent, yet the stone is still
        // made.
        player.creative = true;
        player.experienceLevel = 0;
        player.containerMenu.clickMenuButton(player, 0);
        assertEquals(1, host.stored(find(Host.rune("leech").item()), "leech"));
        assertEquals(1, find(Sigilry.BLANK_RUNE).getCount(), "creative pays nothing");
    }

    @Test
    void sneakUsingWithARuneUpgradesIt() {
        ItemStack stone = host.stone("leech", 1);
        blankRunes(2);
        player.experienceLevel = 20;
        use(stone, true);
        assertEquals(2, host.stored(stone, "leech"));
        assertEquals(4, player.experienceLevel);
        assertEquals(1, find(Sigilry.BLANK_RUNE).getCount());
        assertNull(player.containerMenu);
    }

    @Test
    void upgradeRefusals() {
        player.experienceLevel = 100;
        blankRunes(1);
        ItemStack top = host.stone("smelting", 2);
        // Smelting tops out at level II, so a level II stone is refused and left as it was.
        use(top, true);
        assertEquals("This rune is at its highest level", player.messages.get(0));
        assertEquals(2, host.stored(top, "smelting"));

        ItemStack stone = host.stone("leech", 2);
        // Raising leech from II to III costs 24 levels, one more than the player has.
        player.experienceLevel = 23;
        use(stone, true);
        assertEquals("You need 24 levels", player.messages.get(1));
        player.getInventory().setItem(9, ItemStack.EMPTY);
        player.experienceLevel = 100;
        use(stone, true);
        assertEquals("You need a Blank Rune", player.messages.get(2));
        assertEquals(2, host.stored(stone, "leech"));
        assertEquals(100, player.experienceLevel);
        assertNull(player.containerMenu);

        // A plain rune item with no stored enchantment is not treated as a stone, so the use falls
        // through to the menu.
        use(new ItemStack(Host.rune("leech").item()), true);
        assertInstanceOf(Sigilry.Menu.class, player.containerMenu, "a stone without exactly one rune");
    }

    @Test
    void sneakUsingWithGearLiftsItsFirstRune() {
        ItemStack sword = host.gear(Host.SWORD, "venom", 1, "leech", 2);
        player.experienceLevel = 10;
        use(sword, true);
        // Leech is lifted although venom was put on first, which matches leech coming before venom
        // in the rune list (button 0 against button 2).
        assertEquals(0, host.level(sword, "leech"));
        assertEquals(1, host.level(sword, "venom"));
        assertEquals(2, host.stored(find(Host.rune("leech").item()), "leech"));
        // Lifting costs 8 levels, taking 10 down to 2.
        assertEquals(2, player.experienceLevel);
    }

    @Test
    void liftRefusalsAndAFullInventory() {
        ItemStack sword = host.gear(Host.SWORD, "frost", 1);
        player.experienceLevel = 7;
        use(sword, true);
        assertEquals("You need 8 levels to lift a rune", player.messages.get(0));
        assertEquals(1, host.level(sword, "frost"));
        assertNull(player.containerMenu);

        player.experienceLevel = 8;
        // The sword is in the main hand and slots 1 to 35 are full, so the lifted stone has no
        // free slot.
        for (int i = 1; i < 36; i++) player.getInventory().setItem(i, new ItemStack(Host.BOOTS));
        use(sword, true);
        // The lifted stone is dropped into the world as a single item entity near the altar.
        List<ItemEntity> dropped = host.level.getEntitiesOfClass(ItemEntity.class, new AABB(-9, 55, -9, 9, 75, 9), e -> true);
        assertEquals(1, dropped.size());
        assertEquals(1, host.stored(dropped.get(0).getItem(), "frost"));

        // The sword now carries no rune, so sneaking with it opens the menu instead.
        use(sword, true);
        assertInstanceOf(Sigilry.Menu.class, player.containerMenu, "gear without runes");
    }

    @Test
    void sneakUsingWithAnEmptyHandListsTheRuneWords() {
        player.setItemSlot(EquipmentSlot.FEET, host.gear(Host.BOOTS, "spring", 1, "featherfall", 1));
        use(ItemStack.EMPTY, true);
        assertNull(player.containerMenu);
        // Eight lines in all: entries start with a dash, while the awake Windwalker entry starts
        // with an asterisk and ends in Awake now.
        assertEquals(8, player.messages.size());
        assertTrue(player.messages.get(1).startsWith("- Stormcall (Frost + Swift): "), player.messages.get(1));
        assertEquals("* Windwalker (Spring + Featherfall): Sneak in the air to drift down slowly. Awake now",
                player.messages.get(4));

        Sigilry.config.runeWords = false;
        use(ItemStack.EMPTY, true);
        // With runeWords off nothing is listed, and the same use opens the menu.
        assertEquals(8, player.messages.size());
        assertInstanceOf(Sigilry.Menu.class, player.containerMenu, "runeWords off");
    }

    /** Uses the stone in the main hand with the gear in the offhand; returns the refusal, if any. */
    private String apply(ItemStack stone, ItemStack gear) {
        player.setItemSlot(EquipmentSlot.MAINHAND, stone);
        player.setItemSlot(EquipmentSlot.OFFHAND, gear);
        int before = player.messages.size();
        // Calls the held item's own use rather than the altar, so the offhand gear is the target.
        player.getMainHandItem().use(host.level, player, InteractionHand.MAIN_HAND);
        // Only the first message the call adds is returned, and null means it sent none.
        return player.messages.size() > before ? player.messages.get(before) : null;
    }

    @Test
    void usingARuneWithGearInTheOffhandAppliesIt() {
        ItemStack stone = host.stone("leech", 2), sword = new ItemStack(Host.SWORD);
        player.experienceLevel = 5;
        assertNull(apply(stone, sword));
        assertEquals(2, host.level(sword, "leech"));
        assertEquals(2, player.experienceLevel);
        assertTrue(stone.isEmpty());
    }

    @Test
    void applyRefusals() {
        player.experienceLevel = 10;
        assertEquals("This rune does not fit that", apply(host.stone("leech", 1), new ItemStack(Host.BOOTS)));
        assertEquals("That already carries this rune", apply(host.stone("leech", 1), host.gear(Host.SWORD, "leech", 1)));
        // A sword with two runes is at the default limit of two runes per item.
        assertEquals("That already carries 2 runes", apply(host.stone("leech", 1), host.gear(Host.SWORD, "frost", 1, "venom", 1)));
        Sigilry.config.runesPerItem = 0;
        // With runesPerItem at 0, one rune is already refused, and the message names a single rune
        // instead of a count.
        assertEquals("That already carries a rune", apply(host.stone("leech", 1), host.gear(Host.SWORD, "frost", 1)));
        player.experienceLevel = 2;
        ItemStack sword = new ItemStack(Host.SWORD);
        assertEquals("You need 3 levels", apply(host.stone("leech", 1), sword));
        assertEquals(0, host.level(sword, "leech"));
        assertEquals(2, player.experienceLevel);

        // Creative mode applies the rune without levels and keeps the stone.
        player.creative = true;
        ItemStack stone = host.stone("leech", 1);
        assertNull(apply(stone, sword));
        assertEquals(1, host.level(sword, "leech"));
        assertEquals(1, stone.getCount(), "creative keeps the stone");
    }
}

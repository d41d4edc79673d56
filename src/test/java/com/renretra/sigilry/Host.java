package com.renretra.sigilry;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.Launcher;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Plays the host for the tests: starts the mod once from a fresh game directory as the launcher
 * does, then gives each test a server with one level and one player, and the vanilla gear its
 * input needs, bound to the enchantable tags the rune data names.
 */
final class Host {
    static {
        try {
            Files.deleteIfExists(Path.of("config", "sigilry.json"));
            Launcher.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static final Item SWORD = gear("weapon"), PICKAXE = gear("mining"), HELMET = gear("head_armor"),
            CHESTPLATE = gear("chest_armor"), LEGGINGS = gear("leg_armor"), BOOTS = gear("foot_armor");

    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final ServerPlayer player = new ServerPlayer(level);

    Host() {
        server.getPlayerList().placeNewPlayer(player);
    }

    private static Item gear(String kind) {
        Item item = new Item(new Item.Properties().stacksTo(1));
        for (String tag : new String[] {kind, "durability"})
            BuiltInRegistries.ITEM.bind(TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("enchantable/" + tag)), item);
        return item;
    }

    static Sigilry.Rune rune(String name) {
        return Sigilry.RUNES.stream().filter(r -> r.name().equals(name)).findFirst().orElseThrow();
    }

    Holder<Enchantment> holder(String name) {
        return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(rune(name).key());
    }

    /** A rune stone as the mod makes it. */
    ItemStack stone(String name, int lvl) {
        return Sigilry.stack(level.registryAccess(), rune(name), lvl);
    }

    /** The level a stone stores of that rune. */
    int stored(ItemStack stone, String name) {
        return stone.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(holder(name));
    }

    /** Gear of that item carrying each named rune at the level that follows it, as in ("leech", 2). */
    ItemStack gear(Item item, Object... runes) {
        ItemStack gear = new ItemStack(item);
        for (int i = 0; i < runes.length; i += 2) gear.enchant(holder((String) runes[i]), (Integer) runes[i + 1]);
        return gear;
    }

    int level(ItemStack stack, String name) {
        return Sigilry.level(level, stack, name);
    }

    void tick(int times) {
        for (int i = 0; i < times; i++) server.tickServer();
    }
}

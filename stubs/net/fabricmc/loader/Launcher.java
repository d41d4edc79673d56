// Stand-in for Fabric Loader's launch: starts the mods of fabric.mod.json and runs a server with one level and one player.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/**
 * Runs in one process what Fabric Loader splits by side: it loads every listed mixin class, common
 * and client alike, by name, then runs each main entrypoint and after them each client one,
 * whereas the real loader applies mixins to their targets through the Mixin transformer and uses
 * client mixins and client entrypoints only on a client.
 */
public final class Launcher {
    public static void main(String[] args) throws Exception {
        start();
        MinecraftServer server = new MinecraftServer();
        server.getPlayerList().placeNewPlayer(new ServerPlayer(server.overworld()));
        Item lectern = new BlockItem(Blocks.LECTERN, new Item.Properties().setId(ResourceKey.create(Registries.ITEM,
                Identifier.withDefaultNamespace("lectern"))).useBlockDescriptionPrefix());
        print("Functional Blocks", tab(server, "functional_blocks", Items.ENCHANTING_TABLE, lectern));
        print("Ingredients", tab(server, "ingredients"));
        while (server.getTickCount() < 200) server.tickServer();
        System.out.println("Ran " + server.getTickCount() + " server ticks");
    }

    public static void start() throws Exception {
        JsonObject mod = json("fabric.mod.json");
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = json(config.getAsString());
            for (String side : new String[] {"mixins", "client"})
                for (JsonElement name : mixins.getAsJsonArray(side))
                    Class.forName(mixins.get("package").getAsString() + "." + name.getAsString());
        }
        for (JsonElement main : mod.getAsJsonObject("entrypoints").getAsJsonArray("main"))
            ((ModInitializer) Class.forName(main.getAsString()).getConstructor().newInstance()).onInitialize();
        for (JsonElement client : mod.getAsJsonObject("entrypoints").getAsJsonArray("client"))
            ((ClientModInitializer) Class.forName(client.getAsString()).getConstructor().newInstance()).onInitializeClient();
    }

    public static List<ItemStack> tab(MinecraftServer server, String name, Item... vanilla) {
        CreativeModeTabEvents.Output out = new CreativeModeTabEvents.Output(
                new CreativeModeTab.ItemDisplayParameters(server.overworld().registryAccess()));
        for (Item item : vanilla) out.accept(item);
        CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB,
                Identifier.withDefaultNamespace(name))).invoker().modifyOutput(out);
        return out.entries;
    }

    private static void print(String tab, List<ItemStack> stacks) {
        System.out.println(tab + ": " + stacks.stream().map(s -> s.getHoverName().getString()).collect(Collectors.joining(", ")));
    }

    private static JsonObject json(String resource) throws Exception {
        try (Reader in = new InputStreamReader(Launcher.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}

// Stand-in for Minecraft's HolderLookup: the enchantments of every data/<namespace>/enchantment/*.json on the classpath.
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;

public final class HolderLookup {
    public static final class RegistryLookup<T> {
        private final Map<ResourceKey<T>, Holder<T>> holders = new HashMap<>();

        public Optional<Holder<T>> get(ResourceKey<T> key) { return Optional.ofNullable(holders.get(key)); }

        public Holder<T> getOrThrow(ResourceKey<T> key) {
            return get(key).orElseThrow(() -> new IllegalStateException("Missing element " + key));
        }
    }

    public static final class Provider {
        private final RegistryLookup<Enchantment> enchantments = new RegistryLookup<>();

        @SuppressWarnings("unchecked")
        public <T> RegistryLookup<T> lookupOrThrow(ResourceKey<Registry<T>> key) {
            // Only the enchantment registry exists; any other key throws, whereas Minecraft's
            // provider holds every registry.
            if (!key.equals(Registries.ENCHANTMENT)) throw new IllegalStateException("Missing registry " + key);
            return (RegistryLookup<T>) enchantments;
        }

        public static Provider load() {
            Provider provider = new Provider();
            try {
                for (URL url : Collections.list(Provider.class.getClassLoader().getResources("data"))) {
                    Path data = Path.of(url.toURI());
                    List<Path> files;
                    try (Stream<Path> walk = Files.walk(data)) {
                        // Only files directly under enchantment/ count; Minecraft also reads
                        // subfolders.
                        files = walk.map(data::relativize).filter(p -> p.getNameCount() == 3
                                && p.getName(1).toString().equals("enchantment") && p.toString().endsWith(".json")).toList();
                    }
                    for (Path file : files) {
                        JsonObject json = JsonParser.parseString(Files.readString(data.resolve(file))).getAsJsonObject();
                        ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(
                                file.getName(0).toString(), file.getName(2).toString().replace(".json", "")));
                        // Reads only supported_items, as a tag with its first character dropped,
                        // and max_level; Minecraft's codec also takes an item list and every other
                        // field.
                        provider.enchantments.holders.put(key, new Holder<>(key, new Enchantment(TagKey.create(Registries.ITEM,
                                Identifier.parse(json.get("supported_items").getAsString().substring(1))), json.get("max_level").getAsInt())));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Could not load the data packs", e);
            }
            return provider;
        }
    }
}

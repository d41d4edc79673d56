// Stand-in for Minecraft's Language: translation keys resolved from assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, Map<String, String>> LOADED = new HashMap<>();

    public static String get(String key) {
        String[] parts = key.split("\\.");
        // Loads only the en_us file of the namespace named by the key's second dot-separated part,
        // or minecraft if there is none; Minecraft merges the files of every namespace for the
        // chosen language.
        return LOADED.computeIfAbsent(parts.length > 1 ? parts[1] : "minecraft", Language::load).getOrDefault(key, key);
    }

    private static Map<String, String> load(String namespace) {
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() { }.getType());
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}

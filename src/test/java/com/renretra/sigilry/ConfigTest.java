/*
 * Checks how config/sigilry.json is loaded at startup. A missing file is written with the
 * defaults, and given fields are kept while missing ones take their defaults, with the merged
 * result written back. An empty or malformed file yields the defaults.
 */
package com.renretra.sigilry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.Launcher;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Server start reads config/sigilry.json, keeps the user's values and writes the file back. */
class ConfigTest {
    private static final Path FILE = Path.of("config", "sigilry.json");
    private static String firstRun;

    @BeforeAll
    static void start() throws Exception {
        Files.deleteIfExists(FILE);
        // Starting with the file deleted makes the mod write it, and that first content is kept
        // for the defaults test.
        Launcher.start();
        firstRun = Files.readString(FILE);
    }

    @AfterAll
    static void clean() throws Exception {
        Files.deleteIfExists(FILE);
    }

    private static Sigilry.Config load(String json) throws Exception {
        Files.writeString(FILE, json);
        // A fresh initialize reads the file just written and replaces the static config.
        new Sigilry().onInitialize();
        return Sigilry.config;
    }

    @Test
    void firstRunWritesTheDefaults() {
        // Compares after a Gson round trip, so the file's layout and field order don't matter.
        assertEquals(new Gson().toJson(new Sigilry.Config()), new Gson().toJson(new Gson().fromJson(firstRun, Sigilry.Config.class)));
    }

    @Test
    void keepsTheUsersValuesAndFillsMissingFields() throws Exception {
        Sigilry.Config config = load("{\"levelCost\": 5, \"runeWords\": false}");
        assertEquals(5, config.levelCost);
        assertFalse(config.runeWords);
        assertEquals(3, config.applyCost);
        String written = Files.readString(FILE);
        // The written file keeps the given levelCost and adds the missing runesPerItem default of
        // 2.
        assertTrue(written.contains("\"levelCost\": 5") && written.contains("\"runesPerItem\": 2"), written);
    }

    @Test
    void emptyOrUnreadableFileGivesTheDefaults() throws Exception {
        assertEquals(8, load("").levelCost);
        assertTrue(Files.readString(FILE).contains("\"levelCost\": 8"));
        // Changed first, so the next load must replace it rather than keep the old value.
        Sigilry.config.levelCost = 1;
        assertEquals(8, load("{ levelCost: ").levelCost);
    }
}

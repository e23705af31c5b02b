/*
 * Checks how ConfigManager.load() reads the config file in three states: a partial hand-edited
 * file, text that is not JSON, and JSON full of nulls and out-of-range numbers.
 */
package com.draranor.customscoreboard.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draranor.customscoreboard.Game;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfigTest {

    @Test
    void startWritesDefaultsThenEditedBrokenAndNullFilesAreRead() throws Exception {
        Game.fresh();
        assertTrue(Files.readString(Game.CONFIG).contains("\"scoreboardText\": \"&l<gradient:#3FE0FF:#C874FF>MY BOARD"));

        // Keys missing from this partial file keep their defaults. That is why scoreboardText
        // still holds the default board's {name} placeholder.
        Files.writeString(Game.CONFIG, "{\"enabled\": false, \"offsetX\": 12, \"anchor\": \"LEFT\"}");
        ConfigManager.load();
        ScoreboardConfig edited = ConfigManager.get();
        assertFalse(edited.enabled);
        assertEquals(12, edited.offsetX);
        assertEquals(ScoreboardConfig.Anchor.LEFT, edited.anchor);
        assertTrue(edited.scoreboardText.contains("{name}"));

        // Text that cannot be parsed falls back to the defaults: enabled is true and the anchor is
        // RIGHT.
        Files.writeString(Game.CONFIG, "{ not json");
        ConfigManager.load();
        assertTrue(ConfigManager.get().enabled);
        assertEquals(ScoreboardConfig.Anchor.RIGHT, ConfigManager.get().anchor);

        // Null list entries are dropped, and null strings and enums get fallbacks: an empty text,
        // the name counter, an empty rule list, RIGHT and OFF. Numbers are clamped, so scale 9
        // comes back as 4 and opacity -5 as 0.
        Files.writeString(Game.CONFIG, "{\"scoreboardText\": null, \"presets\": [null, {\"name\": null}],"
                + " \"counters\": [{\"name\": null, \"rules\": null}], \"anchor\": null, \"numberStyle\": null,"
                + " \"scale\": 9, \"backgroundOpacity\": -5}");
        ConfigManager.load();
        ScoreboardConfig mended = ConfigManager.get();
        assertEquals("", mended.scoreboardText);
        assertEquals(1, mended.presets.size());
        assertEquals("", mended.presets.get(0).name);
        assertEquals("counter", mended.counters.get(0).name);
        assertTrue(mended.counters.get(0).rules.isEmpty());
        assertEquals(ScoreboardConfig.Anchor.RIGHT, mended.anchor);
        assertEquals(ScoreboardConfig.NumberStyle.OFF, mended.numberStyle);
        assertEquals(4F, mended.scale);
        assertEquals(0, mended.backgroundOpacity);
    }
}

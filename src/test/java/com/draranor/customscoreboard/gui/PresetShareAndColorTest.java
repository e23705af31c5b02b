/*
 * Checks preset share codes both through the Presets tab's Share and Import buttons and directly
 * through PresetShare. It also checks that a picked colour reaches the editor and the gradient
 * builder. The sharing test clears presets and counters between Share and Import, so everything
 * asserted afterwards came out of the clipboard code.
 */
package com.draranor.customscoreboard.gui;

import static com.draranor.customscoreboard.Game.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draranor.customscoreboard.Game;
import com.draranor.customscoreboard.config.ConfigManager;
import com.draranor.customscoreboard.config.PresetShare;
import com.draranor.customscoreboard.config.ScoreboardConfig;
import com.draranor.customscoreboard.counter.Counters;
import com.draranor.customscoreboard.util.TextFormatter;

import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.Test;

class PresetShareAndColorTest {

    @Test
    void sharedPresetComesBackWithItsCounterAndPlainTextImportsNothing() throws Exception {
        ScoreboardConfig cfg = Game.fresh();
        cfg.presets.add(new ScoreboardConfig.Preset("Hardcore", "&cLives {counter:lives}"));
        Counters.ensureFor("{counter:lives}");
        cfg.counters.get(0).value = 7;
        Game.client.method_1507(new CustomScoreboardScreen(null));
        click("Presets");
        click("Share");
        // Share puts a code on the clipboard that starts with the mod id and a colon.
        assertTrue(Game.client.field_1774.method_1460().startsWith("custom-scoreboard:"));

        cfg.presets.clear();
        cfg.counters.clear();
        click("Import from clipboard");
        assertEquals("&cLives {counter:lives}", cfg.presets.get(0).text);
        assertEquals("Hardcore", cfg.presets.get(0).name);
        // The counter's current value of 7 travels in the code, not just its name and rules.
        assertEquals(7, cfg.counters.get(0).value);
        assertNotNull(Game.render().find("Imported \"Hardcore\" with 1 counter."));

        // Plain text has no prefix, so decoding fails, nothing is added, and a message is shown
        // instead.
        Game.client.field_1774.method_1455("just some text");
        click("Import from clipboard");
        assertEquals(1, cfg.presets.size());
        assertNotNull(Game.render().find("No valid share code found on your clipboard."));
    }

    @Test
    void shareCodesSurviveWhiteSpaceAndAnythingElseDecodesToNull() {
        ScoreboardConfig.Preset preset = new ScoreboardConfig.Preset("P", "T");
        // Whitespace on both sides is trimmed before the prefix check, and the empty counter list
        // comes back empty.
        PresetShare.Shared shared = PresetShare.decodeShared("  " + PresetShare.encode(preset, List.of()) + "\n");
        assertEquals("T", shared.preset().text);
        assertTrue(shared.counters().isEmpty());
        // Null or blank input and hello lack the prefix. Each remaining string fails Base64
        // decoding, JSON parsing or the non-null preset check, and every one of these failures
        // returns null.
        for (String notACode : new String[] {null, " ", "hello", "custom-scoreboard:%%%", "custom-scoreboard:e30=",
                "custom-scoreboard:" + Base64.getEncoder().encodeToString("[1".getBytes())}) {
            assertNull(PresetShare.decodeShared(notACode), notACode);
        }
    }

    @Test
    void pickedColourGoesIntoTheEditorAndIntoAGradient() throws Exception {
        ScoreboardConfig cfg = Game.fresh();
        cfg.scoreboardText = "Title";
        Game.client.method_1507(new CustomScoreboardScreen(null));
        click("Color");
        assertInstanceOf(ColorPickerScreen.class, Game.screen());
        // The title ends with a swatch of the starting colour FF5555, drawn in that colour.
        assertEquals("&rPick a color &r&#FF5555\u2588\u2588", TextFormatter.toLegacyString(Game.screen().method_25440()));
        // The fourth swatch appends &#55FF55 to the text and closes the picker back to the
        // settings screen.
        click("\u2588\u2588", 3);
        assertEquals("Title&#55FF55", ConfigManager.get().scoreboardText);
        assertInstanceOf(CustomScoreboardScreen.class, Game.screen());

        click("Gradient");
        click("Start");
        // Inside the gradient builder, the sixth swatch sets the start colour while the end keeps
        // its default.
        click("\u2588\u2588", 5);
        click("Apply");
        assertEquals("Title&#55FF55<gradient:#5555FF:#34EFEA>text</gradient>", cfg.scoreboardText);
    }
}

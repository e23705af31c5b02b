/*
 * Drives the mod's client jobs through the Game harness: the four hotkeys, the join hook that
 * picks a preset by server address, and the Mod Menu entry point. Each test starts from
 * Game.fresh(), which deletes the config file and reloads the defaults. A hotkey acts only after
 * Game.press() is followed by Game.tick(), which fires the end-of-tick event. Results are read
 * from the action-bar overlay message, the live config object and, for the toggle, the saved JSON
 * file.
 */
package com.draranor.customscoreboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draranor.customscoreboard.config.ScoreboardConfig;
import com.draranor.customscoreboard.gui.CustomScoreboardScreen;
import com.draranor.customscoreboard.gui.TextPromptScreen;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class ClientJobsTest {

    /**
     * Presses one mod key and runs one tick so the handler sees the press. It returns the
     * action-bar text that the handler left, which is how each hotkey reports its result.
     */
    private static String pressAndTick(String key) {
        Game.press(key);
        Game.tick();
        return Game.client.field_1705.overlayMessage.getString();
    }

    @Test
    void hotkeysOpenSettingsToggleCyclePresetsAndResetCounters() throws Exception {
        ScoreboardConfig cfg = Game.fresh();
        Game.joinWorld();
        // The prompt screen stands in for whatever screen was open. Opening the settings from it
        // and pressing Done must return to this exact instance, not to the bare game view.
        class_437 chat = new TextPromptScreen(null, class_2561.method_43470("Chat"), null, "", s -> { });
        Game.client.method_1507(chat);
        Game.press("open_config");
        Game.tick();
        assertInstanceOf(CustomScoreboardScreen.class, Game.screen());
        Game.click("Done");
        assertSame(chat, Game.screen());

        assertEquals("Scoreboard: OFF", pressAndTick("toggle"));
        assertFalse(cfg.enabled);
        // The toggle is written to disk at once, so the file already holds the flipped flag.
        assertTrue(Files.readString(Game.CONFIG).contains("\"enabled\": false"));
        assertEquals("Scoreboard: ON", pressAndTick("toggle"));
        assertTrue(cfg.enabled);

        // With no presets the key only reports that. After two are added it starts at the first,
        // copies that preset's text into scoreboardText, and wraps from the last back to the
        // first.
        assertEquals("No presets saved", pressAndTick("cycle_preset"));
        cfg.presets.add(new ScoreboardConfig.Preset("PvP", "Kills"));
        cfg.presets.add(new ScoreboardConfig.Preset("Build", "Blocks"));
        assertEquals("Preset: PvP", pressAndTick("cycle_preset"));
        assertEquals("Kills", cfg.scoreboardText);
        assertEquals("Preset: Build", pressAndTick("cycle_preset"));
        assertEquals("Preset: PvP", pressAndTick("cycle_preset"));

        // Reset puts each counter back to its startValue, here from 3 to 10.
        ScoreboardConfig.Counter lives = new ScoreboardConfig.Counter();
        lives.startValue = 10;
        lives.value = 3;
        cfg.counters.add(lives);
        assertEquals("Counters reset", pressAndTick("reset_counters"));
        assertEquals(10, lives.value);
    }

    @Test
    void joiningAServerAppliesThePresetNamingIt() throws Exception {
        ScoreboardConfig cfg = Game.fresh();
        ScoreboardConfig.Preset skyblock = new ScoreboardConfig.Preset("Skyblock", "Island");
        // The autoServer value is padded and capitalised and is only part of the address, yet
        // mc.hypixel.net still selects it. other.org matches nothing and leaves the default MY
        // BOARD text.
        skyblock.autoServer = " Hypixel ";
        cfg.presets.add(skyblock);
        Game.join("other.org");
        assertTrue(cfg.scoreboardText.contains("MY BOARD"));
        Game.join("mc.hypixel.net");
        assertEquals("Island", cfg.scoreboardText);
    }

    @Test
    void modMenuOpensTheSettingsOverItsParentAndDoneReturns() throws Exception {
        Game.fresh();
        class_437 modList = new TextPromptScreen(null, class_2561.method_43470("Mods"), null, "", s -> { });
        // Takes the first registered modmenu entry point and builds its config screen with modList
        // as the parent.
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        Game.client.method_1507(api.getModConfigScreenFactory().create(modList));
        assertInstanceOf(CustomScoreboardScreen.class, Game.screen());
        Game.click("Done");
        assertSame(modList, Game.screen());
    }
}

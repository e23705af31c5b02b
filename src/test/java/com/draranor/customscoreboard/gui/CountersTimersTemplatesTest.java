/*
 * Works the settings screen's Counters, Timer and Templates tabs by clicking labelled widgets as a
 * player would, then checks the config the edits produced. openSettings empties the board text, so
 * each Insert is checked against exactly the placeholder it adds.
 */
package com.draranor.customscoreboard.gui;

import static com.draranor.customscoreboard.Game.click;
import static com.draranor.customscoreboard.Game.fill;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draranor.customscoreboard.Game;
import com.draranor.customscoreboard.config.ScoreboardConfig;
import com.draranor.customscoreboard.timer.Timers;

import org.junit.jupiter.api.Test;

class CountersTimersTemplatesTest {

    private static ScoreboardConfig openSettings() throws Exception {
        ScoreboardConfig cfg = Game.fresh();
        cfg.scoreboardText = "";
        Game.client.method_1507(new CustomScoreboardScreen(null));
        return cfg;
    }

    @Test
    void countersAreMadeEditedInsertedResetAndDeleted() throws Exception {
        ScoreboardConfig cfg = openSettings();
        click("Counters");
        click("New counter");
        assertInstanceOf(CounterEditScreen.class, Game.screen());
        ScoreboardConfig.Counter counter = cfg.counters.get(0);
        assertEquals("counter1", counter.name);
        // The braces and padding around the typed name are stripped, leaving kills.
        fill("Name", " {kills} ");
        fill("Start", "5");
        // A leading plus sign is accepted, so the value is stored as 7.
        fill("Current", "+7");
        // Changes the first rule's event to Kill a player, then uses the + button to flip its
        // sign. The amount 3 typed next is therefore stored as -3.
        click("When: Hit an entity");
        click("Kill a player");
        click("+");
        fill("Amount", "3");
        // Adds a second rule and removes it through the second Remove button. A third rule is then
        // added and set to Die, leaving two rules.
        click("Add rule");
        click("Remove", 1);
        click("Add rule");
        click("When: Hit an entity");
        click("Die");
        click("Done");
        assertEquals("kills", counter.name);
        assertEquals(5, counter.startValue);
        assertEquals(7, counter.value);
        assertEquals(2, counter.rules.size());
        assertEquals("KILL_PLAYER", counter.rules.get(0).event);
        assertEquals(-3, counter.rules.get(0).amount);
        assertEquals("DEATH", counter.rules.get(1).event);
        // The list row shows the name and value, then the rule count after a gray section-sign
        // code.
        assertNotNull(Game.render().find("kills = 7  \u00a77(2 rules)"));

        // Reset restores startValue 5 over the current 7.
        click("Reset");
        assertEquals(5, counter.value);
        click("Insert");
        assertEquals("{counter:kills}", cfg.scoreboardText);
        click("Counters");
        click("Delete");
        assertTrue(cfg.counters.isEmpty());
    }

    @Test
    void timersAreMadeEditedRestartedInsertedAndDeleted() throws Exception {
        ScoreboardConfig cfg = openSettings();
        click("Timer");
        click("New timer");
        assertInstanceOf(TimerEditScreen.class, Game.screen());
        ScoreboardConfig.TimerDef timer = cfg.timers.get(0);
        assertEquals("timer1", timer.name);
        fill("Name", "boss");
        // Duration accepts seconds, minutes and compound forms: 90s gives 90, 30m gives 1800 and
        // 1h30m gives 5400. Text that cannot be parsed leaves the last valid value.
        fill("Duration", "90s");
        assertEquals(90, timer.duration);
        fill("Duration", "30m");
        assertEquals(1800, timer.duration);
        fill("Duration", "1h30m");
        fill("Duration", "soon");
        assertEquals(5400, timer.duration);
        // Each toggle click flips its setting, so loop ends false and the sound and action bar end
        // on. One click on the sound button moves it from Pling to BELL.
        click("Loop: ON");
        click("Play sound: OFF");
        click("Sound: Pling");
        click("Action bar message: OFF");
        fill("Action bar text", "&cBoss!");
        fill("Seconds", "5");
        assertFalse(timer.loop);
        assertTrue(timer.playSound);
        assertEquals("BELL", timer.sound);
        assertTrue(timer.showActionBar);
        assertEquals("&cBoss!", timer.actionBarText);
        assertEquals(5, timer.actionBarSeconds);
        click("Done");
        assertNotNull(Game.render().find("boss  \u00a77(1h 30m)"));

        // Sixty ticks are enough for the minute-level text to drop from 1h 30m to 1h 29m. Opening
        // Edit and pressing Done then restarts the timer at its full length.
        for (int i = 0; i < 60; i++) Game.tick();
        assertEquals("1h 29m", Timers.remainingText("boss"));
        click("Edit");
        click("Done");
        assertEquals("1h 30m", Timers.remainingText("boss"));
        click("Insert");
        assertEquals("{timer:boss}", cfg.scoreboardText);
        click("Timer");
        click("Delete");
        assertTrue(cfg.timers.isEmpty());
    }

    @Test
    void templatesPreviewUseUndoAndCancel() throws Exception {
        ScoreboardConfig cfg = openSettings();
        cfg.scoreboardText = "Mine";
        click("Templates");
        // Choosing a template only previews it; Cancel leaves the text as it was.
        click("Minimal");
        click("Cancel");
        assertEquals("Mine", cfg.scoreboardText);

        click("Templates");
        click("Counter tracker");
        assertNotNull(Game.render().find("SESSION"));
        // Use this replaces the text and also creates the template's counters, each with a guessed
        // rule. Undo restores the previous text.
        click("Use this");
        assertTrue(cfg.scoreboardText.startsWith("&c&lSESSION"));
        assertEquals("kills KILL_PLAYER, deaths DEATH, mined BREAK_BLOCK", String.join(", ", cfg.counters.stream()
                .map(c -> c.name + " " + c.rules.get(0).event).toList()));
        click("Undo");
        assertEquals("Mine", cfg.scoreboardText);
    }
}

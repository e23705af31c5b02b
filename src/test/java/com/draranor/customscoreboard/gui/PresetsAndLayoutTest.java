/*
 * Drives the config screen through Game's simulated client. Each test starts from Game.fresh(),
 * opens a CustomScoreboardScreen and presses buttons by label, with an index where several rows
 * share a label. It then checks both the ScoreboardConfig fields and what Game.render() or
 * Game.frame() draws. Button labels name the current state, so clicking one switches away from
 * that state.
 */
package com.draranor.customscoreboard.gui;

import static com.draranor.customscoreboard.Game.click;
import static com.draranor.customscoreboard.Game.fill;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draranor.customscoreboard.Game;
import com.draranor.customscoreboard.config.ScoreboardConfig;

import java.nio.file.Files;

import net.minecraft.class_11909;
import net.minecraft.class_332;
import net.minecraft.class_339;

import org.junit.jupiter.api.Test;

class PresetsAndLayoutTest {

    private static ScoreboardConfig openTab(String tab) throws Exception {
        ScoreboardConfig cfg = Game.fresh();
        Game.client.method_1507(new CustomScoreboardScreen(null));
        click(tab);
        return cfg;
    }

    @Test
    void presetsApplyEditAutoDeleteAndScroll() throws Exception {
        ScoreboardConfig cfg = Game.fresh();
        for (int i = 0; i < 10; i++) cfg.presets.add(new ScoreboardConfig.Preset("P" + i, "Text " + i));
        cfg.presets.get(0).text = "Lives {counter:lives}";
        cfg.presets.get(1).autoServer = "mc.net";
        Game.client.method_1507(new CustomScoreboardScreen(null));
        click("Presets");
        assertNotNull(Game.render().find("P1  \u00a77[auto: mc.net]"));

        // Applying a preset copies its text into the board and also adds the counter that its
        // {counter:lives} placeholder names.
        click("Apply", 0);
        assertEquals("Lives {counter:lives}", cfg.scoreboardText);
        assertEquals("lives", cfg.counters.get(0).name);

        click("Auto", 2);
        // Spaces around the server are trimmed before it is stored, and an empty entry clears it
        // to "".
        fill("Auto-apply on server", "  play.org ");
        click("OK");
        assertEquals("play.org", cfg.presets.get(2).autoServer);
        click("Auto", 1);
        fill("Auto-apply on server", "");
        click("OK");
        assertEquals("", cfg.presets.get(1).autoServer);

        // No keeps all ten presets; Yes removes P0, shifts P1 to index 0 and returns to the main
        // screen.
        click("Del", 0);
        click("No");
        assertEquals(10, cfg.presets.size());
        click("Del", 0);
        click("Yes");
        assertEquals("P1", cfg.presets.get(0).name);
        assertInstanceOf(CustomScoreboardScreen.class, Game.screen());

        assertEquals("P1", firstRow());
        // Down scrolls one row, which brings P2 and the auto server set above to the top; Up
        // scrolls back.
        click("Down");
        assertEquals("P2  \u00a77[auto: play.org]", firstRow());
        click("Up");
        // With the list at the top again, the second Edit button belongs to P2. Its text replaces
        // the board text and the General tab opens, so that tab's button goes inactive. Undo then
        // restores the applied preset's text.
        click("Edit", 1);
        assertEquals("Text 2", cfg.scoreboardText);
        assertEquals("Text 2", Game.render().find("Text 2").text());
        assertFalse(Game.widget("General", 0).field_22763, "the General tab is open");
        click("Undo");
        assertEquals("Lives {counter:lives}", cfg.scoreboardText);
    }

    /**
     * Preset labels are drawn at x 24, so the first text at that x is the top visible row.
     */
    private static String firstRow() {
        return Game.render().texts.stream().filter(t -> t.x() == 24).findFirst().orElseThrow().text();
    }

    /** Clicks the slider labelled {@code label} where its value becomes {@code fraction} (0..1). */
    private static void slide(String label, double fraction) {
        class_339 slider = Game.widget(label, 0);
        // Maps the fraction onto a track from 4 px inside the left edge to 4 px inside the right
        // edge, so 0 lands at left + 4 and 1 at left + width - 4.
        Game.clickAt(slider.method_46426() + 4 + fraction * (slider.method_25368() - 8), slider.method_46427() + 10);
    }

    @Test
    void layoutButtonsAndSlidersChangeTheDrawnBoard() throws Exception {
        ScoreboardConfig cfg = openTab("Layout");
        click("Side: Right");
        assertEquals(ScoreboardConfig.Anchor.LEFT, cfg.anchor);
        // The fractions land on round values: 0.5625 of Offset X gives 50, and 1.75 / 3.75 of
        // Scale gives 2, as a range starting at 0.25 and spanning 3.75 would.
        slide("Offset X", 0.5625);
        slide("Offset Y", 0.5);
        // After the 0.5 click, a drag on to 0.475 of the 292-px track is what leaves offsetY at
        // -20, so drags set the value too.
        Game.screen().method_25403(new class_11909(Game.widget("Offset Y", 0).method_46426() + 4 + 0.475 * 292, 0), 0, 0);
        slide("Scale", 1.75 / 3.75);
        slide("Background opacity", 1);
        click("Background: ON");
        click("Background: OFF");
        click("Shadow: ON");
        assertEquals(50, cfg.offsetX);
        assertEquals(-20, cfg.offsetY);
        assertEquals(2F, cfg.scale, 0.001F);
        assertTrue(cfg.showBackground);
        assertFalse(cfg.textShadow);
        assertTrue(Files.readString(Game.CONFIG).contains("\"offsetY\": -20"));

        // Once the screen is closed in a world, the HUD board uses the new layout: scale 2 and no
        // shadow.
        Game.joinWorld();
        Game.screen().method_25419();
        class_332 frame = Game.frame();
        assertEquals(new class_332.DrawnText("Player", 106, 78, 0xFFFFFFFF, false, 2F), frame.find("Player"));
        assertEquals(0xFF000000, frame.fills.get(0).color());

        ScoreboardConfig.Counter gold = new ScoreboardConfig.Counter();
        gold.name = "gold";
        gold.value = 2500;
        cfg.counters.add(gold);
        cfg.scoreboardText = "Gold {counter:gold}";
        Game.client.method_1507(new CustomScoreboardScreen(null));
        click("Layout");
        // Each click moves the style on, from Off to Commas to Short and back to Off, and the next
        // frame shows it: 2500 appears as "2,500", then as "2.5K".
        click("Number format: Off");
        assertEquals("Gold 2,500", Game.frame().texts.get(0).text());
        click("Number format: Commas");
        assertEquals("Gold 2.5K", Game.frame().texts.get(0).text());
        click("Number format: Short");
        assertEquals(ScoreboardConfig.NumberStyle.OFF, cfg.numberStyle);
    }

    @Test
    void showOnLocksToTheCurrentServerAndDragMovesTheBoard() throws Exception {
        ScoreboardConfig cfg = openTab("Layout");
        click("Show on: All servers");
        assertNotNull(Game.render().find("Join a world or server first, then lock it here."));
        Game.joinWorld();
        Game.join("mc.test.net");
        // Once joined, one click locks the board to the current server and another click clears
        // the lock to "".
        click("Show on: All servers");
        assertEquals("mc.test.net", cfg.restrictToServer);
        click("Show on: mc.test.net only");
        assertEquals("", cfg.restrictToServer);
        // In singleplayer the lock stores "*singleplayer*", and the label then reads "Singleplayer
        // only".
        Game.client.singleplayer = true;
        click("Show on: All servers");
        assertEquals("*singleplayer*", cfg.restrictToServer);
        assertNotNull(Game.widget("Show on: Singleplayer only", 0));

        click("Drag on screen");
        assertInstanceOf(PositionScreen.class, Game.screen());
        // The position screen outlines the board in 0xFF55FF55. Pressing 5 px inside it and
        // dragging with deltas -30 and 10 leaves offsetX at -30 and offsetY at 10, and both are
        // already saved to the file.
        class_332.Fill outline = Game.render().fills.stream().filter(f -> f.color() == 0xFF55FF55).findFirst().orElseThrow();
        Game.clickAt(outline.x1() + 5, outline.y1() + 5);
        Game.screen().method_25403(new class_11909(outline.x1() - 25, outline.y1() + 15), -30, 10);
        Game.screen().method_25406(new class_11909(outline.x1() - 25, outline.y1() + 15));
        assertEquals(-30, cfg.offsetX);
        assertEquals(10, cfg.offsetY);
        assertTrue(Files.readString(Game.CONFIG).contains("\"offsetX\": -30"));
        click("Done");
        assertInstanceOf(CustomScoreboardScreen.class, Game.screen());
        assertNull(Game.render().find("Move scoreboard"));
    }
}

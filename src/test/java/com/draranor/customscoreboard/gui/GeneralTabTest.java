/*
 * Covers the General tab: typing into the editor, the formatting toolbar and pickers, loading the
 * server sidebar, undo, saving presets, and the gradient builder. Each test opens the screen with
 * a null parent over a fresh config whose board text it sets, so Done leaves no screen open.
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

import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_8646;

import org.junit.jupiter.api.Test;

class GeneralTabTest {

    private static ScoreboardConfig openSettings(String text) throws Exception {
        ScoreboardConfig cfg = Game.fresh();
        cfg.scoreboardText = text;
        Game.client.method_1507(new CustomScoreboardScreen(null));
        return cfg;
    }

    @Test
    void editorTypingToolbarPickersAndDone() throws Exception {
        ScoreboardConfig cfg = openSettings("Title");
        // Typing reaches the editor without a click, so the editor must have focus when the screen
        // opens. Each key updates scoreboardText at once.
        Game.type(" Hi");
        assertEquals("Title Hi", cfg.scoreboardText);
        assertNotNull(Game.render().find("Title Hi"), "the live preview draws the new text");
        click("Mod: ON");
        assertFalse(cfg.enabled);
        assertNotNull(Game.widget("Mod: OFF", 0));

        // B, I, U and S append &l, &o, &n and &m. The Icon, Variable and Effects pickers then
        // append their tokens and return to the settings screen.
        for (String button : new String[] {"B", "I", "U", "S"}) click(button);
        click("Icon");
        click("\u2605");
        click("Variable");
        click("FPS");
        click("Effects");
        click("Rainbow");
        assertInstanceOf(CustomScoreboardScreen.class, Game.screen());
        assertEquals("Title Hi&l&o&n&m\u2605{fps}<rainbow>text</rainbow>", cfg.scoreboardText);
        click("Effects");
        click("Flowing gradient");
        click("Apply");
        // Flowing gradient goes through the gradient builder, whose Apply appends an agradient tag
        // in the builder's default colours.
        assertTrue(cfg.scoreboardText.endsWith("<agradient:#1E7FE5:#34EFEA>text</agradient>"));

        // Done with no parent closes every screen and writes the file.
        click("Done");
        assertNull(Game.screen());
        assertTrue(Files.readString(Game.CONFIG).contains("agradient"));
    }

    @Test
    void loadServerBoardUndoAndSaveAsPreset() throws Exception {
        ScoreboardConfig cfg = openSettings("Mine");
        Game.joinWorld();
        click("Load server board");
        assertNotNull(Game.render().find("No server scoreboard detected right now."));
        // With no sidebar objective the load only shows a message. Undo is pressed up to 30 times,
        // until the history reports that it is empty.
        for (int i = 0; i < 30 && Game.render().find("Nothing to undo.") == null; i++) click("Undo");
        assertNotNull(Game.render().find("Nothing to undo."));

        cfg.scoreboardText = "Mine";
        class_269 scoreboard = Game.client.field_1687.method_8428();
        // Once an objective is placed in display slot class_8646.field_45157, loading replaces the
        // text with the two sb placeholders, and Undo brings back Mine.
        scoreboard.method_1158(class_8646.field_45157, new class_266(scoreboard, class_2561.method_43470("Server")));
        Game.client.method_1507(new CustomScoreboardScreen(null));
        click("Load server board");
        assertEquals("{sb_title}\n{sb_lines}", cfg.scoreboardText);
        click("Undo");
        assertEquals("Mine", cfg.scoreboardText);

        // The first save is named PvP. The second gets the generated name Preset 2. Saving as pvp
        // replaces PvP regardless of case, so two presets remain, with pvp last and holding Mine!.
        click("Save as preset");
        click("Preset name");
        Game.type("PvP");
        click("Save");
        click("Save as preset");
        click("Save");
        click("Scoreboard editor");
        Game.type("!");
        click("Save as preset");
        fill("Preset name", "pvp");
        click("Save");
        assertEquals(2, cfg.presets.size());
        assertEquals("Preset 2", cfg.presets.get(0).name);
        assertEquals("pvp", cfg.presets.get(1).name);
        assertEquals("Mine!", cfg.presets.get(1).text);
        click("Presets");
        // Deletes the second preset after the Yes confirmation. A later generated name skips the
        // taken Preset 2 and becomes Preset 3.
        click("Del", 1);
        click("Yes");
        click("General");
        click("Save as preset");
        click("Save");
        assertEquals("Mine", cfg.presets.get(0).text, "a generated name leaves Preset 2 as it was");
        assertEquals("Preset 3", cfg.presets.get(1).name);
    }

    @Test
    void gradientBuilderTakesPickedColoursAndTextAndCancelInsertsNothing() throws Exception {
        ScoreboardConfig cfg = openSettings("");
        click("Gradient");
        click("End");
        // Picks the eighth swatch as the End colour. Emptying the gradient text makes Apply use
        // the word text.
        click("\u2588\u2588", 7);
        assertInstanceOf(GradientPickerScreen.class, Game.screen());
        fill("Gradient text", "");
        click("Apply");
        assertEquals("<gradient:#1E7FE5:#FFFFFF>text</gradient>", cfg.scoreboardText);

        click("Gradient");
        fill("Gradient text", "Hello");
        click("Start");
        // The builder starts again from its default end colour; only Start changes, to the first
        // swatch.
        click("\u2588\u2588", 0);
        click("Apply");
        assertTrue(cfg.scoreboardText.endsWith("<gradient:#FF5555:#34EFEA>Hello</gradient>"));
        String before = cfg.scoreboardText;
        click("Gradient");
        // Cancel returns to the settings screen and inserts nothing.
        click("Cancel");
        assertEquals(before, cfg.scoreboardText);
        assertInstanceOf(CustomScoreboardScreen.class, Game.screen());
    }
}

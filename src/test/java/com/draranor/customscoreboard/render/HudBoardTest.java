/*
 * Checks how the board template reaches the HUD. board() builds a fresh config on a joined world
 * and server, with a six-row template of codes, {right} splits, coordinates, server, formatted
 * counters and a bar. Game.frame() renders one HUD frame, and the test compares its texts and
 * fills by position. The last test calls InGameHudMixin's sidebar handler by reflection, so that
 * the server's sidebar objective feeds the {sb_*} placeholders.
 */
package com.draranor.customscoreboard.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draranor.customscoreboard.Game;
import com.draranor.customscoreboard.config.ScoreboardConfig;
import com.draranor.customscoreboard.mixin.InGameHudMixin;

import java.lang.reflect.Method;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_8646;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class HudBoardTest {

    /**
     * The block coordinates 1, 2 and 3 fill the {x} {y} {z} row, and the gold counter at 12345
     * feeds both the comma form and the short form on one row.
     */
    private static ScoreboardConfig board() throws Exception {
        ScoreboardConfig cfg = Game.fresh();
        class_746 player = Game.joinWorld();
        player.blockX = 1;
        player.blockY = 2;
        player.blockZ = 3;
        Game.join("mc.test.net");
        cfg.scoreboardText = String.join("\n", "&lBoard", "&7Player{right}&f{name}", "{x} {y} {z}", "{server}",
                "Gold{right}{counter:gold|comma} {counter:gold|short}", "{bar:3:10:5}");
        ScoreboardConfig.Counter gold = new ScoreboardConfig.Counter();
        gold.name = "gold";
        gold.value = 12345;
        cfg.counters.add(gold);
        return cfg;
    }

    @Test
    void frameDrawsTheTemplateAnchoredRightThenLeftWithOffsetsAndScale() throws Exception {
        ScoreboardConfig cfg = board();
        class_332 frame = Game.frame();
        // Widest row "Gold" + gap + "12,345 12.3K" = 102 px; right edge 480 - 3; six rows centred: top 108.
        assertEquals(new class_332.DrawnText("Board", 408, 109, 0xFFFFFFFF, true, 1F), frame.texts.get(0));
        // Left parts start at 477 - 102 = 375 and right parts end at 477, so "Steve", 30 px wide,
        // starts at 447. Rows are 9 px apart, which puts the second row at 118 and the sixth at
        // 154. The title at 408 is not left-aligned like the rows below it.
        assertEquals(375, frame.find("Player").x());
        assertEquals(477 - 30, frame.find("Steve").x());
        assertEquals(118, frame.find("Steve").y());
        assertEquals(375, frame.find("1 2 3").x());
        assertEquals(375, frame.find("mc.test.net").x());
        assertEquals(477 - 72, frame.find("12,345 12.3K").x());
        // {bar:3:10:5} shows 3 of 10 over 5 cells, which is 1.5 cells, drawn as two filled cells
        // and three empty ones.
        assertEquals(154, frame.find("\u2588\u2588\u2591\u2591\u2591").y());
        // The first fill backs the title row, reaching 2 px past the text on each side (373 to
        // 479) and running from 108 to 117.
        assertEquals(new class_332.Fill(373, 108, 479, 117, 0x8C000000), frame.fills.get(0));

        cfg.anchor = ScoreboardConfig.Anchor.LEFT;
        cfg.offsetX = 10;
        cfg.offsetY = -20;
        cfg.scale = 2F;
        cfg.backgroundOpacity = 100;
        frame = Game.frame();
        // Laid out on a 240x135 screen, then doubled: left 3 + 10, top (135 - 54) / 2 - 20.
        assertEquals(new class_332.DrawnText("Player", 26, 60, 0xFFFFFFFF, true, 2F), frame.find("Player"));
        assertEquals(0xFF000000, frame.fills.get(0).color());
    }

    @Test
    void nothingIsDrawnWhenOffHiddenOnAnotherServerOrBlank() throws Exception {
        ScoreboardConfig cfg = board();
        cfg.enabled = false;
        assertTrue(Game.frame().texts.isEmpty());
        cfg.enabled = true;
        Game.client.field_1690.field_1842 = true;
        assertTrue(Game.frame().texts.isEmpty());
        Game.client.field_1690.field_1842 = false;
        // Another server hides the board, but "TEST.net" still matches the joined address, so the
        // server check ignores case and does not need the whole address.
        cfg.restrictToServer = "other.net";
        assertTrue(Game.frame().texts.isEmpty());
        cfg.restrictToServer = "TEST.net";
        assertFalse(Game.frame().texts.isEmpty());
        // A template of only spaces and line breaks counts as blank.
        cfg.scoreboardText = "  \n ";
        assertTrue(Game.frame().texts.isEmpty());
    }

    @Test
    void sidebarHookDrawsTheServerBoardInTheTemplateAndCancelsVanilla() throws Exception {
        ScoreboardConfig cfg = board();
        class_269 scoreboard = Game.client.field_1687.method_8428();
        class_266 sidebar = new class_266(scoreboard,
                class_2561.method_43470("SKYBLOCK").method_10862(class_2583.field_24360.method_10977(class_124.field_1054)));
        scoreboard.method_1158(class_8646.field_45157, sidebar);
        // Scores are set out of order. Rows are listed from high score to low: Coins 3, Rank 2,
        // Purse 1, then the § row at 0. The "#hidden" entry is left out even though its score is
        // highest.
        scoreboard.setScore("Purse: 7", sidebar, 1);
        scoreboard.setScore("Coins: 1500", sidebar, 3);
        scoreboard.setScore("#hidden", sidebar, 9);
        scoreboard.setScore("Rank", sidebar, 2);
        // The team wraps its prefix and suffix around the name, which gives "[VIP] Rank *".
        class_268 vip = new class_268();
        vip.method_1138(class_2561.method_43470("[VIP] "));
        vip.method_1139(class_2561.method_43470(" *"));
        scoreboard.method_1172("Rank", vip);
        // As servers build rows: an invisible § code holds the score, its team's prefix and suffix the text.
        scoreboard.setScore("\u00a71", sidebar, 0);
        class_268 kills = new class_268();
        kills.method_1138(class_2561.method_43470("Kills: "));
        kills.method_1139(class_2561.method_43470("17"));
        scoreboard.method_1172("\u00a71", kills);
        cfg.scoreboardText = "{sb_title}\n{sb_lines}\nFirst value{right}{sb_val_1}\nKills{right}{sb_val_4}";

        assertTrue(Game.frame().texts.isEmpty(), "with a sidebar only the hook draws");
        class_332 frame = new class_332(Game.WIDTH, Game.HEIGHT);
        CallbackInfo ci = sidebarHook(frame, sidebar);
        assertTrue(ci.isCancelled());
        assertEquals("SKYBLOCK", frame.texts.get(0).text());
        assertEquals("Coins: 1500", frame.texts.get(1).text());
        assertEquals("[VIP] Rank *", frame.texts.get(2).text());
        assertEquals("Purse: 7", frame.texts.get(3).text());
        // Texts 4 and 5 are the Kills line and the "First value" label, so the two right-hand
        // values sit at 6 and 8.
        assertEquals("1500", frame.texts.get(6).text());
        assertEquals("17", frame.texts.get(8).text());
        assertNull(frame.find("#hidden"));

        // With an empty template the hook neither cancels nor draws, which leaves the vanilla
        // sidebar to render.
        cfg.scoreboardText = "";
        frame = new class_332(Game.WIDTH, Game.HEIGHT);
        assertFalse(sidebarHook(frame, sidebar).isCancelled());
        assertTrue(frame.texts.isEmpty());
    }

    /** Calls the mixin's handler as the woven InGameHud.renderScoreboardSidebar does at its head. */
    private static CallbackInfo sidebarHook(class_332 context, class_266 objective) throws Exception {
        Method handler = InGameHudMixin.class.getDeclaredMethod("customScoreboard$override",
                class_332.class, class_266.class, CallbackInfo.class);
        handler.setAccessible(true);
        // The info is made cancellable, as a cancelling head injection needs, so that isCancelled
        // reports what the handler did.
        CallbackInfo ci = new CallbackInfo("method_1757", true);
        handler.invoke(new InGameHudMixin(), context, objective, ci);
        return ci;
    }
}

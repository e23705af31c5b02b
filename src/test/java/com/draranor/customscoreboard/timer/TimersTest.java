/*
 * Runs named and inline timers against simulated ticks, 20 per second, and reads their time from
 * the board. shown() renders a frame and takes the text drawn right after a row's label, which is
 * that row's {right} part.
 */
package com.draranor.customscoreboard.timer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draranor.customscoreboard.Game;
import com.draranor.customscoreboard.config.ScoreboardConfig;
import com.draranor.customscoreboard.util.TextFormatter;

import java.util.List;

import net.minecraft.class_1113;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class TimersTest {

    /** The right-hand text drawn on the row whose left part is {@code label}. */
    private static String shown(String label) {
        class_332 frame = Game.frame();
        return frame.texts.get(frame.texts.indexOf(frame.find(label)) + 1).text();
    }

    private static void ticks(int n) {
        for (int i = 0; i < n; i++) Game.tick();
    }

    @Test
    void timersCountDownWithTicksFinishAndLoopAndInlineOnesFollowTheClock() throws Exception {
        ScoreboardConfig cfg = Game.fresh();
        Game.joinWorld();
        ScoreboardConfig.TimerDef egg = new ScoreboardConfig.TimerDef();
        egg.name = "egg";
        egg.duration = 2;
        egg.loop = false;
        egg.playSound = true;
        egg.sound = "BELL";
        egg.showActionBar = true;
        egg.actionBarText = "&aHatched!";
        egg.actionBarSeconds = 1;
        ScoreboardConfig.TimerDef wave = new ScoreboardConfig.TimerDef();
        wave.name = "wave";
        wave.duration = 1;
        cfg.timers.addAll(List.of(egg, wave));
        cfg.scoreboardText = "Timers\nEgg{right}{timer:egg}\nWave{right}{timer:wave}\nBoss{right}{timer:1h24m}";

        // Egg shows 2s, 1s and 0s, one step every 20 ticks. At zero it plays BELL once as the
        // note-block bell and shows "Hatched!" with its &a code stripped from the plain string.
        // Wave, left at its default loop setting, has restarted by then.
        assertEquals("2s", shown("Egg"));
        ticks(20);
        assertEquals("1s", shown("Egg"));
        ticks(20);
        assertEquals("0s", shown("Egg"));
        List<class_1113> played = Game.client.method_1483().played;
        assertEquals(1, played.size());
        assertEquals("minecraft:block.note_block.bell", played.get(0).method_4775().toString());
        assertEquals("Hatched!", Game.client.field_1705.overlayMessage.getString());
        assertEquals("1s", shown("Wave"), "a looping timer starts again");
        // Twenty more ticks leave the finished, non-looping egg at 0s and play no second sound.
        ticks(20);
        assertEquals("0s", shown("Egg"));
        assertEquals(1, played.size());

        Game.client.field_1705.overlayMessage = null;
        // Real time passes here, not ticks, and after it the tick does not put the message back.
        Thread.sleep(1100);
        Game.tick();
        assertNull(Game.client.field_1705.overlayMessage, "the message is shown for its seconds only");

        // The inline timer counts to the next multiple of 5040 s, 5040 - now % 5040; for example,
        // now % 5040 = 40 gives 5000, shown as "1h 23m". Both second readings are accepted in case
        // the clock rolls over.
        long before = System.currentTimeMillis() / 1000L;
        String boss = shown("Boss");
        long after = System.currentTimeMillis() / 1000L;
        assertTrue(boss.equals(TextFormatter.formatDuration(5040 - before % 5040))
                || boss.equals(TextFormatter.formatDuration(5040 - after % 5040)), boss);
    }
}

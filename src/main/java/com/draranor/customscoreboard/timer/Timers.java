package com.draranor.customscoreboard.timer;

import com.draranor.customscoreboard.config.ConfigManager;
import com.draranor.customscoreboard.config.ScoreboardConfig;
import com.draranor.customscoreboard.util.TextFormatter;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Tracks countdown timers defined in the config. Timers count down by themselves
 * every tick; when one reaches zero it can play a sound and/or flash a temporary
 * action-bar message, and may auto-restart if it loops.
 *
 * <p>In-memory only - the remaining time is not saved to disk.</p>
 */
public final class Timers {

    private Timers() {}

    /** Remaining ticks per timer name. */
    private static final Map<String, Integer> remaining = new HashMap<>();

    private static class_2561 actionBar;
    private static long actionBarExpiry;

    /** Run once per client tick: advance timers and drain the action-bar message. */
    public static void tick(class_310 client) {
        ScoreboardConfig cfg = ConfigManager.get();

        for (ScoreboardConfig.TimerDef t : cfg.timers) {
            // Durations below 1 second are clamped to 1, at 20 ticks per second, so a duration of
            // 30 gives 600 ticks.
            int total = Math.max(1, t.duration) * 20;
            // A timer with no entry starts at its full length, which is how reset() restarts it.
            int rem = remaining.getOrDefault(t.name, total);
            // A timer already at 0 (finished, not looping) stays there, so onFinish runs only on
            // the tick the count reaches 0.
            if (rem > 0 && --rem <= 0) {
                onFinish(client, t);
                // A looping timer restarts immediately instead of sitting at zero.
                rem = t.loop ? total : 0;
            }
            remaining.put(t.name, rem);
        }

        // Forget timers that no longer exist in the config.
        remaining.keySet().removeIf(n ->
                cfg.timers.stream().noneMatch(t -> t.name.equals(n)));

        // The message is re-sent every tick until its wall-clock expiry; while there is no player
        // it is neither sent nor cleared.
        if (actionBar != null && client.field_1724 != null) {
            if (System.currentTimeMillis() < actionBarExpiry) {
                client.field_1705.method_1758(actionBar, false);
            } else {
                actionBar = null;
            }
        }
    }

    private static void onFinish(class_310 client, ScoreboardConfig.TimerDef t) {
        if (t.playSound && client.method_1483() != null) {
            client.method_1483().method_4873(class_1109.method_4757(
                    TimerSound.byName(t.sound).event(), 1.0f, 1.0f));
        }

        if (t.showActionBar && !t.actionBarText.isBlank()) {
            actionBar = TextFormatter.parse(t.actionBarText);
            // Seconds below 1 are clamped to 1. A second timer finishing replaces both the pending
            // message and its expiry.
            actionBarExpiry = System.currentTimeMillis() + Math.max(1, t.actionBarSeconds) * 1000L;
        }
    }

    /**
     * Remaining time of the named timer as text (the same format {@code {timer:name}}
     * uses for a named timer), or {@code null} if no timer with that name exists.
     */
    public static String remainingText(String name) {
        for (ScoreboardConfig.TimerDef t : ConfigManager.get().timers) {
            // The lookup ignores case, but the map key is the name as written in the config; the
            // first match wins.
            if (t.name.equalsIgnoreCase(name)) {
                int rem = remaining.getOrDefault(t.name, Math.max(1, t.duration) * 20);
                // Ticks are truncated to whole seconds, e.g. 599 ticks shows as 29s.
                return TextFormatter.formatDuration(Math.max(0, rem) / 20);
            }
        }
        return null;
    }

    /** Restart a timer from its full duration. */
    public static void reset(String name) {
        // Matches the name exactly, unlike remainingText; removing an absent name does nothing.
        remaining.remove(name);
    }
}

/*
 * Edits one TimerDef in place. Each text box writes its parsed value straight into the object as
 * it changes. Each toggle button flips a field, saves the config and relabels itself. The text-box
 * values reach storage only through one of those saves or the one on close. Closing through
 * method_25419 calls Timers.reset with the timer's current name, then saves and returns to the
 * parent.
 */
package com.draranor.customscoreboard.gui;

import com.draranor.customscoreboard.config.ConfigManager;
import com.draranor.customscoreboard.config.ScoreboardConfig;
import com.draranor.customscoreboard.timer.TimerSound;
import com.draranor.customscoreboard.timer.Timers;
import com.draranor.customscoreboard.util.TextFormatter;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Edits a single timer — name, duration, looping, and what it does when it finishes. */
public class TimerEditScreen extends class_437 {
    private final class_437 parent;
    /**
     * The object being edited; its fields are written directly and no copy is made.
     */
    private final ScoreboardConfig.TimerDef timer;

    public TimerEditScreen(class_437 parent, ScoreboardConfig.TimerDef timer) {
        super(class_2561.method_43470("Edit timer"));
        this.parent = parent;
        this.timer = timer;
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        int x = cx - 150;

        class_342 name = new class_342(this.field_22793, x, 36, 300, 18, class_2561.method_43470("Name"));
        name.method_1880(32);
        name.method_1852(timer.name);
        name.method_47404(class_2561.method_43470("Timer name (used as {timer:name})"));
        // Trimmed and stripped of braces so the name fits inside a {timer:name} placeholder; e.g.
        // " {boss} " becomes "boss".
        name.method_1863(s -> timer.name = s.trim().replace("{", "").replace("}", ""));
        method_37063(name);

        class_342 duration = new class_342(this.field_22793, x, 74, 120, 18, class_2561.method_43470("Duration"));
        // Shown in the largest unit from compact() that divides evenly; e.g. 5400 seconds shows as
        // 90m.
        duration.method_1852(compact(timer.duration));
        duration.method_47404(class_2561.method_43470("30m, 1h30m, 90s"));
        duration.method_1863(s -> {
            long secs = TextFormatter.parseDuration(s);
            // Only positive results are stored, so an incomplete or unparseable entry leaves the
            // previous duration in place.
            if (secs > 0) timer.duration = (int) secs;
        });
        method_37063(duration);

        method_37063(class_4185.method_46430(loopLabel(), b -> {
            // Toggles save at once, unlike the text boxes.
            timer.loop = !timer.loop;
            ConfigManager.save();
            b.method_25355(loopLabel());
        }).method_46434(cx + 30, 74, 120, 20).method_46431());

        // On finish.
        method_37063(class_4185.method_46430(toggle("Play sound", timer.playSound), b -> {
            timer.playSound = !timer.playSound;
            ConfigManager.save();
            b.method_25355(toggle("Play sound", timer.playSound));
        }).method_46434(x, 104, 150, 20).method_46431());
        method_37063(class_4185.method_46430(soundLabel(), b -> {
            // Stores the name() of the sound that follows the current one, so the field keeps the
            // constant's name, not its label.
            timer.sound = TimerSound.byName(timer.sound).next().name();
            ConfigManager.save();
            b.method_25355(soundLabel());
        }).method_46434(cx, 104, 150, 20).method_46431());

        method_37063(class_4185.method_46430(toggle("Action bar message", timer.showActionBar), b -> {
            timer.showActionBar = !timer.showActionBar;
            ConfigManager.save();
            b.method_25355(toggle("Action bar message", timer.showActionBar));
        }).method_46434(x, 134, 300, 20).method_46431());

        class_342 barText = new class_342(this.field_22793, x, 166, 230, 18, class_2561.method_43470("Action bar text"));
        barText.method_1880(128);
        barText.method_1852(timer.actionBarText);
        barText.method_47404(class_2561.method_43470("&aTimer finished!"));
        // Stored exactly as typed, without trimming.
        barText.method_1863(s -> timer.actionBarText = s);
        method_37063(barText);

        class_342 barSecs = new class_342(this.field_22793, x + 236, 166, 64, 18, class_2561.method_43470("Seconds"));
        barSecs.method_1852(Integer.toString(timer.actionBarSeconds));
        barSecs.method_47404(class_2561.method_43470("secs"));
        barSecs.method_1863(s -> {
            try {
                // Values below 1 become 1; text that is not an integer is ignored and keeps the
                // last valid value, e.g. "-" leaves it unchanged and "0" sets 1.
                timer.actionBarSeconds = Math.max(1, Integer.parseInt(s.trim()));
            } catch (NumberFormatException ignored) {}
        });
        method_37063(barSecs);

        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(cx - 50, this.field_22790 - 28, 100, 20).method_46431());
    }

    private class_2561 loopLabel() {
        return class_2561.method_43470("Loop: " + (timer.loop ? "ON" : "OFF"));
    }

    private class_2561 soundLabel() {
        return class_2561.method_43470("Sound: " + TimerSound.byName(timer.sound).label);
    }

    private static class_2561 toggle(String name, boolean on) {
        return class_2561.method_43470(name + ": " + (on ? "ON" : "OFF"));
    }

    /**
     * Uses hours if the count divides by 3600, else minutes if it divides by 60, else seconds;
     * zero or negative counts always fall through to seconds, e.g. 7200 gives 2h and 90 gives 90s.
     */
    private static String compact(int secs) {
        if (secs > 0 && secs % 3600 == 0) return (secs / 3600) + "h";
        if (secs > 0 && secs % 60 == 0) return (secs / 60) + "m";
        return secs + "s";
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int cx = this.field_22789 / 2;
        int x = cx - 150;
        context.method_27534(this.field_22793, this.field_22785, cx, 18, 0xFFFFFFFF);
        // Section labels sit ten above the widgets they describe: 64 over the duration box at 74,
        // 94 over the buttons at 104, and 156 over the text boxes at 166.
        context.method_27535(this.field_22793, class_2561.method_43470("Duration"), x, 64, 0xFFAAAAAA);
        context.method_27535(this.field_22793, class_2561.method_43470("When the timer finishes:"), x, 94, 0xFFAAAAAA);
        context.method_27535(this.field_22793, class_2561.method_43470("Action bar text  •  show for (secs):"), x, 156, 0xFFAAAAAA);
    }

    @Override
    public void method_25419() {
        // The reset uses the name as it stands now, after any rename made in the name box.
        Timers.reset(timer.name);
        ConfigManager.save();
        this.field_22787.method_1507(parent);
    }
}

/*
 * Edits one ScoreboardConfig.Counter in place: the widgets built in method_25426 write straight
 * into the counter object and its rules list, so changes land on the same config state that
 * ConfigManager saves. Each rule row pairs an event button, which opens a GridPickerScreen over
 * every CounterEvent, with a sign toggle and an amount box that share one per-row sign flag, so
 * each edit stores magnitude times sign. Adding or removing a rule saves and then calls
 * method_41843, and closing saves once more before returning to the parent.
 */
package com.draranor.customscoreboard.gui;

import com.draranor.customscoreboard.config.ConfigManager;
import com.draranor.customscoreboard.config.ScoreboardConfig;
import com.draranor.customscoreboard.counter.CounterEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Edits one counter: name, start value, current value, and its event rules. */
public class CounterEditScreen extends class_437 {

    /**
     * Screen that method_25419 returns to.
     */
    private final class_437 parent;
    /**
     * The counter being edited; every callback below mutates this object directly rather than a
     * copy.
     */
    private final ScoreboardConfig.Counter counter;

    /**
     * Opening the editor on a counter with no rules adds one, but nothing is saved here; the rule
     * persists only when a later ConfigManager.save runs, such as the one on close.
     */
    public CounterEditScreen(class_437 parent, ScoreboardConfig.Counter counter) {
        super(class_2561.method_43470("Edit counter"));
        this.parent = parent;
        this.counter = counter;

        // No rules yet? Start with a default rule (attack → +1) so a brand-new counter counts something.
        if (counter.rules.isEmpty()) {
            counter.rules.add(new ScoreboardConfig.CounterRule(CounterEvent.ATTACK_ENTITY.name(), 1));
        }
    }

    @Override
    protected void method_25426() {
        // Horizontal centre; every widget is placed relative to it, spanning cx-150 to cx+150.
        int cx = this.field_22789 / 2;

        class_342 name = new class_342(this.field_22793, cx - 150, 36, 300, 18, class_2561.method_43470("Name"));
        name.method_1880(32);
        name.method_1852(counter.name);
        name.method_47404(class_2561.method_43470("Counter name (used as {counter:name})"));
        // Trims and strips braces because the name is embedded in a {counter:name} token; " my{x}
        // " becomes "myx", and the result may be empty.
        name.method_1863(s -> counter.name = s.trim().replace("{", "").replace("}", ""));
        this.method_37063(name);

        // Start + current values; the event rules follow below, one signed amount per rule.
        class_342 start = new class_342(this.field_22793, cx - 150, 74, 90, 18, class_2561.method_43470("Start"));
        start.method_1852(Integer.toString(counter.startValue));
        // The fallback is the current startValue, so text like "12a" keeps the previous value,
        // while an empty box, "+" or "-" sets it to 0.
        start.method_1863(s -> counter.startValue = parseInt(s, counter.startValue));
        this.method_37063(start);

        class_342 current = new class_342(this.field_22793, cx - 50, 74, 90, 18, class_2561.method_43470("Current"));
        current.method_1852(Integer.toString(counter.value));
        current.method_1863(s -> counter.value = parseInt(s, counter.value));
        this.method_37063(current);

        // Rule rows start at 118 and step 24; with three rules the Add rule button lands at 118 +
        // 72 + 2 = 192.
        int y = 118;
        for (int i = 0; i < counter.rules.size(); i++) {
            ScoreboardConfig.CounterRule rule = counter.rules.get(i);
            // Index captured at build time for the Remove button of this row.
            final int idx = i;
            // One-element array so the lambdas can flip it; the sign toggle and the amount box of
            // the same row share it, and an amount of 0 starts as +.
            final boolean[] negative = { rule.amount < 0 };

            // When: [event] — the wide part.
            this.method_37063(class_4185.method_46430(eventLabel(rule), b -> openEventPicker(rule))
                    .method_46434(cx - 150, y, 150, 20).method_46431());

            // Then: [+|−] [ number ] … drives whether that event adds or subtracts its own number.
            class_4185 sign = class_4185.method_46430(class_2561.method_43470(negative[0] ? "\u2212" : "+"), b -> {
                negative[0] = !negative[0];
                // Keeps the magnitude and applies the new sign: 5 becomes -5, and 0 stays 0 either
                // way.
                rule.amount = Math.abs(rule.amount) * (negative[0] ? -1 : 1); // event stays as picked
                ConfigManager.save();
                b.method_25355(class_2561.method_43470(negative[0] ? "\u2212" : "+"));
            }).method_46434(cx + 2, y, 20, 20).method_46431();
            this.method_37063(sign);

            class_342 amount = new class_342(this.field_22793, cx + 26, y + 1, 40, 18, class_2561.method_43470("Amount"));
            // Only the magnitude is shown; the sign lives on the button beside it.
            amount.method_1852(Integer.toString(Math.abs(rule.amount)));
            // Unlike the sign toggle, this writes the rule without saving; the value is persisted
            // by the next ConfigManager.save, such as the one in method_25419.
            amount.method_1863(s -> rule.amount = magnitude(s) * (negative[0] ? -1 : 1));
            this.method_37063(amount);

            this.method_37063(class_4185.method_46430(class_2561.method_43470("Remove"), b -> {
                // Removes by the position captured when this row was built, then saves and calls
                // method_41843.
                counter.rules.remove(idx);
                ConfigManager.save();
                this.method_41843();
            }).method_46434(cx + 70, y, 80, 20).method_46431());

            y += 24;
        }

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Add rule"), b -> {
            // Same default rule the constructor adds to an empty counter.
            counter.rules.add(new ScoreboardConfig.CounterRule(CounterEvent.ATTACK_ENTITY.name(), 1));
            ConfigManager.save();
            this.method_41843();
        }).method_46434(cx - 150, y + 2, 150, 20).method_46431());

        // No Save button — the counter is the live config object, so edits apply live.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> this.method_25419())
                .method_46434(cx + 4, this.field_22790 - 28, 146, 20).method_46431());
    }

    /** Pick the event a rule reacts to; the pick is applied and saved right away. */
    private void openEventPicker(ScoreboardConfig.CounterRule rule) {
        // One entry per CounterEvent; the insert string is the enum name, which is what rule.event
        // stores and eventLabel resolves.
        List<GridPickerScreen.Entry> entries = new ArrayList<>();
        for (CounterEvent e : CounterEvent.values()) {
            entries.add(new GridPickerScreen.Entry(class_2561.method_43470(e.label), e.name()));
        }
        // Two columns 200 wide, closing on pick, so after the callback sets and saves rule.event
        // the view returns here.
        this.field_22787.method_1507(new GridPickerScreen(this,
                class_2561.method_43470("Choose an action"), entries, 2, 200, true, name -> {
                    rule.event = name;
                    ConfigManager.save(); // applies live
                }));
    }

    /** "When: …" button label for a rule. */
    private static class_2561 eventLabel(ScoreboardConfig.CounterRule rule) {
        // Resolves the stored event name through CounterEvent.byName and shows its label.
        return class_2561.method_43470("When: " + CounterEvent.byName(rule.event).label);
    }

    /** Parse an amount row as a non-negative magnitude; the +/− button supplies the sign. */
    private static int magnitude(String s) {
        try {
            String t = s.trim();
            // Sign is discarded: "-7" gives 7, empty gives 0.
            return t.isEmpty() ? 0 : Math.abs(Integer.parseInt(t));
        } catch (NumberFormatException e) {
            // Non-numeric or out-of-int-range text such as "99999999999" gives 0.
            return 0;
        }
    }

    private static int parseInt(String s, int fallback) {
        try {
            String t = s.trim();
            // An empty box or a lone sign means 0, not the fallback, so clearing the box zeroes
            // the value.
            if (t.isEmpty() || t.equals("+") || t.equals("-")) return 0;
            if (t.startsWith("+")) t = t.substring(1);
            // "-5" gives -5; "1x" throws and falls back.
            return Integer.parseInt(t);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int cx = this.field_22789 / 2;
        context.method_27534(this.field_22793, this.field_22785, cx, 18, 0xFFFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470("Start value"), cx - 150, 64, 0xFFAAAAAA);
        context.method_27535(this.field_22793, class_2561.method_43470("Current"), cx - 50, 64, 0xFFAAAAAA);
        // Captions sit just above their widgets: 64 above the fields at 74, 104 above the rule
        // rows at 118.
        context.method_27535(this.field_22793, class_2561.method_43470("Rules \u2014 pick an action, then + to add or \u2212 to subtract:"), cx - 150, 104, 0xFFAAAAAA);
    }

    @Override
    public void method_25419() {
        // Persists edits that were written without saving, such as amounts and start or current
        // values.
        ConfigManager.save(); // persist everything edited live
        this.field_22787.method_1507(parent);
    }
}

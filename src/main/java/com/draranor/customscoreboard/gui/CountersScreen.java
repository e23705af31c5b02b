/*
 * Lists every counter from ConfigManager.get() with its value and rule count, giving each row
 * Insert, Edit, Reset and Delete buttons, plus New counter and Done at the bottom. method_25426
 * builds the RowLabel list along with the buttons and method_25394 only draws those labels, so the
 * shown values are as of the last build. Edit and New counter open CounterEditScreen on the live
 * counter object with this screen as parent, while Insert hands a {counter:name} token to onInsert
 * and returns to the parent.
 */
package com.draranor.customscoreboard.gui;

import com.draranor.customscoreboard.config.ConfigManager;
import com.draranor.customscoreboard.config.ScoreboardConfig;
import com.draranor.customscoreboard.counter.CounterEvent;
import com.draranor.customscoreboard.counter.Counters;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Lists all counters with a live value, plus edit / reset / delete / insert / new. */
public class CountersScreen extends class_437 {

    private final class_437 parent;
    private final Consumer<String> onInsert; // receives "{counter:name}" when a counter is inserted

    /**
     * Row caption text and position, fixed when the rows are built.
     */
    private record RowLabel(String text, int x, int y) {}
    private final List<RowLabel> labels = new ArrayList<>();

    public CountersScreen(class_437 parent, Consumer<String> onInsert) {
        super(class_2561.method_43470("Action counters"));
        this.parent = parent;
        this.onInsert = onInsert;
    }

    @Override
    protected void method_25426() {
        // Cleared first so a repeated build does not append a second set of labels.
        labels.clear();
        ScoreboardConfig cfg = ConfigManager.get();
        List<ScoreboardConfig.Counter> counters = cfg.counters;

        int top = 40;
        int rowH = 24;
        for (int i = 0; i < counters.size(); i++) {
            final int idx = i;
            final ScoreboardConfig.Counter c = counters.get(i);
            int y = top + i * rowH;
            // Produces text such as "counter1 = 4  (2 rules)", with the singular form for exactly
            // one rule; the § code switches formatting for the rule-count part.
            labels.add(new RowLabel(c.name + " = " + c.value + "  \u00a77("
                    + c.rules.size() + " rule" + (c.rules.size() == 1 ? "" : "s") + ")", 24, y + 6));

            // Buttons are laid right to left from the right edge; at width 400, delX is 326,
            // resetX 268, editX 210 and insX 152.
            int bw = 54, gap = 4;
            int delX = this.field_22789 - 20 - bw;
            int resetX = delX - gap - bw;
            int editX = resetX - gap - bw;
            int insX = editX - gap - bw;

            this.method_37063(class_4185.method_46430(class_2561.method_43470("Insert"), b -> {
                // Uses the counter name at click time, then goes back to the parent rather than to
                // this list.
                onInsert.accept("{counter:" + c.name + "}");
                this.field_22787.method_1507(parent);
            }).method_46434(insX, y, bw, 20).method_46431());
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Edit"), b ->
                    this.field_22787.method_1507(new CounterEditScreen(this, c)))
                    .method_46434(editX, y, bw, 20).method_46431());
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset"), b -> {
                // No ConfigManager.save call follows here, unlike Delete; method_41843 is called
                // after Counters.reset.
                Counters.reset(c);
                this.method_41843();
            }).method_46434(resetX, y, bw, 20).method_46431());
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Delete"), b -> {
                // Removes by the index captured when the row was built, then saves.
                counters.remove(idx);
                ConfigManager.save();
                this.method_41843();
            }).method_46434(delX, y, bw, 20).method_46431());
        }

        this.method_37063(class_4185.method_46430(class_2561.method_43470("New counter"), b -> {
            ScoreboardConfig.Counter c = new ScoreboardConfig.Counter();
            // Starts from size + 1 and counts up until the name is unused; with two counters it
            // tries counter3, then counter4 if counter3 exists.
            int n = counters.size();
            do c.name = "counter" + ++n;
            while (Counters.exists(cfg, c.name));
            // Same default rule CounterEditScreen gives an empty counter.
            c.rules.add(new ScoreboardConfig.CounterRule(CounterEvent.ATTACK_ENTITY.name(), 1));
            counters.add(c);
            ConfigManager.save(); // applies live
            // Opens the editor on the new counter right away, with this list as its parent.
            this.field_22787.method_1507(new CounterEditScreen(this, c));
        }).method_46434(this.field_22789 / 2 - 154, this.field_22790 - 28, 150, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> this.method_25419())
                .method_46434(this.field_22789 / 2 + 4, this.field_22790 - 28, 150, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 18, 0xFFFFFFFF);
        // Empty labels means there were no counters at the last build.
        if (labels.isEmpty()) {
            context.method_27534(this.field_22793,
                    class_2561.method_43470("No counters yet \u2014 click \"New counter\" to make one."),
                    this.field_22789 / 2, this.field_22790 / 2 - 10, 0xFFAAAAAA);
        }
        for (RowLabel l : labels) {
            context.method_27535(this.field_22793, class_2561.method_43470(l.text()), l.x(), l.y(), 0xFFFFFFFF);
        }
    }

    @Override
    public void method_25419() {
        // Edits apply live, so just return.
        this.field_22787.method_1507(parent);
    }
}

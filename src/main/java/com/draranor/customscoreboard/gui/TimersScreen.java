/*
 * Lists the config's timers, each with a text label and Insert, Edit and Delete buttons, plus New
 * timer and Done. Buttons and the labels list are built together in method_25426, and labels is
 * cleared at the start of that method so a rebuild does not duplicate rows; method_25394 only
 * draws what that pass stored. Insert hands a {timer:name} placeholder to onInsert and returns to
 * the parent. Edit and New timer open TimerEditScreen with this screen as its parent.
 */
package com.draranor.customscoreboard.gui;

import com.draranor.customscoreboard.config.ConfigManager;
import com.draranor.customscoreboard.config.ScoreboardConfig;
import com.draranor.customscoreboard.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Manage the named timers used by {@code {timer:name}}. */
public class TimersScreen extends class_437 {
    private final class_437 parent;
    private final Consumer<String> onInsert;

    public TimersScreen(class_437 parent, Consumer<String> onInsert) {
        super(class_2561.method_43470("Timers"));
        this.parent = parent;
        this.onInsert = onInsert;
    }

    @Override
    protected void method_25426() {
        labels.clear();
        ScoreboardConfig cfg = ConfigManager.get();
        // The config's own list, not a copy, so the removals and additions below change the config
        // directly.
        List<ScoreboardConfig.TimerDef> timers = cfg.timers;

        int top = 40, rowH = 24;
        for (int i = 0; i < timers.size(); i++) {
            int idx = i;
            ScoreboardConfig.TimerDef t = timers.get(i);
            int y = top + i * rowH;

            labels.add(new RowLabel(t.name + "  §7(" + TextFormatter.formatDuration(t.duration)
                    + (t.loop ? ", loops)" : ")"), 24, y + 6));

            int bw = 54, gap = 4;
            // Buttons are laid out right to left from field_22789 - 20: Delete first, then Edit
            // and Insert, each 58 further left (54 wide plus a gap of 4).
            int delX = this.field_22789 - 20 - bw;
            int editX = delX - gap - bw;
            int insX = editX - gap - bw;

            method_37063(class_4185.method_46430(class_2561.method_43470("Insert"), b -> {
                onInsert.accept("{timer:" + t.name + "}");
                this.field_22787.method_1507(parent);
            }).method_46434(insX, y, bw, 20).method_46431());

            method_37063(class_4185.method_46430(class_2561.method_43470("Edit"),
                    b -> this.field_22787.method_1507(new TimerEditScreen(this, t)))
                    .method_46434(editX, y, bw, 20).method_46431());

            method_37063(class_4185.method_46430(class_2561.method_43470("Delete"), b -> {
                // Removes by the index captured when the buttons were built; the rebuild that
                // follows recreates every row, so the indexes match their timers again.
                timers.remove(idx);
                ConfigManager.save();
                method_41843();
            }).method_46434(delX, y, bw, 20).method_46431());
        }

        method_37063(class_4185.method_46430(class_2561.method_43470("New timer"), b -> {
            ScoreboardConfig.TimerDef t = new ScoreboardConfig.TimerDef();
            int n = timers.size();
            // Starts at size + 1 and counts up until no existing name matches, ignoring case; e.g.
            // with timer1 and timer2 it picks timer3, and with a single timer2 it tries timer2,
            // finds it taken and picks timer3.
            do t.name = "timer" + ++n;
            while (timers.stream().anyMatch(o -> o.name.equalsIgnoreCase(t.name)));
            // Saved before the editor opens, so the new timer is in the config even if the editor
            // is closed at once.
            timers.add(t);
            ConfigManager.save();
            this.field_22787.method_1507(new TimerEditScreen(this, t));
        }).method_46434(this.field_22789 / 2 - 154, this.field_22790 - 28, 150, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(this.field_22789 / 2 + 4, this.field_22790 - 28, 150, 20).method_46431());
    }

    /**
     * Text and position captured in method_25426 for drawing later.
     */
    private record RowLabel(String text, int x, int y) {}

    private final List<RowLabel> labels = new ArrayList<>();

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 18, 0xFFFFFFFF);
        // An empty labels list means there are no timers, since each timer adds exactly one label.
        if (labels.isEmpty()) {
            context.method_27534(this.field_22793,
                    class_2561.method_43470("No timers yet — click \"New timer\" to make one."),
                    this.field_22789 / 2, this.field_22790 / 2 - 10, 0xFFAAAAAA);
        }
        for (RowLabel l : labels) {
            context.method_27535(this.field_22793, class_2561.method_43470(l.text), l.x, l.y, 0xFFFFFFFF);
        }
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
}

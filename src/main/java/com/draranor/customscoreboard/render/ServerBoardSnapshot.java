package com.draranor.customscoreboard.render;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_8646;
import net.minecraft.class_9011;

/**
 * Client-side snapshot of an objective's visible rows, used to expand
 * {@code {sb_lines}} while the custom board is drawn.
 */
public final class ServerBoardSnapshot {

    /**
     * Non-null only while a render or preview is in progress on the client thread; callers set and
     * clear it.
     */
    public static ServerBoardSnapshot current;

    /** Objective display name. */
    public final String title;

    /** One entry per row, highest score first. */
    public final List<class_2561> raw;

    /** Plain strings of {@link #raw}. */
    public final List<String> plain;

    /** Score number per row, parallel to {@link #raw}. */
    public final List<Integer> scores;

    private ServerBoardSnapshot(String title, List<class_2561> raw, List<String> plain,
                                List<Integer> scores) {
        this.title = title;
        this.raw = raw;
        this.plain = plain;
        this.scores = scores;
    }

    public int size() {
        return raw.size();
    }

    public static ServerBoardSnapshot from(class_266 objective) {
        class_269 scoreboard = objective.method_1117();

        // Filtered entries are dropped, then ordered by score descending, ties by holder name
        // ignoring case, and capped at 15 rows.
        List<class_9011> visible = scoreboard.method_1184(objective).stream()
                .filter(score -> !score.method_55385())
                .sorted(Comparator.comparing(class_9011::comp_2128).reversed()
                        .thenComparing(class_9011::comp_2127, String.CASE_INSENSITIVE_ORDER))
                .limit(15)
                .toList();

        List<class_2561> raw = new ArrayList<>(visible.size());
        List<String> plain = new ArrayList<>(visible.size());
        List<Integer> scores = new ArrayList<>(visible.size());
        for (class_9011 holder : visible) {
            class_268 team = scoreboard.method_1164(holder.comp_2127());
            class_2561 line = class_268.method_1142(team, holder.method_55387());
            raw.add(line);
            // Keeps all four lists the same length and order as raw.
            plain.add(class_124.method_539(line.getString()));
            scores.add(holder.comp_2128());
        }
        return new ServerBoardSnapshot(objective.method_1114().getString(), raw, plain, scores);
    }

    /**
     * Builds a starter editor template from the board title and the server's
     * lines. Returns null when there is no world or no sidebar objective.
     */
    public static String buildEditorTemplate(class_310 mc) {
        // Returns null rather than a template when there is no client or world.
        if (mc == null || mc.field_1687 == null)
            return null;

        class_269 scoreboard = mc.field_1687.method_8428();
        class_266 objective = scoreboard.method_1189(class_8646.field_45157);
        if (objective == null)
            return null;

        // The template is fixed text; the lines themselves are filled in from a snapshot at draw
        // time.
        return "{sb_title}\n{sb_lines}";
    }
}

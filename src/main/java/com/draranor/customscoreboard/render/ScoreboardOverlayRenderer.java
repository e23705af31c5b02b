package com.draranor.customscoreboard.render;

import com.draranor.customscoreboard.config.ConfigManager;
import com.draranor.customscoreboard.config.ScoreboardConfig;
import com.draranor.customscoreboard.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_642;
import net.minecraft.class_8646;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2fStack;

/**
 * Draws the custom sidebar scoreboard from the configured text, anchored to
 * the scaled screen edge with a uniform text scale.
 */
public final class ScoreboardOverlayRenderer {

    /**
     * Row pitch in unscaled units; text sits one unit below each row's top.
     */
    private static final int LINE_HEIGHT = 9;
    private static final int SIDE_MARGIN = 3;

    /** Restriction value that matches only a local integrated server. */
    public static final String SINGLEPLAYER = "*singleplayer*";

    /** Within a line, everything after this token is drawn right-aligned. */
    private static final String RIGHT_TOKEN = "{right}";

    /** Horizontal gap between the left and right parts of a line. */
    private static final int RIGHT_GAP = 6;

    private ScoreboardOverlayRenderer() {}

    /** True if the configured server restriction matches the current session. */
    public static boolean allowedHere() {
        // A blank restriction allows every session.
        String restrict = ConfigManager.get().restrictToServer;
        if (restrict == null || restrict.isBlank())
            return true;

        class_310 mc = class_310.method_1551();
        // The singleplayer restriction matches only an integrated server; any other restriction
        // never matches there.
        if (SINGLEPLAYER.equals(restrict))
            return mc.method_1542();

        if (mc.method_1542())
            return false;

        class_642 info = mc.method_1558();
        // Case-insensitive substring match, so part of a host name is enough; missing server info
        // never matches.
        return info != null && info.field_3761 != null
                && info.field_3761.toLowerCase().contains(restrict.toLowerCase());
    }

    /** The current session's server address, or "*singleplayer*". */
    public static String currentServerKey() {
        class_310 mc = class_310.method_1551();
        if (mc.method_1542())
            return SINGLEPLAYER;
        class_642 info = mc.method_1558();
        // Empty string when there is no server info, never null.
        return info != null && info.field_3761 != null ? info.field_3761 : "";
    }

    /**
     * In-game entry point, called from the Gui sidebar mixin.
     *
     * @return true if the custom board was drawn and the vanilla scoreboard must not.
     */
    public static boolean render(class_332 context, class_266 objective) {
        ScoreboardConfig config = ConfigManager.get();
        if (!config.enabled || !allowedHere())
            return false;

        if (!config.hasCustomText())
            return false; // no template configured: vanilla draws as usual

        // resolveRows reads the snapshot through this static field; the finally clears it even if
        // drawing throws.
        ServerBoardSnapshot.current = ServerBoardSnapshot.from(objective);
        try {
            drawFromText(context, config);
        } finally {
            // The snapshot is client-thread scratch; never let it outlive the render.
            ServerBoardSnapshot.current = null;
        }
        return true;
    }

    /**
     * Draws the custom board on its own, without capturing a server snapshot
     * first.
     */
    public static void renderCustomOnly(class_332 context) {
        ScoreboardConfig config = ConfigManager.get();
        if (!config.enabled || !config.hasCustomText() || !allowedHere())
            return;

        // No snapshot is taken here, so {sb_lines} expands to nothing unless one is already
        // current.
        drawFromText(context, config);
    }

    // -------------------------------------------------------------------
    // Drawing
    // -------------------------------------------------------------------

    /** One body row: the left part and an optional right-aligned part. */
    private record Line(class_2561 left, @Nullable class_2561 right) {}

    /** Parsed scoreboard content: optional title plus body rows. */
    private record Rows(@Nullable class_2561 title, List<Line> body) {}

    /** Splits a line at the {@code {right}} token and parses both halves. */
    private static Line parseLine(String raw) {
        // Only the first token splits the line; any later token stays in the right-hand text.
        int idx = raw.indexOf(RIGHT_TOKEN);
        if (idx < 0)
            return new Line(TextFormatter.parse(raw), null);

        class_2561 left = TextFormatter.parse(raw.substring(0, idx));
        class_2561 right = TextFormatter.parse(raw.substring(idx + RIGHT_TOKEN.length()));
        return new Line(left, right);
    }

    /** Rendered width of a line, including its right part and the gap. */
    private static int lineWidth(class_327 tr, Line line) {
        int w = tr.method_27525(line.left());
        if (line.right() != null)
            w += RIGHT_GAP + tr.method_27525(line.right());
        return w;
    }

    /**
     * Expands {@code {sb_lines}} from the current snapshot and splits the text
     * into a title (first line) and body rows.
     */
    private static Rows resolveRows(String text) {
        // Stripping CR makes CRLF text split the same as LF; the -1 limit keeps trailing empty
        // lines as spacer rows.
        String[] editorLines = text.replace("\r", "").split("\n", -1);
        ServerBoardSnapshot snap = ServerBoardSnapshot.current;

        List<String> expanded = new ArrayList<>();
        for (String line : editorLines) {
            // The placeholder must stand alone on its line, surrounding whitespace aside; with no
            // snapshot it adds zero rows.
            if (line.trim().equals("{sb_lines}")) {
                if (snap != null)
                    for (class_2561 raw : snap.raw)
                        expanded.add(TextFormatter.toLegacyString(raw));
            } else {
                expanded.add(line);
            }
        }

        if (expanded.isEmpty())
            return new Rows(null, List.of());

        // The first expanded line is always the title slot, even when it came from {sb_lines}.
        String first = expanded.get(0);
        class_2561 title;
        if (first.isBlank())
            title = class_2561.method_43473(); // deliberate empty header row
        else {
            class_2561 t = TextFormatter.parse(first);
            // A line whose parsed text is blank gives no title row at all, unlike a blank line,
            // which keeps an empty one.
            title = t.getString().isBlank() ? null : t;
        }

        List<Line> body = new ArrayList<>();
        for (int i = 1; i < expanded.size(); i++) {
            String raw = expanded.get(i);
            // Truly blank lines stay as spacers, but a non-blank line that parses to blank text on
            // both sides is dropped.
            if (raw.isBlank()) {
                body.add(new Line(class_2561.method_43473(), null)); // blank spacer row
                continue;
            }
            Line line = parseLine(raw);
            if (!line.left().getString().isBlank()
                    || (line.right() != null && !line.right().getString().isBlank()))
                body.add(line);
        }
        return new Rows(title, body);
    }

    /**
     * Draws the text unscaled at the given pixel origin. When no snapshot is
     * current, {@code {sb_lines}} is expanded against the world's sidebar
     * objective, if there is one.
     */
    public static void drawPreview(class_332 context, int x, int y, String text) {
        ScoreboardConfig config = ConfigManager.get();
        class_327 tr = class_310.method_1551().field_1772;

        // Tracks whether this call installed the snapshot, so a snapshot set by an outer render is
        // left untouched.
        boolean setSnap = false;
        class_310 mc = class_310.method_1551();
        if (ServerBoardSnapshot.current == null && mc.field_1687 != null) {
            class_266 o = mc.field_1687.method_8428()
                    .method_1189(class_8646.field_45157);
            if (o != null) {
                ServerBoardSnapshot.current = ServerBoardSnapshot.from(o);
                setSnap = true;
            }
        }
        try {
        Rows rows = resolveRows(text);

        // Right parts are aligned to a common right edge so they form a column.
        int maxWidth = rows.title() != null ? tr.method_27525(rows.title()) : 0;
        for (Line line : rows.body())
            maxWidth = Math.max(maxWidth, lineWidth(tr, line));

        int bg = backgroundArgb(config);
        int yy = y;
        if (rows.title() != null) {
            if (config.showBackground)
                context.method_25294(x - 2, yy, x + maxWidth + 2, yy + LINE_HEIGHT, bg);
            // Integer division centres the title over the widest row, rounding left by up to one
            // pixel.
            context.method_51439(tr, rows.title(),
                    x + (maxWidth - tr.method_27525(rows.title())) / 2, yy + 1, 0xFFFFFFFF, config.textShadow);
            yy += LINE_HEIGHT;
        }
        for (Line line : rows.body()) {
            if (config.showBackground)
                context.method_25294(x - 2, yy, x + maxWidth + 2, yy + LINE_HEIGHT, bg);
            context.method_51439(tr, line.left(), x, yy + 1, 0xFFFFFFFF, config.textShadow);
            if (line.right() != null)
                context.method_51439(tr, line.right(),
                        x + maxWidth - tr.method_27525(line.right()), yy + 1, 0xFFFFFFFF, config.textShadow);
            yy += LINE_HEIGHT;
        }
        } finally {
            if (setSnap)
                ServerBoardSnapshot.current = null;
        }
    }

    private static void drawFromText(class_332 context, ScoreboardConfig config) {
        Rows rows = resolveRows(config.scoreboardText);
        // Nothing is drawn when both are empty; an empty title row from a blank first line still
        // counts as content.
        if (rows.title() == null && rows.body().isEmpty())
            return;
        draw(context, config, rows.title(), rows.body());
    }

    private static void draw(class_332 context, ScoreboardConfig config,
                             @Nullable class_2561 title, List<Line> body) {
        class_310 mc = class_310.method_1551();
        class_327 tr = mc.field_1772;

        // Zero or negative scale falls back to 1, which also keeps the divisions below from
        // hitting zero.
        float scale = config.scale <= 0 ? 1.0f : config.scale;

        // The pose is scaled below; lay out in the unscaled coordinate space
        // so the anchoring matches the screen edges at any text size.
        int screenW = Math.round(context.method_51421() / scale);
        int screenH = Math.round(context.method_51443() / scale);

        int titleWidth = title != null ? tr.method_27525(title) : 0;
        int maxWidth = titleWidth;
        for (Line line : body)
            maxWidth = Math.max(maxWidth, lineWidth(tr, line));

        int rows = body.size() + (title != null ? 1 : 0);
        int contentHeight = rows * LINE_HEIGHT;

        // Centred vertically, then shifted; e.g. screenH 240 with 5 rows (45 high) gives top 97
        // plus offsetY.
        int top = (screenH - contentHeight) / 2 + config.offsetY;
        int left, rightEdge;
        if (config.anchor == ScoreboardConfig.Anchor.LEFT) {
            left = SIDE_MARGIN + config.offsetX;
            rightEdge = left + maxWidth;
        } else {
            // With the right anchor, a positive offsetX still moves the board right, towards or
            // past the edge.
            rightEdge = screenW - SIDE_MARGIN + config.offsetX;
            left = rightEdge - maxWidth;
        }

        Matrix3x2fStack matrices = context.method_51448();
        // Scale is applied only between push and pop, so later HUD drawing is unaffected.
        matrices.pushMatrix();
        matrices.scale(scale, scale);

        int bgColor = backgroundArgb(config);
        boolean shadow = config.textShadow;
        int y = top;

        if (title != null) {
            if (config.showBackground)
                context.method_25294(left - 2, y, rightEdge + 2, y + LINE_HEIGHT, bgColor);
            int titleX = left + (maxWidth - titleWidth) / 2;
            context.method_51439(tr, title, titleX, y + 1, 0xFFFFFFFF, shadow);
            y += LINE_HEIGHT;
        }

        for (Line line : body) {
            if (config.showBackground)
                context.method_25294(left - 2, y, rightEdge + 2, y + LINE_HEIGHT, bgColor);

            context.method_51439(tr, line.left(), left, y + 1, 0xFFFFFFFF, shadow);
            if (line.right() != null)
                context.method_51439(tr, line.right(),
                        rightEdge - tr.method_27525(line.right()), y + 1, 0xFFFFFFFF, shadow);
            y += LINE_HEIGHT;
        }

        matrices.popMatrix();
    }

    private static int backgroundArgb(ScoreboardConfig config) {
        // Opacity is a 0–100 percentage; e.g. 50 becomes round(127.5) = 128, and out-of-range
        // values are clamped.
        int alpha = Math.round(config.backgroundOpacity * 2.55f);
        alpha = Math.max(0, Math.min(255, alpha));
        // Any alpha bits in the configured colour are discarded in favour of the opacity.
        return (alpha << 24) | (config.backgroundColor & 0x00FFFFFF);
    }
}

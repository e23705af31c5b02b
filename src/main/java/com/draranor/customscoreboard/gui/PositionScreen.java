/*
 * Lets the user drag a preview of the scoreboard text to a new place and writes the result into
 * the shared config's offsetX and offsetY. geometry() rebuilds the board box from
 * ConfigManager.get() on every call, so drawing, hit-testing and dragging all work from the same
 * current numbers. method_25402 records where inside the box the press landed. method_25403 turns
 * each later pointer position back into offsets by inverting geometry(), and method_25406 ends the
 * drag and saves. method_25419 saves again before switching to the parent screen.
 */
package com.draranor.customscoreboard.gui;

import com.draranor.customscoreboard.config.ConfigManager;
import com.draranor.customscoreboard.config.ScoreboardConfig;
import com.draranor.customscoreboard.render.ScoreboardOverlayRenderer;
import com.draranor.customscoreboard.util.TextFormatter;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Drag editor for the scoreboard position. Shows a draggable preview board;
 * dragging updates {@code offsetX/offsetY} live and Done saves.
 */
public class PositionScreen extends class_437 {
    /**
     * Rows are stacked this far apart, so a three-line text gives a content height of 27.
     */
    private static final int LINE_HEIGHT = 9;
    /**
     * Gap kept between the board and the edge it is anchored to; the outline and the hit box also
     * reach this far left and right of the text.
     */
    private static final int MARGIN = 3;

    private final class_437 parent;
    /**
     * True only between a press inside the box and the matching release; method_25403 ignores
     * movement at other times.
     */
    private boolean dragging;
    /**
     * Offset of the press from the board's top-left corner, kept so the board moves with the
     * pointer without jumping its corner under it.
     */
    private int grabDx, grabDy;

    public PositionScreen(class_437 parent) {
        super(class_2561.method_43470("Move scoreboard"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(field_22789 / 2 - 50, field_22790 - 28, 100, 20).method_46431());
    }

    private String text() {
        ScoreboardConfig cfg = ConfigManager.get();
        // Falls back to a three-line sample when the config has no custom text, so there is always
        // a box to drag.
        return cfg.hasCustomText() ? cfg.scoreboardText : "Scoreboard\n&7Sample line 1\n&7Sample line 2";
    }

    /** Returns {boardLeft, boardTop, contentWidth, contentHeight} for the current config. */
    private int[] geometry() {
        ScoreboardConfig cfg = ConfigManager.get();
        // Carriage returns are dropped so CRLF text splits the same way as LF; the -1 limit keeps
        // trailing empty lines, which still count as rows.
        String[] lines = text().replace("\r", "").split("\n", -1);
        int maxWidth = 0;
        int rows = 0;
        for (String line : lines) {
            maxWidth = Math.max(maxWidth, field_22793.method_27525(TextFormatter.parse(line)));
            rows++;
        }
        int contentHeight = rows * LINE_HEIGHT;
        // The box is centred vertically in field_22790 and then shifted by offsetY; e.g.
        // field_22790 240, 3 rows (27) and offsetY 0 give top 106.
        int top = (field_22790 - contentHeight) / 2 + cfg.offsetY;
        int left;
        if (cfg.anchor == ScoreboardConfig.Anchor.LEFT) {
            left = MARGIN + cfg.offsetX;
        } else {
            // Right anchoring puts the text's right edge MARGIN in from field_22789, shifted by
            // offsetX; e.g. field_22789 320, width 80 and offsetX 0 give left 237.
            left = field_22789 - MARGIN + cfg.offsetX - maxWidth;
        }
        return new int[] {left, top, maxWidth, contentHeight};
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int[] geo = geometry();
        ScoreboardOverlayRenderer.drawPreview(context, geo[0], geo[1], text());

        // Drag-handle outline.
        int x1 = geo[0] - MARGIN, y1 = geo[1] - 1;
        int x2 = geo[0] + geo[2] + MARGIN, y2 = geo[1] + geo[3] + 1;
        int color = 0xFF55FF55;
        // Four one-unit-thick strips along the top, bottom, left and right edges make the outline,
        // with the same bounds the click test uses.
        context.method_25294(x1, y1, x2, y1 + 1, color);
        context.method_25294(x1, y2 - 1, x2, y2, color);
        context.method_25294(x1, y1, x1 + 1, y2, color);
        context.method_25294(x2 - 1, y1, x2, y2, color);

        context.method_27534(this.field_22793, class_2561.method_43470("Drag the scoreboard to move it. Click Done when finished."),
                this.field_22789 / 2, 12, 0xFFFFFFFF);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mx = click.comp_4798(), my = click.comp_4799();
        int[] geo = geometry();
        // Same bounds as the drawn outline, inclusive on every side; presses outside fall through
        // to the superclass so the Done button still responds.
        if (mx >= geo[0] - MARGIN && mx <= geo[0] + geo[2] + MARGIN
                && my >= geo[1] - 1 && my <= geo[1] + geo[3] + 1) {
            dragging = true;
            grabDx = (int) Math.round(mx - geo[0]);
            grabDy = (int) Math.round(my - geo[1]);
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        if (dragging) {
            ScoreboardConfig cfg = ConfigManager.get();
            int[] geo = geometry();
            int maxWidth = geo[2], contentHeight = geo[3];
            // Subtracting the grab offset gives where the board's top-left corner should now be.
            int desiredLeft = (int) Math.round(click.comp_4798() - grabDx);
            int desiredTop = (int) Math.round(click.comp_4799() - grabDy);
            // Each branch inverts the matching formula in geometry(); e.g. right anchor,
            // field_22789 320, width 80 and desired left 200 give offsetX 200 + 80 - 317 = -37.
            if (cfg.anchor == ScoreboardConfig.Anchor.LEFT) {
                cfg.offsetX = desiredLeft - MARGIN;
            } else {
                cfg.offsetX = desiredLeft + maxWidth - (field_22789 - MARGIN);
            }
            // Inverts the centring in geometry(), using the same integer division, so the next
            // geometry() call returns desiredTop again.
            cfg.offsetY = desiredTop - (field_22790 - contentHeight) / 2;
            return true;
        }
        return super.method_25403(click, offsetX, offsetY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        if (dragging) {
            dragging = false;
            // The config is written to storage once per drag here; method_25403 only changes it in
            // memory.
            ConfigManager.save();
            return true;
        }
        return super.method_25406(click);
    }

    @Override
    public void method_25419() {
        // Saves even when nothing was dragged.
        ConfigManager.save();
        this.field_22787.method_1507(parent);
    }
}

/*
 * Builds a two-color gradient tag from startRgb, endRgb and textValue, previewing it on every draw
 * through TextFormatter.parseCodes and with a hand-drawn blend bar. The Start and End buttons open
 * ColorPickerScreen with this screen as parent; its callback parses the returned hex into the
 * matching field, and the button swatches show the new color once method_25426 builds them again.
 * Apply formats the same tag string the preview uses, substituting "text" for blank input, hands
 * it to onApply and returns to the parent; Cancel returns without calling onApply.
 */
package com.draranor.customscoreboard.gui;

import com.draranor.customscoreboard.util.TextFormatter;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5251;

import org.joml.Matrix3x2fStack;

/**
 * Two-color gradient builder. Builds a {@code <gradient:#start:#end>text</gradient>} tag (or the
 * animated {@code <agradient:...>} variant when {@code animated} is true): pick a start color, an
 * end color, and the text to show — a live swatch previews it.
 */
public class GradientPickerScreen extends class_437 {

    private final class_437 parent;
    private final Consumer<String> onApply;
    private final boolean animated;
    /**
     * Colors are kept as 24-bit RGB; parseHex masks anything it stores.
     */
    private int startRgb;
    private int endRgb;
    /**
     * Held in a field so text typed before opening a color picker survives the rebuild when this
     * screen comes back.
     */
    private String textValue = "text";

    /** Static (non-animated) gradient builder. */
    public GradientPickerScreen(class_437 parent, int startRgb, int endRgb, Consumer<String> onApply) {
        this(parent, startRgb, endRgb, false, onApply);
    }

    /**
     * The animated flag only changes the title and the tag name from tag().
     */
    public GradientPickerScreen(class_437 parent, int startRgb, int endRgb, boolean animated,
                                Consumer<String> onApply) {
        super(class_2561.method_43470(animated ? "Flowing gradient" : "Gradient"));
        this.parent = parent;
        this.startRgb = startRgb;
        this.endRgb = endRgb;
        this.animated = animated;
        this.onApply = onApply;
    }

    /** The tag name for this builder — agradient when animated, otherwise gradient. */
    private String tag() {
        return animated ? "agradient" : "gradient";
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;

        // Start / end pickers reuse the ColorPickerScreen and come back here.
        this.method_37063(class_4185.method_46430(colorLabel("Start", startRgb), b ->
                this.field_22787.method_1507(new ColorPickerScreen(this,
                        class_2561.method_43470("Gradient \u2014 start color"), startRgb, true,
                        hex -> startRgb = parseHex(hex))))
                .method_46434(cx - 210, 48, 150, 20).method_46431());

        // Both picker callbacks go through parseHex, so a malformed result turns that end white
        // instead of failing.
        this.method_37063(class_4185.method_46430(colorLabel("End", endRgb), b ->
                this.field_22787.method_1507(new ColorPickerScreen(this,
                        class_2561.method_43470("Gradient \u2014 end color"), endRgb, true,
                        hex -> endRgb = parseHex(hex))))
                .method_46434(cx + 60, 48, 150, 20).method_46431());

        // Seeded from textValue so a rebuild keeps what was typed.
        class_342 textField = new class_342(this.field_22793, cx - 100, 78, 200, 20, class_2561.method_43470("Gradient text"));
        textField.method_1880(100);
        textField.method_47404(class_2561.method_43470("Text to show in the gradient"));
        textField.method_1852(textValue);
        textField.method_1863(s -> textValue = s);
        this.method_37063(textField);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Apply"), b -> apply())
                .method_46434(cx - 104, this.field_22790 - 34, 100, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> this.method_25419())
                .method_46434(cx + 4, this.field_22790 - 34, 100, 20).method_46431());
    }

    /** Build the gradient tag and hand it back to the editor. */
    private void apply() {
        // With start 0xFF0000, end 0x0000FF and text "Hi", this yields
        // "<gradient:#FF0000:#0000FF>Hi</gradient>".
        String t = textValue.isBlank() ? "text" : textValue;
        String tag = tag();
        onApply.accept("<" + tag + ":#" + hex(startRgb) + ":#" + hex(endRgb) + ">"
                + t + "</" + tag + ">");
        this.field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int cx = this.field_22789 / 2;
        context.method_27534(this.field_22793, this.field_22785, cx, 24, 0xFFFFFFFF);

        // Live preview using the real renderer at 2x scale so gradients are easy to read.
        String sample = textValue.isBlank() ? "Preview" : textValue;
        // Preview falls back to "Preview" for blank text, while Apply falls back to "text".
        String tag = tag();
        class_2561 preview = TextFormatter.parseCodes(
                "<" + tag + ":#" + hex(startRgb) + ":#" + hex(endRgb) + ">" + sample + "</" + tag + ">");
        // In the 2x space positions are halved: at width 400 cx is 200, and a text 40 wide gets x
        // = 100 - 20 = 80, which lands at 160..240 on screen, centred on 200.
        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        matrices.scale(2f, 2f);
        int tw = this.field_22793.method_27525(preview);
        context.method_51439(this.field_22793, preview, Math.round(cx / 2f - tw / 2f), 58, 0xFFFFFFFF, true);
        // Popped before the bar so the bar uses unscaled coordinates.
        matrices.popMatrix();

        // A solid gradient bar between the two ends so you can see the transition.
        int barW = Math.min(400, this.field_22789 - 80);
        // Bar is at most 400 wide with 40 px margins; at width 300 it is 220 wide starting at cx -
        // 110.
        int barX = cx - barW / 2;
        int barY = 138;
        int barH = 28;
        // A white rectangle 2 px larger on every side is filled first, and the bar columns paint
        // over it, leaving a frame.
        context.method_25294(barX - 2, barY - 2, barX + barW + 2, barY + barH + 2, 0xFFFFFFFF);
        for (int x = 0; x < barW; x++) {
            // t runs from 0 at the first column to 1 at the last, so both end colors appear
            // exactly; the barW <= 1 guard avoids dividing by zero.
            float t = barW <= 1 ? 0f : (float) x / (barW - 1);
            context.method_25294(barX + x, barY, barX + x + 1, barY + barH,
                    0xFF000000 | lerp(startRgb, endRgb, t));
        }
    }

    @Override
    public void method_25419() {
        // Leaves without calling onApply.
        this.field_22787.method_1507(parent);
    }

    // --- color helpers -------------------------------------------------------------------------

    /** Button label "Start ██" painted with the given color. */
    static class_2561 colorLabel(String name, int rgb) {
        // Package-visible so other screens can build the same swatch label: the name, a space and
        // two block characters tinted with rgb.
        return class_2561.method_43470(name + " ").method_10852(
                class_2561.method_43470("\u2588\u2588").method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(rgb))));
    }

    private static String hex(int rgb) {
        // Masks to 24 bits and pads to six uppercase digits: 0x55 becomes "000055".
        return String.format("%06X", rgb & 0xFFFFFF);
    }

    private static int parseHex(String s) {
        String h = s.trim();
        // Accepts input with or without a leading #; "#ff8800" gives 0xFF8800.
        if (h.startsWith("#")) h = h.substring(1);
        try {
            // Longer values are masked, so "1FF8800" also gives 0xFF8800.
            return Integer.parseInt(h, 16) & 0xFFFFFF;
        } catch (NumberFormatException e) {
            // Unparsable input falls back to white.
            return 0xFFFFFF;
        }
    }

    /** Linearly blend two RGB ints by {@code t} (0..1). */
    private static int lerp(int a, int b, float t) {
        // Each channel is blended separately; 0xFF0000 to 0x0000FF at t = 0.5 gives red
        // round(127.5) = 128 and blue 128, so 0x800080.
        int ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
        int br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
        int r = Math.round(ar + (br - ar) * t);
        int g = Math.round(ag + (bg - ag) * t);
        int bl = Math.round(ab + (bb - ab) * t);
        // Result carries no alpha; the bar drawing ORs in 0xFF000000.
        return (r << 16) | (g << 8) | bl;
    }
}

// Stand-in for Minecraft's DrawContext (class_332): instead of painting, it records every fill and text drawn,
// at its position on screen after the matrix stack, so a test or a run can read what a frame drew.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    public record DrawnText(String text, int x, int y, int color, boolean shadow, float scale) {}

    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public final List<DrawnText> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final int width;
    private final int height;

    public class_332(int scaledWidth, int scaledHeight) {
        this.width = scaledWidth;
        this.height = scaledHeight;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    private Vector2f onScreen(int x, int y) {
        return matrices.transformPosition(new Vector2f(x, y));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Vector2f a = onScreen(x1, y1), b = onScreen(x2, y2);
        // Corners are recorded as given, while the game swaps them into order before filling.
        fills.add(new Fill(Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y), color));
    }

    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        Vector2f p = onScreen(x, y);
        texts.add(new DrawnText(text.getString(), Math.round(p.x), Math.round(p.y), color, shadow, matrices.m00()));
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        method_51439(textRenderer, text, x, y, color, true);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_51439(textRenderer, text, centerX - textRenderer.method_27525(text) / 2, y, color, true);
    }

    /** The drawn text whose string contains {@code part}, or null. */
    public DrawnText find(String part) {
        return texts.stream().filter(t -> t.text().contains(part)).findFirst().orElse(null);
    }
}

// Stand-in for Minecraft's EditBoxWidget (class_7529): a multi-line text editor; typing (when focused)
// inserts at the cursor and calls its change listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_7529 extends class_339 {
    private String text = "";
    private int cursor;
    private int maxLength = Integer.MAX_VALUE;
    private Consumer<String> changeListener;
    private final class_2561 placeholder;

    private class_7529(int x, int y, int width, int height, class_2561 placeholder, class_2561 message) {
        super(x, y, width, height, message);
        this.placeholder = placeholder;
    }

    public static class_11383 method_71507() {
        return new class_11383();
    }

    public void method_44402(int maxLength) {
        this.maxLength = maxLength;
    }

    /** Typed characters never start a line (Enter is a key press), so only setText decides the line count. */
    public void method_71506(int maxLines) {
    }

    public void method_44400(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        this.cursor = this.text.length();
        changed();
    }

    public void method_44401(Consumer<String> changeListener) {
        this.changeListener = changeListener;
    }

    public String method_44405() {
        return text;
    }

    @Override
    public boolean method_25400(class_11905 input) {
        if (!method_25370() || !input.isValidChar()) return false;
        String s = input.asString();
        if (text.length() + s.length() <= maxLength) {
            text = text.substring(0, cursor) + s + text.substring(cursor);
            cursor += s.length();
            changed();
        }
        return true;
    }

    private void changed() {
        if (changeListener != null) changeListener.accept(text);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        class_327 tr = class_310.method_1551().field_1772;
        if (text.isEmpty()) {
            context.method_51439(tr, placeholder, method_46426() + 4, method_46427() + 4, 0xFF808080, false);
            return;
        }
        // Lines break only at newlines, with no wrapping to the widget's width and no scrolling,
        // unlike Minecraft's edit box, which wraps long lines.
        String[] lines = text.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            context.method_51439(tr, class_2561.method_43470(lines[i]), method_46426() + 4, method_46427() + 4 + i * 9,
                    0xFFE0E0E0, false);
        }
    }

    /** EditBoxWidget.Builder. */
    public static class class_11383 {
        private int x, y;
        private class_2561 placeholder = class_2561.method_43473();

        public class_11383 method_71508(int x) {
            this.x = x;
            return this;
        }

        public class_11383 method_71512(int y) {
            this.y = y;
            return this;
        }

        /** Whether a background is drawn. */
        public class_11383 method_71511(boolean value) {
            // The flag is ignored and no background is drawn, whereas Minecraft's builder uses it.
            return this;
        }

        /** Whether the character count is shown. */
        public class_11383 method_71513(boolean value) {
            // Ignored too, so no character count is shown.
            return this;
        }

        public class_11383 method_71510(class_2561 placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public class_7529 method_71509(class_327 textRenderer, int width, int height, class_2561 message) {
            return new class_7529(x, y, width, height, placeholder, message);
        }
    }
}

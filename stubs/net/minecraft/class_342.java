// Stand-in for Minecraft's TextFieldWidget (class_342): a one-line text field; typing (when focused) and
// setText change its text and call its listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text);
    }

    /**
     * No text predicate is checked, as this stub has none to set.
     */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public String method_1882() {
        return text;
    }

    /** Typing writes at the cursor, which stays at the end of the text here. */
    @Override
    public boolean method_25400(class_11905 input) {
        if (!field_22763 || !method_25370() || !input.isValidChar()) return false;
        if (text.length() + input.asString().length() <= maxLength) method_1852(text + input.asString());
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Only the text or placeholder is drawn, without the game's background, border or cursor.
        class_2561 shown = text.isEmpty() && placeholder != null ? placeholder : class_2561.method_43470(text);
        context.method_51439(class_310.method_1551().field_1772, shown, method_46426() + 4, method_46427() + (height - 8) / 2,
                0xFFE0E0E0, true);
    }
}

/*
 * Shows one text box prefilled with an initial value. OK passes the trimmed text to onConfirm and
 * returns to the parent, while Cancel returns without calling onConfirm.
 */
package com.draranor.customscoreboard.gui;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Screen prompting the user to type a single line, then confirming or cancelling. */
public class TextPromptScreen extends class_437 {
    private final class_437 parent;
    private final String initial;
    private final String hint;
    private final Consumer<String> onConfirm;
    private class_342 field;

    public TextPromptScreen(class_437 parent, class_2561 title, String hint, String initial, Consumer<String> onConfirm) {
        super(title);
        this.parent = parent;
        this.hint = hint;
        // Null becomes empty so the box can always be prefilled.
        this.initial = initial == null ? "" : initial;
        this.onConfirm = onConfirm;
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        // The box is 300 wide and centred on cx, with the OK and Cancel buttons 30 below its top.
        field = new class_342(this.field_22793, cx - 150, this.field_22790 / 2 - 10, 300, 20, this.field_22785);
        field.method_1880(128);
        field.method_1852(initial);
        // The hint is applied only when it is non-null.
        if (hint != null) field.method_47404(class_2561.method_43470(hint));
        method_37063(field);
        method_48265(field);

        method_37063(class_4185.method_46430(class_2561.method_43470("OK"), b -> {
            // Surrounding whitespace is trimmed, so a blank entry reaches onConfirm as an empty
            // string.
            onConfirm.accept(field.method_1882().trim());
            this.field_22787.method_1507(parent);
        }).method_46434(cx - 104, this.field_22790 / 2 + 20, 100, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> method_25419())
                .method_46434(cx + 4, this.field_22790 / 2 + 20, 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // The title is drawn 24 above the box's top edge.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 34, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
}

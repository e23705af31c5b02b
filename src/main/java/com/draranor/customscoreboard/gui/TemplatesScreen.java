/*
 * Lists the templates from Templates.all() as buttons and draws the selected one inside a preview
 * box. "Use this" hands the selected template's text to the onApply callback and returns to the
 * parent. Cancel returns without calling onApply.
 */
package com.draranor.customscoreboard.gui;

import com.draranor.customscoreboard.render.ScoreboardOverlayRenderer;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Browse starter scoreboard templates, preview one, and apply it to the editor. */
public class TemplatesScreen extends class_437 {
    private final class_437 parent;
    private final Consumer<String> onApply;
    /**
     * Fetched once per screen instance, so selected always indexes this same list for the screen's
     * lifetime.
     */
    private final List<Templates.Template> templates = Templates.all();
    /**
     * Starts at the first template; Templates.all() always returns eight entries, so index 0 is
     * valid.
     */
    private int selected = 0;

    public TemplatesScreen(class_437 parent, Consumer<String> onApply) {
        super(class_2561.method_43470("Templates"));
        this.parent = parent;
        this.onApply = onApply;
    }

    @Override
    protected void method_25426() {
        int top = 40, rowH = 22;
        // Buttons are stacked 22 apart starting at 40; e.g. the fourth template's button sits at
        // 106.
        for (int i = 0; i < templates.size(); i++) {
            // Copied to an effectively final local so each button's lambda keeps its own index.
            int idx = i;
            method_37063(class_4185.method_46430(class_2561.method_43470(templates.get(i).name()),
                    b -> {
                        selected = idx;
                        method_41843();
                    })
                    .method_46434(20, top + i * rowH, 150, 20).method_46431());
        }
        method_37063(class_4185.method_46430(class_2561.method_43470("Use this"), b -> {
            // The callback is called before switching to the parent screen.
            onApply.accept(templates.get(selected).text());
            this.field_22787.method_1507(parent);
        }).method_46434(this.field_22789 / 2 - 104, this.field_22790 - 28, 100, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> method_25419())
                .method_46434(this.field_22789 / 2 + 4, this.field_22790 - 28, 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 18, 0xFFFFFFFF);

        // The preview origin is fixed rather than derived from field_22789, so the box sits in the
        // same place at every screen size.
        int px = 200, py = 44;
        context.method_27535(this.field_22793, class_2561.method_43470("Preview"), px, py - 12, 0xFFAAAAAA);
        // Translucent backdrop reaching 8 left and 190 right of px, drawn before the preview so
        // the board text sits on top of it.
        context.method_25294(px - 8, py - 2, px + 190, py + 130, 0x66000000);
        ScoreboardOverlayRenderer.drawPreview(context, px + 6, py + 6, templates.get(selected).text());
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
}

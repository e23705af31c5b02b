package com.draranor.customscoreboard.gui;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Generic selection grid: shows a list of entries as a grid of buttons (label + the text each one
 * inserts). Used for colors, icons/symbols, effects, etc. Picking an entry hands its
 * {@code insert} text to the callback.
 */
public class GridPickerScreen extends class_437 {

    /** One grid cell: the visible/colored {@code label} and the {@code insert} string it adds. */
    public record Entry(class_2561 label, String insert) {}

    private final class_437 parent;
    private final List<Entry> entries;
    private final int columns;
    private final int cellWidth;

    /** When true, picking an entry closes this screen back to the parent. When false
     *  the screen stays open so you can keep picking. */
    private final boolean closeOnPick;
    private final Consumer<String> onPick;

    public GridPickerScreen(class_437 parent, class_2561 title, List<Entry> entries, int columns,
                            int cellWidth, boolean closeOnPick, Consumer<String> onPick) {
        super(title);
        this.parent = parent;
        this.entries = entries;
        this.columns = columns;
        this.cellWidth = cellWidth;
        this.closeOnPick = closeOnPick;
        this.onPick = onPick;
    }

    @Override
    protected void method_25426() {
        int cellHeight = 22;
        int gap = 4;
        // The grid is centred: 2 columns of 200 with a 4 px gap give 404. columns must be at least
        // 1, since it is used as a divisor below.
        int gridWidth = columns * cellWidth + (columns - 1) * gap;
        int startX = (this.field_22789 - gridWidth) / 2;
        int startY = 46;

        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            // Entries fill row by row: with 3 columns, entry 4 sits at column 1 of row 1.
            int col = i % columns;
            int row = i / columns;
            int x = startX + col * (cellWidth + gap);
            int y = startY + row * (cellHeight + gap);
            // Each button captures its own entry's insert string.
            this.method_37063(class_4185.method_46430(entry.label(), b -> pick(entry.insert()))
                    .method_46434(x, y, cellWidth, cellHeight).method_46431());
        }

        // Ceiling division: 5 entries in 2 columns need 3 rows, and 0 entries give 0 rows.
        int rows = (entries.size() + columns - 1) / columns;
        // Cancel goes 10 px below the last row but never lower than 28 px above the bottom edge.
        int doneY = Math.min(this.field_22790 - 28, startY + rows * (cellHeight + gap) + 10);
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 50, doneY, 100, 20).method_46431());
    }

    /** Hand the pick to the callback; only close back to the parent when configured to. */
    private void pick(String insert) {
        // The callback runs before any switch back to parent.
        onPick.accept(insert);
        if (closeOnPick) {
            this.field_22787.method_1507(parent);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 24, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
}

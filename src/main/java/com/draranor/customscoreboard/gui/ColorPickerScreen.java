package com.draranor.customscoreboard.gui;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Colour grid ({@link Palettes#colors()}) that hands the picked colour on as {@code #RRGGBB}; the
 * colour it starts from is shown as a swatch beside the title.
 */
public class ColorPickerScreen extends GridPickerScreen {
    public ColorPickerScreen(class_437 parent, class_2561 title, int initialRgb, boolean closeOnPick,
                             Consumer<String> onPick) {
        super(parent, GradientPickerScreen.colorLabel(title.getString(), initialRgb), Palettes.colors(), 8, 24,
                closeOnPick, onPick);
    }
}

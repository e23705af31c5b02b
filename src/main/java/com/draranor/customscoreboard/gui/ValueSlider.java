/*
 * Maps a slider position between 0 and 1 onto the range min to max and shows it as "label: value".
 * Each change is reported to onChange, rounded to a whole number when integer is set.
 */
package com.draranor.customscoreboard.gui;

import java.util.function.DoubleConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_357;

/**
 * A generic slider showing {@code Label: value} and mapping to a number range.
 */
public class ValueSlider extends class_357 {
    private final String label;
    private final double min;
    private final double max;
    private final boolean integer;
    private final DoubleConsumer onChange;

    public ValueSlider(int x, int y, int width, int height, String label,
                       double min, double max, double current, boolean integer,
                       DoubleConsumer onChange) {
        super(x, y, width, height, class_2561.method_43473(),
                clamp01((current - min) / (max - min)));
        this.label = label;
        this.min = min;
        this.max = max;
        this.integer = integer;
        this.onChange = onChange;
        // Called here so the label shows the value from the first draw onward.
        method_25346();
    }

    private double real() {
        // Inverse of the constructor's mapping; e.g. field_22753 at 0.25 on a 0 to 20 range gives
        // 5.
        double value = min + this.field_22753 * (max - min);
        return integer ? Math.round(value) : value;
    }

    @Override
    protected void method_25346() {
        double value = real();
        // Non-integer values show two decimals, e.g. 1.5 as "1.50".
        String text = integer ? String.valueOf((int) value) : String.format("%.2f", value);
        method_25355(class_2561.method_43470(label + ": " + text));
    }

    @Override
    protected void method_25344() {
        // Passes the mapped and rounded value, not the raw 0..1 position.
        onChange.accept(real());
    }

    private static double clamp01(double v) {
        return Math.max(0.0, Math.min(1.0, v));
    }
}

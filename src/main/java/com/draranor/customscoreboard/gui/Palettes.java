/*
 * Supplies ready-made GridPickerScreen.Entry lists for color, icon, effect and variable pickers.
 * Each method builds a fresh list on every call from static arrays or literals, pairing a display
 * label with the insert string a picker hands to its callback. The effects list carries
 * ANIMATED_GRADIENT in place of real markup for the flowing-gradient choice, so a receiver can
 * tell that pick apart by comparing against the constant.
 */
package com.draranor.customscoreboard.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5251;

/**
 * Built-in content the text editor's dropdowns pick from: colors, icons, effects and dynamic
 * variables.
 */
public final class Palettes {

    /**
     * No instances; everything here is static.
     */
    private Palettes() {}

    // --- Colors --------------------------------------------------------------------------------

    private static final int[] COLORS = {
            0xFF5555, 0xFFAA00, 0xFFFF55, 0x55FF55, 0x55FFFF, 0x5555FF, 0xFF55FF, 0xFFFFFF,
            0xAA0000, 0xFF6600, 0xAAAA00, 0x00AA00, 0x00AAAA, 0x0000AA, 0xAA00AA, 0xAAAAAA,
            0xE91E63, 0xF44336, 0xFF9800, 0xFFEB3B, 0x8BC34A, 0x4CAF50, 0x00BCD4, 0x2196F3,
            0x3F51B5, 0x673AB7, 0x9C27B0, 0xFF4081, 0x795548, 0x607D8B, 0x000000, 0x555555
    };

    /**
     * Each label is two block characters tinted with the color; the insert is # plus six uppercase
     * hex digits, so 0x55FF55 gives "#55FF55" and 0x000000 gives "#000000".
     */
    public static List<GridPickerScreen.Entry> colors() {
        List<GridPickerScreen.Entry> list = new ArrayList<>(COLORS.length);
        for (int rgb : COLORS) {
            class_2561 label = class_2561.method_43470("\u2588\u2588").method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(rgb)));
            list.add(new GridPickerScreen.Entry(label, String.format("#%06X", rgb)));
        }
        return list;
    }

    // --- Icons ----------------------------------------------------------------------------------

    private static final String[] ICONS = {
            "★", "☆", "❤", "♦", "♣", "♠", "🗡", "☠",
            "⌛", "⌚", "☀", "☁", "⚡", "✦", "✧", "✪",
            "●", "◆", "■", "▲", "▶", "✔", "✖", "➤",
            "»", "•", "◈", "$", "€", "£", "¥", "☽"
    };

    /**
     * Label and insert are the same icon string, one entry per array element.
     */
    public static List<GridPickerScreen.Entry> icons() {
        List<GridPickerScreen.Entry> list = new ArrayList<>(ICONS.length);
        for (String icon : ICONS) {
            list.add(new GridPickerScreen.Entry(class_2561.method_43470(icon), icon));
        }
        return list;
    }

    // --- Effects --------------------------------------------------------------------------------

    public static List<GridPickerScreen.Entry> effects() {
        // Rainbow inserts literal markup wrapping the placeholder word "text".
        List<GridPickerScreen.Entry> list = new ArrayList<>();
        list.add(new GridPickerScreen.Entry(class_2561.method_43470("Rainbow (animated)"), "<rainbow>text</rainbow>"));
        // Inserts the sentinel instead of a tag.
        list.add(new GridPickerScreen.Entry(class_2561.method_43470("Flowing gradient (pick colors)"), ANIMATED_GRADIENT));
        return list;
    }

    /** Sentinel insert string for the animated-gradient entry. */
    public static final String ANIMATED_GRADIENT = "@agradient";

    // --- Variables -------------------------------------------------------------------------------

    public static List<GridPickerScreen.Entry> variables() {
        // Each entry inserts a fixed {…} token under a readable label.
        List<GridPickerScreen.Entry> list = new ArrayList<>();
        list.add(new GridPickerScreen.Entry(class_2561.method_43470("\u2192 Push to right edge"), "{right}"));
        list.add(new GridPickerScreen.Entry(class_2561.method_43470("FPS"), "{fps}"));
        list.add(new GridPickerScreen.Entry(class_2561.method_43470("Ping"), "{ping}"));
        list.add(new GridPickerScreen.Entry(class_2561.method_43470("Player name"), "{name}"));
        list.add(new GridPickerScreen.Entry(class_2561.method_43470("Server address"), "{server}"));
        list.add(new GridPickerScreen.Entry(class_2561.method_43470("Time"), "{time}"));
        list.add(new GridPickerScreen.Entry(class_2561.method_43470("Date"), "{date}"));
        list.add(new GridPickerScreen.Entry(class_2561.method_43470("Coord X"), "{x}"));
        list.add(new GridPickerScreen.Entry(class_2561.method_43470("Coord Y"), "{y}"));
        list.add(new GridPickerScreen.Entry(class_2561.method_43470("Coord Z"), "{z}"));
        list.add(new GridPickerScreen.Entry(class_2561.method_43470("Board title"), "{sb_title}"));
        list.add(new GridPickerScreen.Entry(class_2561.method_43470("All server lines"), "{sb_lines}"));
        // Adds eight entries, inserting "{sb_val_1}" through "{sb_val_8}".
        for (int i = 1; i <= 8; i++) {
            list.add(new GridPickerScreen.Entry(class_2561.method_43470("Server value " + i), "{sb_val_" + i + "}"));
        }
        // Inserts the literal token "{bar:5:10}" unchanged.
        list.add(new GridPickerScreen.Entry(class_2561.method_43470("Progress bar"), "{bar:5:10}"));
        return list;
    }
}

// Stand-in for Minecraft's Style (class_2583): an immutable colour and set of flags; unset values come from the parent.
package net.minecraft;

/**
 * Keeps only the colour and five formatting flags; the game's Style also holds click and hover
 * events, insertion text and font, which this stub drops, including when one style is merged over
 * another.
 */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null);

    private final class_5251 color;
    private final Boolean bold, italic, underlined, strikethrough, obfuscated;

    private class_2583(class_5251 color, Boolean bold, Boolean italic, Boolean underlined,
                       Boolean strikethrough, Boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    public class_2583 method_10977(class_124 formatting) {
        return method_27703(formatting == null || !formatting.method_543() ? null
                : class_5251.method_27717(formatting.method_532()));
    }

    public class_2583 method_10982(Boolean value) {
        return new class_2583(color, value, italic, underlined, strikethrough, obfuscated);
    }

    public class_2583 method_10978(Boolean value) {
        return new class_2583(color, bold, value, underlined, strikethrough, obfuscated);
    }

    public class_2583 method_30938(Boolean value) {
        return new class_2583(color, bold, italic, value, strikethrough, obfuscated);
    }

    public class_2583 method_36140(Boolean value) {
        return new class_2583(color, bold, italic, underlined, value, obfuscated);
    }

    public class_2583 method_36141(Boolean value) {
        return new class_2583(color, bold, italic, underlined, strikethrough, value);
    }

    /** This style over {@code parent}: what this one leaves unset comes from the parent. */
    public class_2583 method_27702(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, or(bold, parent.bold),
                or(italic, parent.italic), or(underlined, parent.underlined),
                or(strikethrough, parent.strikethrough), or(obfuscated, parent.obfuscated));
    }

    private static Boolean or(Boolean own, Boolean parent) {
        return own != null ? own : parent;
    }

    public class_5251 method_10973() {
        return color;
    }

    public boolean method_10984() {
        return bold == Boolean.TRUE;
    }

    public boolean method_10966() {
        return italic == Boolean.TRUE;
    }

    public boolean method_10965() {
        return underlined == Boolean.TRUE;
    }

    public boolean method_10986() {
        return strikethrough == Boolean.TRUE;
    }

    public boolean method_10987() {
        return obfuscated == Boolean.TRUE;
    }
}

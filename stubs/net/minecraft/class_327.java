// Stand-in for Minecraft's TextRenderer (class_327): measures text with a fixed advance per character.
package net.minecraft;

import java.util.Optional;

public class class_327 {
    /** Pixels each character advances; bold characters take one more, as in the game. */
    public static final int ADVANCE = 6;

    public int method_27525(class_5348 text) {
        int[] width = {0};
        text.method_27658((style, string) -> {
            width[0] += string.codePointCount(0, string.length()) * (ADVANCE + (style.method_10984() ? 1 : 0));
            return Optional.empty();
        }, class_2583.field_24360);
        return width[0];
    }
}

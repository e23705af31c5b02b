// Stand-in for Minecraft's CharInput (class_11905): one typed character (a code point).
package net.minecraft;

public record class_11905(int codepoint, int modifiers) {
    /** As the game: no control characters and no section sign. */
    public boolean isValidChar() {
        return codepoint >= 32 && codepoint != 127 && codepoint != 167;
    }

    public String asString() {
        return Character.toString(codepoint);
    }
}

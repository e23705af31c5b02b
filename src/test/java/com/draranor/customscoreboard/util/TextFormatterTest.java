/*
 * Checks TextFormatter's pure functions. parseCodes turns &, § and &#RRGGBB codes and gradient or
 * rainbow tags into styled text, and toLegacyString writes that text back so a whole style
 * compares as one string.
 */
package com.draranor.customscoreboard.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draranor.customscoreboard.config.ScoreboardConfig.NumberStyle;

import org.junit.jupiter.api.Test;

class TextFormatterTest {

    /** Each styled piece as {@code &r}, its colour, its flags and its text (the root's empty piece first). */
    private static String pieces(String input) {
        return TextFormatter.toLegacyString(TextFormatter.parseCodes(input));
    }

    @Test
    void codesColourAndFormatText() {
        // &c maps to FF5555 and &l adds bold while keeping the colour. A later colour clears the
        // flags, hex is written back in upper case, and a bad hex code stays as text.
        assertEquals("&r&r&#FF5555Red &r&#FF5555&lBold", pieces("&cRed &lBold"));
        assertEquals("&r&r&#55FF55Green", pieces("\u00a7aGreen"));
        assertEquals("&r&r&#12ABEFHex", pieces("&#12abefHex"));
        assertEquals("&r&r&l&oBI&rPlain", pieces("&l&oBI&rPlain"));
        assertEquals("&r&r&lBold&r&#FF5555Red", pieces("&lBold&cRed"), "a colour code resets the flags");
        assertEquals("&#GG0000x", TextFormatter.parseCodes("&#GG0000x").getString(), "a bad hex stays text");
    }

    @Test
    void gradientAndRainbowTagsColourEachCharacter() {
        // Gradient colours step evenly over the characters, so across three characters b sits
        // halfway at 0x80. &l takes no step and makes the rest bold. A "#00" tag is too short and
        // stays as text.
        assertEquals("&r&r&#000000a&r&#808080&lb&r&#FFFFFF&lc",
                pieces("<gradient:#000000:#FFFFFF>a&lbc</gradient>"));
        assertEquals("&r&r&#000000a&r&#FFFFFFb", pieces("<gradient:#000000:#FFFFFF>ab"), "an unclosed tag runs to the end");
        assertTrue(pieces("<rainbow>ab</rainbow>!").matches("&r&r&#[0-9A-F]{6}a&r&#[0-9A-F]{6}b&r!"));
        assertEquals("<gradient:#00:#FF>x</gradient>", TextFormatter.parseCodes("<gradient:#00:#FF>x</gradient>").getString());
    }

    @Test
    void numbersAndDurations() {
        // SHORT keeps one decimal and drops ".0", leaves values under 1000 alone, and non-numbers
        // pass through every style unchanged.
        assertEquals("1234567", TextFormatter.formatNumber("1234567", NumberStyle.OFF));
        assertEquals("1,234,567", TextFormatter.formatNumber("1234567", NumberStyle.COMMAS));
        assertEquals("1.2M", TextFormatter.formatNumber("1234567", NumberStyle.SHORT));
        assertEquals("-1.5K", TextFormatter.formatNumber("-1500", NumberStyle.SHORT));
        assertEquals("2K", TextFormatter.formatNumber("2000", NumberStyle.SHORT));
        assertEquals("999", TextFormatter.formatNumber("999", NumberStyle.SHORT));
        assertEquals("n/a", TextFormatter.formatNumber("n/a", NumberStyle.COMMAS));

        // parseDuration reads a bare number as seconds and adds up d, h, m and s parts, so 2d 3h
        // 30s is 172800 + 10800 + 30. Unreadable input gives 0.
        assertEquals(90, TextFormatter.parseDuration("90"));
        assertEquals(5040, TextFormatter.parseDuration("1h24m"));
        assertEquals(183630, TextFormatter.parseDuration("2d 3h 30s"));
        assertEquals(0, TextFormatter.parseDuration("soon"));

        // 90061 seconds is 1d 1h 1m 1s, yet only the two largest units are printed.
        assertEquals("1d 1h", TextFormatter.formatDuration(90061));
        assertEquals("1h 24m", TextFormatter.formatDuration(5040));
        assertEquals("5m 30s", TextFormatter.formatDuration(330));
        assertEquals("9s", TextFormatter.formatDuration(9));
    }
}

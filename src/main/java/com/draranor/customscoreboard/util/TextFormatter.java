package com.draranor.customscoreboard.util;

import com.draranor.customscoreboard.config.ConfigManager;
import com.draranor.customscoreboard.config.ScoreboardConfig;
import com.draranor.customscoreboard.counter.Counters;
import com.draranor.customscoreboard.render.ServerBoardSnapshot;
import com.draranor.customscoreboard.timer.Timers;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_640;
import net.minecraft.class_642;

/**
 * Rich text parsing for scoreboard lines.
 *
 * <p>Three layers, applied in order:</p>
 * <ol>
 *   <li><b>Placeholders</b> &mdash; {@code {fps} {ping} {time} {date} {name} {server}
 *       {x} {y} {z}} are substituted with live client values.</li>
 *   <li><b>Codes</b> &mdash; {@code &} or {@code §} followed by:
 *       <ul>
 *           <li>{@code 0-9 a-f} &mdash; the 16 legacy chat colors,</li>
 *           <li>{@code l o n m k} &mdash; bold, italic, underline, strikethrough, obfuscated,</li>
 *           <li>{@code r} &mdash; reset formatting,</li>
 *           <li>{@code #RRGGBB} &mdash; any 24-bit hex color.</li>
 *       </ul>
 *   </li>
 *   <li><b>Tags</b> &mdash; gradient and rainbow blocks (on top of the code layer):
 *       <ul>
 *           <li>{@code <gradient:#RRGGBB:#RRGGBB>text</gradient>} fades through text.</li>
 *           <li>{@code <rainbow>text</rainbow>} cycles the full hue spectrum.</li>
 *       </ul>
 *   </li>
 * </ol>
 */
public final class TextFormatter {

    private TextFormatter() {}

    private static final DateTimeFormatter TIME_FMT = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter DATE_FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private static final String GRADIENT_OPEN = "<gradient:";
    private static final String GRADIENT_CLOSE = "</gradient>";
    private static final String AGRADIENT_OPEN = "<agradient:";      // animated gradient
    private static final String AGRADIENT_CLOSE = "</agradient>";
    private static final String RAINBOW_OPEN = "<rainbow>";
    private static final String RAINBOW_CLOSE = "</rainbow>";

    /** Full pipeline: placeholders then code/tag parsing. */
    public static class_2561 parse(String raw) {
        // Placeholders resolve first, so codes and tags they insert (for example from {sb_raw_N})
        // are then parsed too.
        return parseCodes(resolvePlaceholders(raw));
    }

    /** Parses {@code &}/{@code §} codes plus gradient/rainbow tags. */
    public static class_2561 parseCodes(String input) {
        // The result is a flat list of sibling pieces under an empty root; every style change
        // flushes the buffered text first.
        class_5250 root = class_2561.method_43473();
        StringBuilder buffer = new StringBuilder();
        class_2583 style = class_2583.field_24360;

        int i = 0;
        while (i < input.length()) {
            char c = input.charAt(i);

            // --- <gradient:#RRGGBB:#RRGGBB>...</gradient> ---
            if (c == '<' && input.startsWith(GRADIENT_OPEN, i)) {
                // When found, '>' lies after the '<' at i, so end > 0 means found. With no '>' or
                // bad colors, the '<' falls through as literal text.
                int end = input.indexOf('>', i);
                if (end > 0) {
                    String spec = input.substring(i + GRADIENT_OPEN.length(), end);
                    int[] colors = parseTwoColors(spec);
                    if (colors != null) {
                        // Tags do not nest: the first closing tag ends the body, and a missing one
                        // runs the effect to the end of the input.
                        int closeAt = input.indexOf(GRADIENT_CLOSE, end + 1);
                        String body = closeAt >= 0
                                ? input.substring(end + 1, closeAt)
                                : input.substring(end + 1);
                        flush(root, buffer, style);
                        // A negative phase selects the static ramp.
                        appendGradient(root, body, style, colors[0], colors[1], -1f);
                        i = closeAt >= 0 ? closeAt + GRADIENT_CLOSE.length() : input.length();
                        continue;
                    }
                }
            }

            // --- <agradient:#S1:#S2> ...</agradient> (color eases and rides back over time) ---
            if (c == '<' && input.startsWith(AGRADIENT_OPEN, i)) {
                int end = input.indexOf('>', i);
                if (end > 0) {
                    String spec = input.substring(i + AGRADIENT_OPEN.length(), end);
                    int[] colors = parseTwoColors(spec);
                    if (colors != null) {
                        int closeAt = input.indexOf(AGRADIENT_CLOSE, end + 1);
                        String body = closeAt >= 0
                                ? input.substring(end + 1, closeAt)
                                : input.substring(end + 1);
                        flush(root, buffer, style);
                        // Phase shifts with the clock, so the eased color cycles forward.
                        float phase = (System.currentTimeMillis() % 2000L) / 2000f;
                        appendGradient(root, body, style, colors[0], colors[1], phase);
                        i = closeAt >= 0 ? closeAt + AGRADIENT_CLOSE.length() : input.length();
                        continue;
                    }
                }
            }

            // --- <rainbow>...</rainbow> ---
            if (c == '<' && input.startsWith(RAINBOW_OPEN, i)) {
                // Rainbow has no spec, so no '>' search; an unclosed tag runs to the end of the
                // input.
                int closeAt = input.indexOf(RAINBOW_CLOSE, i + RAINBOW_OPEN.length());
                String body = closeAt >= 0
                        ? input.substring(i + RAINBOW_OPEN.length(), closeAt)
                        : input.substring(i + RAINBOW_OPEN.length());
                flush(root, buffer, style);
                appendRainbow(root, body, style);
                i = closeAt >= 0 ? closeAt + RAINBOW_CLOSE.length() : input.length();
                continue;
            }

            // --- & or § code ---
            boolean codeChar = (c == '&' || c == '\u00A7');
            // A trailing & or § with nothing after it is kept as literal text.
            if (codeChar && i + 1 < input.length()) {
                char n = input.charAt(i + 1);

                // &#RRGGBB
                if (n == '#' && i + 8 <= input.length()) {
                    String hex = input.substring(i + 2, i + 8);
                    if (hex.chars().allMatch(TextFormatter::isHexDigit)) {
                        flush(root, buffer, style);
                        // A hex color replaces only the color and keeps bold, italic and the other
                        // flags, unlike a legacy color code, which resets them.
                        style = style.method_27703(class_5251.method_27717(Integer.parseInt(hex, 16)));
                        i += 8;
                        continue;
                    }
                }

                // &0-9 a-f l o n m k r
                class_124 f = class_124.method_544(Character.toLowerCase(n));
                // An unrecognised code letter is not consumed, so both characters are written as
                // text.
                if (f != null) {
                    flush(root, buffer, style);
                    style = applyFormatting(style, f);
                    i += 2;
                    continue;
                }
            }

            buffer.append(c);
            i++;
        }

        flush(root, buffer, style);
        return root;
    }

    /**
     * Writes {@code inner} character-by-character with fixed colors interpolated between
     * {@code startRgb} and {@code endRgb}. A non-negative {@code phase} shifts where the
     * gradient falls on the ping-pong wave, which (over time) eases the colors back and
     * forth - the agradient animation; a negative one draws the plain ramp.
     */
    private static void appendGradient(class_5250 root, String inner, class_2583 base,
                                       int startRgb, int endRgb, float phase) {
        List<Character> chars = new ArrayList<>();
        List<class_2583> styles = new ArrayList<>();
        collectChars(inner, base, chars, styles);

        int n = chars.size();
        for (int k = 0; k < n; k++) {
            // f runs from 0 to 1 across the characters, e.g. 5 chars give 0, 0.25, 0.5, 0.75, 1. A
            // single character gets 0, the start color.
            float f = n <= 1 ? 0f : (float) k / (n - 1);
            // With a phase, the end color sits at the middle of the wave. At phase 0, f = 0.5
            // gives t = 1 and both ends get the start color.
            float t = phase < 0f ? f : pingPong((f + phase) % 1f);
            int rgb = lerpColor(startRgb, endRgb, t);
            root.method_10852(class_2561.method_43470(String.valueOf(chars.get(k)))
                    .method_10862(styles.get(k).method_27703(class_5251.method_27717(rgb))));
        }
    }

    /** Triangle wave: maps 0..1 up to 1 at the midpoint and back down to 0. */
    private static float pingPong(float x) {
        // Examples: 0 -> 0, 0.25 -> 0.5, 0.5 -> 1, 1 -> 0.
        return 1f - Math.abs(1f - 2f * x);
    }

    /**
     * Writes {@code inner} character-by-character, cycling the hue spectrum. The hue
     * offset advances with the clock, so the rainbow visibly moves over time.
     */
    private static void appendRainbow(class_5250 root, String inner, class_2583 base) {
        List<Character> chars = new ArrayList<>();
        List<class_2583> styles = new ArrayList<>();
        collectChars(inner, base, chars, styles);

        // Whole spectrum cycle every 3 seconds.
        float timeHue = (System.currentTimeMillis() % 3000L) / 3000f * 360f;

        for (int k = 0; k < chars.size(); k++) {
            // 24 degrees per character, so 15 characters span the full hue circle.
            float hue = (timeHue + k * 24f) % 360f;
            root.method_10852(class_2561.method_43470(String.valueOf(chars.get(k)))
                    .method_10862(styles.get(k).method_27703(class_5251.method_27717(hsvToRgb(hue, 1f, 1f)))));
        }
    }

    /**
     * Expands a tag body into a flat char/style list, resolving {@code &} codes so
     * formatting codes never consume a gradient/rainbow slot. Colors are overridden by
     * the effect, but bold/italic/underline/etc. applied inside the tag are kept.
     */
    private static void collectChars(String inner, class_2583 base, List<Character> chars, List<class_2583> styles) {
        class_2583 style = base;
        int i = 0;
        while (i < inner.length()) {
            char c = inner.charAt(i);
            if ((c == '&' || c == '\u00A7') && i + 1 < inner.length()) {
                char n = Character.toLowerCase(inner.charAt(i + 1));
                // Hex colors inside a tag are dropped entirely, since the effect sets every
                // character's color.
                if (n == '#' && i + 8 <= inner.length()
                        && inner.substring(i + 2, i + 8).chars().allMatch(TextFormatter::isHexDigit)) {
                    i += 8; // skip hex color code
                    continue;
                }
                class_124 f = class_124.method_544(n);
                if (f != null) {
                    // A reset inside a tag returns to the tag's starting style, not to an empty
                    // one.
                    if (f == class_124.field_1070) {
                        style = base;
                    } else if (!f.method_543()) {
                        style = applyFormatting(style, f);
                    }
                    i += 2;
                    continue;
                }
            }
            // Both lists always grow together, so index k refers to the same character in each.
            chars.add(c);
            styles.add(style);
            i++;
        }
    }

    /** Converts an HSV color (h in degrees, s/v in 0..1) to 0xRRGGBB. */
    private static int hsvToRgb(float h, float s, float v) {
        float c = v * s;
        // Example: h = 90 gives (1.5 % 2) - 1 = 0.5, so x = 0.5 * c.
        float x = c * (1f - Math.abs((h / 60f) % 2f - 1f));
        float m = v - c;
        float r, g, b;
        // Picks the 60-degree segment 0..5; h = 360 wraps to 0, and negative hues are moved back
        // into range.
        int seg = (int) Math.floor(h / 60f) % 6;
        if (seg < 0) seg += 6;
        switch (seg) {
            case 0 -> { r = c; g = x; b = 0; }
            case 1 -> { r = x; g = c; b = 0; }
            case 2 -> { r = 0; g = c; b = x; }
            case 3 -> { r = 0; g = x; b = c; }
            case 4 -> { r = x; g = 0; b = c; }
            default -> { r = c; g = 0; b = x; }
        }
        int ri = Math.round((r + m) * 255f);
        int gi = Math.round((g + m) * 255f);
        int bi = Math.round((b + m) * 255f);
        // With s and v in 0..1 each channel rounds into 0..255, e.g. h = 120, s = v = 1 gives
        // 0x00FF00.
        return (ri << 16) | (gi << 8) | bi;
    }

    /** Parses {@code #RRGGBB:#RRGGBB} (the color spec inside a gradient tag). */
    private static int[] parseTwoColors(String spec) {
        // Splits at the first colon; with a third color the second part fails the length check and
        // the whole spec is rejected.
        int sep = spec.indexOf(':');
        if (sep < 0) return null;
        Integer a = parseHexColor(spec.substring(0, sep));
        Integer b = parseHexColor(spec.substring(sep + 1));
        return (a == null || b == null) ? null : new int[]{a, b};
    }

    /** Parses {@code #RRGGBB} or {@code RRGGBB} into 0xRRGGBB, or null. */
    private static Integer parseHexColor(String raw) {
        // Whitespace around each color is allowed and the '#' is optional.
        String hex = raw.trim();
        if (hex.startsWith("#")) hex = hex.substring(1);
        if (hex.length() != 6 || !hex.chars().allMatch(TextFormatter::isHexDigit)) return null;
        return Integer.parseInt(hex, 16);
    }

    /** Linearly interpolates two packed 0xRRGGBB colors. */
    private static int lerpColor(int a, int b, float t) {
        int ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
        int br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
        // t = 0 gives a and t = 1 gives b; halfway between 0x000000 and 0xFFFFFF gives 0x808080
        // (127.5 rounds up).
        int r = Math.round(ar + (br - ar) * t);
        int g = Math.round(ag + (bg - ag) * t);
        int bl = Math.round(ab + (bb - ab) * t);
        return (r << 16) | (g << 8) | bl;
    }

    /** Emits any pending literal text under {@code style} and clears the buffer. */
    private static void flush(class_5250 root, StringBuilder buffer, class_2583 style) {
        // Skipping an empty buffer avoids adding empty sibling pieces.
        if (buffer.length() > 0) {
            class_5250 piece = class_2561.method_43470(buffer.toString());
            piece.method_10862(style);
            root.method_10852(piece);
            buffer.setLength(0);
        }
    }

    /** Applies a single legacy formatting code on top of the current style. */
    private static class_2583 applyFormatting(class_2583 style, class_124 f) {
        if (f == class_124.field_1070) {
            // Reset drops every flag and the color.
            return class_2583.field_24360;
        }
        if (f.method_543()) {
            // Color codes reset style flags, then set the color.
            return class_2583.field_24360.method_10977(f);
        }
        // Flags accumulate on the current style, so &l&o gives bold italic.
        return switch (f) {
            case field_1067 -> style.method_10982(true);
            case field_1056 -> style.method_10978(true);
            case field_1073 -> style.method_30938(true);
            case field_1055 -> style.method_36140(true);
            case field_1051 -> style.method_36141(true);
            default -> style;
        };
    }

    private static boolean isHexDigit(int ch) {
        return (ch >= '0' && ch <= '9')
                || (ch >= 'a' && ch <= 'f')
                || (ch >= 'A' && ch <= 'F');
    }

    /** Index of the first digit in {@code s}, or -1 if none. */
    private static int indexOfFirstDigit(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) return i;
        }
        return -1;
    }

    /**
     * Deep-copies a component tree, applying {@code op} to every node's style. The
     * source text is never mutated - only the copy changes.
     */
    public static class_5250 restyle(class_2561 src, UnaryOperator<class_2583> op) {
        class_5250 node = src.method_27662();
        node.method_10862(op.apply(src.method_10866()));
        for (class_2561 child : src.method_10855()) {
            // Children are rebuilt through recursion, so op reaches every level of the tree.
            node.method_10852(restyle(child, op));
        }
        return node;
    }

    // ---------------------------------------------------------------------
    // Placeholders
    // ---------------------------------------------------------------------

    /** Substitutes {@code {...}} placeholders with live client values. */
    public static String resolvePlaceholders(String raw) {
        // Null becomes an empty string. Text without '{' skips every lookup, including fetching
        // the client instance.
        if (raw == null || raw.indexOf('{') < 0) {
            return raw == null ? "" : raw;
        }

        class_310 mc = class_310.method_1551();
        LocalDateTime now = LocalDateTime.now();

        String out = raw;
        out = out.replace("{fps}", Integer.toString(mc.method_47599()));
        out = out.replace("{ping}", Integer.toString(ping(mc)));
        // Without a player the name is empty and the coordinates below are 0.
        out = out.replace("{name}", mc.field_1724 != null ? mc.field_1724.method_7334().name() : "");
        out = out.replace("{server}", serverName(mc));
        out = out.replace("{time}", now.format(TIME_FMT));
        out = out.replace("{date}", now.format(DATE_FMT));
        if (mc.field_1724 != null) {
            out = out.replace("{x}", Integer.toString(mc.field_1724.method_31477()));
            out = out.replace("{y}", Integer.toString(mc.field_1724.method_31478()));
            out = out.replace("{z}", Integer.toString(mc.field_1724.method_31479()));
        } else {
            out = out.replace("{x}", "0").replace("{y}", "0").replace("{z}", "0");
        }
        // Order matters: bars expand last, so {bar:{counter:x}:100} can take its value from a
        // counter already replaced.
        out = applyTimers(out);
        out = applyCounters(out);
        out = applyServerPlaceholders(out);
        out = applyBars(out);
        return out;
    }

    // ---------------------------------------------------------------------
    // Counter and progress-bar placeholders
    // ---------------------------------------------------------------------

    private static final Pattern COUNTER =
            Pattern.compile("\\{counter:([^}]+)\\}");
    private static final Pattern BAR =
            Pattern.compile("\\{bar:([^}]+)\\}");

    /**
     * Expands {@code {counter:<name>}} / {@code {counter:<name>|style}} to the live value
     * of a counter from {@link Counters}. The optional style keyword overrides the global
     * setting for that one placeholder (see {@link #formatNumber}).
     */
    private static String applyCounters(String in) {
        if (!in.contains("{counter:")) return in;

        Matcher m = COUNTER.matcher(in);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            // Only the last '|' splits. If the text after it is not a style keyword, the whole
            // spec, '|' included, is the counter name.
            String spec = m.group(1).trim();
            ScoreboardConfig.NumberStyle style = globalStyle();
            String name = spec;
            int bar = spec.lastIndexOf('|');
            if (bar >= 0) {
                ScoreboardConfig.NumberStyle override = styleFromKeyword(spec.substring(bar + 1));
                if (override != null) {
                    style = override;
                    name = spec.substring(0, bar).trim();
                }
            }

            int v = Counters.value(name);
            // quoteReplacement keeps '$' and '\' in the value literal instead of treating them as
            // group references.
            m.appendReplacement(sb, Matcher.quoteReplacement(formatNumber(Integer.toString(v), style)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Expands {@code {bar:value:max:width}} to a {@code ████░░░░} progress bar. */
    private static String applyBars(String in) {
        if (!in.contains("{bar:")) return in;

        Matcher m = BAR.matcher(in);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            // Form is value:max[:width], and extra parts are ignored. Example: 3:10:20 gives 6
            // filled and 14 empty cells. A malformed number leaves the placeholder unchanged.
            String[] parts = m.group(1).split(":");
            String rep = m.group(0); // unchanged if malformed
            if (parts.length >= 2) {
                try {
                    double value = Double.parseDouble(parts[0].trim());
                    double max = Double.parseDouble(parts[1].trim());
                    int width = parts.length >= 3 ? Integer.parseInt(parts[2].trim()) : 10;
                    // Width defaults to 10 and is clamped to 1..40.
                    width = Math.max(1, Math.min(40, width));
                    int filled = max <= 0 ? 0 : (int) Math.round((value / max) * width);
                    // A value above max fills the bar, and a negative value or max <= 0 leaves it
                    // empty.
                    filled = Math.max(0, Math.min(width, filled));
                    rep = "\u2588".repeat(filled) + "\u2591".repeat(width - filled);
                } catch (NumberFormatException ignored) {
                }
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** How counter/score numbers are displayed, taken from the config. */
    private static ScoreboardConfig.NumberStyle globalStyle() {
        return ConfigManager.get().numberStyle;
    }

    /** Maps a style keyword to a style, or {@code null} if not a recognized keyword. */
    private static ScoreboardConfig.NumberStyle styleFromKeyword(String kw) {
        return switch (kw.trim().toLowerCase()) {
            case "comma", "commas" -> ScoreboardConfig.NumberStyle.COMMAS;
            case "short", "abbrev" -> ScoreboardConfig.NumberStyle.SHORT;
            case "raw", "off", "none" -> ScoreboardConfig.NumberStyle.OFF;
            default -> null;
        };
    }

    /**
     * Formats a numeric string per {@code style}: unchanged for {@code OFF}, separated for
     * {@code COMMAS}, abbreviated for {@code SHORT}. Non-numeric input is returned as-is.
     */
    public static String formatNumber(String numeric, ScoreboardConfig.NumberStyle style) {
        // A null style is treated like OFF.
        if (style == null || style == ScoreboardConfig.NumberStyle.OFF) return numeric;

        long v;
        try {
            v = Long.parseLong(numeric.trim());
        } catch (NumberFormatException e) {
            return numeric;
        }

        if (style == ScoreboardConfig.NumberStyle.COMMAS) {
            // The grouping separator follows the default locale.
            return String.format("%,d", v);
        }

        // SHORT: 1234 -> 1.2K, 2500000 -> 2.5M, ...
        return abbreviate(v);
    }

    /** Abbreviates an integer to one decimal place (e.g. 1.2K, 3.5M). */
    private static String abbreviate(long v) {
        final long abs = Math.abs(v);
        if (abs < 1000) return Long.toString(v);

        String sign = v < 0 ? "-" : "";
        final String[] units = {"K", "M", "B", "T"};
        double d = abs;
        int idx = -1;
        // Divides again while the one-decimal value would round to 1000 or more, so 999,950 shows
        // as 1M, not 1000.0K. Past T it stops, so larger values show as thousands of T.
        while (Math.round(d * 10) >= 10000 && idx < units.length - 1) {
            d /= 1000;
            idx++;
        }
        String num = String.format(Locale.ROOT, "%.1f", d);
        // Drops a trailing ".0", e.g. 2.0K becomes 2K.
        if (num.endsWith(".0")) num = num.substring(0, num.length() - 2);
        return sign + num + units[idx];
    }

    private static final Pattern TIMER =
            Pattern.compile("\\{timer:([^}]+)\\}");

    private static final Pattern DURATION_PART =
            Pattern.compile("(\\d+)\\s*([dhms])");

    /**
     * Expands {@code {timer:<spec>}} to a countdown. A named timer resolves to its live
     * remaining time; an inline duration such as {@code {timer:1h24m}} wall-counts to the
     * next time that duration elapses since the epoch, so it keeps shrinking and resets
     * on its own.
     */
    private static String applyTimers(String in) {
        if (!in.contains("{timer:")) return in;

        Matcher m = TIMER.matcher(in);
        StringBuilder sb = new StringBuilder();
        long nowSeconds = System.currentTimeMillis() / 1000L;
        while (m.find()) {
            String arg = m.group(1).trim();

            String replacement;
            // A configured timer name wins over reading the text as an inline duration.
            String named = Timers.remainingText(arg);
            if (named != null) {
                replacement = named;
            } else {
                long duration = parseDuration(arg);
                if (duration <= 0) {
                    // An unparseable or zero duration shows as "0s".
                    replacement = "0s";
                } else {
                    // Aligned to multiples of the duration counted from the epoch, so {timer:1h}
                    // reaches its boundary at each whole UTC hour. The shown value runs from the
                    // full duration down to 1 and never shows 0.
                    long elapsed = nowSeconds % duration;
                    replacement = formatDuration(duration - elapsed);
                }
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Parses a duration such as {@code 90}, {@code 1h24m} or {@code 2d3h} into seconds.
     * A bare number is seconds; unit parts are cumulative. Returns 0 if unparseable.
     */
    public static long parseDuration(String spec) {
        String s = spec.trim().toLowerCase();
        // A bare number is taken as seconds.
        if (s.matches("\\d+")) return Long.parseLong(s);

        long total = 0;
        boolean any = false;
        Matcher m = DURATION_PART.matcher(s);
        // Unit parts are found anywhere and other text is ignored, so "1h 30m" gives 5400 and a
        // repeated unit adds up.
        while (m.find()) {
            any = true;
            long n = Long.parseLong(m.group(1));
            switch (m.group(2)) {
                case "d" -> total += n * 86400L;
                case "h" -> total += n * 3600L;
                case "m" -> total += n * 60L;
                default -> total += n; // s
            }
        }
        return any ? total : 0;
    }

    /** Formats seconds as a compact countdown, e.g. {@code 1d 4h}, {@code 3h 12m}, {@code 5m 30s}. */
    public static String formatDuration(long secs) {
        // Only the two largest units show, e.g. 90061 gives "1d 1h"; 0 gives "0s".
        long d = secs / 86400;
        long h = (secs % 86400) / 3600;
        long m = (secs % 3600) / 60;
        long s = secs % 60;

        if (d > 0) {
            return d + "d " + h + "h";
        }
        if (h > 0) {
            return h + "h " + m + "m";
        }
        if (m > 0) {
            return m + "m " + s + "s";
        }
        return s + "s";
    }

    /**
     * Expands {@code {sb_*}} placeholders to mirror the lines of the server's real
     * scoreboard (captured in {@link ServerBoardSnapshot}). All values are empty when no
     * server scoreboard is present, and any unknown {@code {sb_*}} token is stripped so it
     * never shows raw.
     */
    private static String applyServerPlaceholders(String in) {
        if (in.indexOf("{sb_") < 0) return in;

        ServerBoardSnapshot snap = ServerBoardSnapshot.current;
        if (snap == null) {
            // The strip pattern matches only lowercase letters, digits and underscores, so a token
            // with other characters stays.
            return in.replaceAll("\\{sb_[a-z0-9_]+\\}", "");
        }

        String out = in;
        out = out.replace("{sb_title}", snap.title);
        out = out.replace("{sb_count}", Integer.toString(snap.size()));

        // Lines are numbered from 1; the plain, raw and scores lists share one index.
        for (int i = 1; i <= snap.size(); i++) {
            // Split each line into a text label and the value starting at its first digit.
            String plain = snap.plain.get(i - 1);
            // Example: "Kills: 1500" gives label "Kills:" and value "1500", shown as "1,500" with
            // COMMAS. A digit inside the label splits it early, and a value that is not a plain
            // integer is left unformatted.
            int firstDigit = indexOfFirstDigit(plain);
            String val = "";
            String label = plain.trim();
            if (firstDigit >= 0) {
                val = plain.substring(firstDigit).trim();
                label = plain.substring(0, firstDigit).trim();
            }

            // Format plain integer values per the global number setting.
            ScoreboardConfig.NumberStyle style = globalStyle();
            String valFmt = val.matches("-?\\d+") ? formatNumber(val, style) : val;

            // The closing brace in each token keeps {sb_line_1} from matching inside {sb_line_10}.
            out = out.replace("{sb_raw_" + i + "}", toLegacyString(snap.raw.get(i - 1)));
            out = out.replace("{sb_line_" + i + "}", snap.plain.get(i - 1));
            out = out.replace("{sb_score_" + i + "}",
                    formatNumber(Integer.toString(snap.scores.get(i - 1)), style));
            out = out.replace("{sb_label_" + i + "}", label);
            out = out.replace("{sb_val_" + i + "}", valFmt);
        }

        // Strip any token that did not match a real field (index out of range, typos).
        return out.replaceAll("\\{sb_[a-z0-9_]+\\}", "");
    }

    /**
     * Serializes a formatted text to the {@code &x}/{@code &#RRGGBB} style legacy string
     * that {@link TextFormatter#parse(String)} understands. Used so {@code {sb_raw_N}}
     * carries remote colors and formatting into our renderer instead of being downgraded
     * to plain text. Not a general-purpose inverse - only colors and the five legacy
     * flags are emitted.
     */
    public static String toLegacyString(class_2561 text) {
        StringBuilder out = new StringBuilder();
        text.method_27658((style, string) -> {
            // Reset first so each segment's formatting fully replaces the previous one.
            out.append("&r");
            class_5251 color = style.method_10973();
            if (color != null) {
                // Masked to 24 bits as six upper-case hex digits, e.g. 0xFF5555 becomes &#FF5555,
                // which parseCodes reads back as a hex color.
                out.append("&#").append(String.format("%06X", color.method_27716() & 0xFFFFFF));
            }
            if (style.method_10984()) out.append("&l");
            if (style.method_10966()) out.append("&o");
            if (style.method_10965()) out.append("&n");
            if (style.method_10986()) out.append("&m");
            if (style.method_10987()) out.append("&k");
            out.append(string);
            // An empty result lets the visit continue to the next segment.
            return Optional.empty();
        }, class_2583.field_24360);
        return out.toString();
    }

    // ---------------------------------------------------------------------
    // Client info helpers
    // ---------------------------------------------------------------------

    private static int ping(class_310 mc) {
        if (mc.field_1724 == null || mc.method_1562() == null) {
            return 0;
        }
        class_640 entry = mc.method_1562().method_2871(mc.field_1724.method_5667());
        // A missing entry or a negative latency shows as 0.
        return entry != null ? Math.max(0, entry.method_2959()) : 0;
    }

    private static String serverName(class_310 mc) {
        if (mc.method_1542()) {
            return "Singleplayer";
        }
        class_642 info = mc.method_1558();
        // Falls back to "Multiplayer" when there is no server info or field_3761 is null.
        return (info != null && info.field_3761 != null) ? info.field_3761 : "Multiplayer";
    }
}

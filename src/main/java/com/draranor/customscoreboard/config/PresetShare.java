package com.draranor.customscoreboard.config;

import com.google.gson.Gson;
import com.draranor.customscoreboard.CustomScoreboardClient;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/**
 * One-line share codes for presets: the preset and the counters it uses, as JSON in Base64
 * behind a prefix naming the mod, so a code survives the clipboard and chat.
 */
public final class PresetShare {
    private static final String PREFIX = CustomScoreboardClient.MOD_ID + ":";
    private static final Gson GSON = new Gson();

    /** A decoded share code. */
    public record Shared(ScoreboardConfig.Preset preset, List<ScoreboardConfig.Counter> counters) {}

    private PresetShare() {
    }

    public static String encode(ScoreboardConfig.Preset preset, List<ScoreboardConfig.Counter> counters) {
        String json = GSON.toJson(new Shared(preset, counters));
        return PREFIX + Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** The preset and counters in a share code, or null when the text is no such code. */
    public static Shared decodeShared(String code) {
        String trimmed = code == null ? "" : code.trim();
        if (!trimmed.startsWith(PREFIX)) return null;
        try {
            byte[] json = Base64.getDecoder().decode(trimmed.substring(PREFIX.length()));
            Shared shared = GSON.fromJson(new String(json, StandardCharsets.UTF_8), Shared.class);
            if (shared == null || shared.preset() == null) return null;
            return new Shared(shared.preset(), shared.counters() == null ? List.of() : shared.counters());
        } catch (RuntimeException e) {
            return null;
        }
    }
}

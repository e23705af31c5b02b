/*
 * Keeps one ScoreboardConfig in memory and moves it to and from a pretty-printed JSON file, named
 * after the mod id, in the Fabric config folder. get loads lazily on first use, load replaces the
 * shared instance, and save writes whichever instance is current.
 */
package com.draranor.customscoreboard.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.draranor.customscoreboard.CustomScoreboardClient;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConfigManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(CustomScoreboardClient.MOD_ID);
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir()
            .resolve(CustomScoreboardClient.MOD_ID + ".json");

    private static ScoreboardConfig config;

    private ConfigManager() {
    }

    public static ScoreboardConfig get() {
        // Callers get a loaded, normalized config even if load was never called before.
        if (config == null) {
            load();
        }
        return config;
    }

    public static void load() {
        ScoreboardConfig loaded = null;
        try {
            if (Files.exists(PATH)) {
                String json = Files.readString(PATH);
                loaded = GSON.fromJson(json, ScoreboardConfig.class);
            }
        } catch (Exception e) {
            LOGGER.error("[custom-scoreboard] Failed to read config, using defaults", e);
        }
        // A missing file, a read or parse error, or JSON that yields null all fall back to
        // defaults; normalize then fills nulls and clamps ranges.
        config = loaded != null ? loaded : new ScoreboardConfig();
        config.normalize();
        // Only a missing file is written here; an existing but unreadable file stays as it is
        // until the next save replaces it.
        if (!Files.exists(PATH)) {
            save();
        }
    }

    public static void save() {
        try {
            Files.createDirectories(PATH.getParent());
            Files.writeString(PATH, GSON.toJson(config));
        } catch (IOException e) {
            LOGGER.error("[custom-scoreboard] Failed to save config", e);
        }
    }
}

/*
 * Sets up the client side of the mod: it loads the config, starts counter event tracking,
 * registers four key bindings and hooks tick, server join and HUD render events. Key handlers run
 * at the end of each client tick. They change the shared ScoreboardConfig from ConfigManager, save
 * it at once and report the result on the action bar. On joining a server, a preset can replace
 * the template text, and the HUD hook draws the custom text alone only when no sidebar objective
 * is shown.
 */
package com.draranor.customscoreboard;

import com.draranor.customscoreboard.config.ConfigManager;
import com.draranor.customscoreboard.config.ScoreboardConfig;
import com.draranor.customscoreboard.counter.CounterEvents;
import com.draranor.customscoreboard.gui.CustomScoreboardScreen;
import com.draranor.customscoreboard.render.ScoreboardOverlayRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_642;
import net.minecraft.class_8646;

public class CustomScoreboardClient implements ClientModInitializer {
    public static final String MOD_ID = "custom-scoreboard";

    private static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655(MOD_ID, "main"));

    private static class_304 openConfigKey;
    private static class_304 toggleKey;
    private static class_304 cyclePresetKey;
    private static class_304 resetCountersKey;

    /**
     * Registers through Fabric's KeyBindingHelper so the game knows the binding; every binding
     * here uses the same keyboard type and the shared category.
     */
    private static class_304 key(String translationKey) {
        return KeyBindingHelper.registerKeyBinding(
                new class_304(translationKey, class_3675.class_307.field_1668, -1, CATEGORY));
    }

    @Override
    public void onInitializeClient() {
        ConfigManager.load();
        CounterEvents.init();

        openConfigKey = key("key.custom-scoreboard.open_config");
        toggleKey = key("key.custom-scoreboard.toggle");
        cyclePresetKey = key("key.custom-scoreboard.cycle_preset");
        resetCountersKey = key("key.custom-scoreboard.reset_counters");

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each while loop runs once per pending press, so two presses within one tick act
            // twice, for example toggling off and back on.
            while (openConfigKey.method_1436()) {
                client.method_1507(new CustomScoreboardScreen(client.field_1755));
            }
            while (toggleKey.method_1436()) {
                ScoreboardConfig cfg = ConfigManager.get();
                cfg.enabled = !cfg.enabled;
                ConfigManager.save();
                actionBar(client, cfg.enabled ? "Scoreboard: ON" : "Scoreboard: OFF");
            }
            while (cyclePresetKey.method_1436()) {
                cyclePreset(client);
            }
            while (resetCountersKey.method_1436()) {
                ScoreboardConfig cfg = ConfigManager.get();
                // Every counter returns to its own startValue, so a lives counter with startValue
                // 10 goes back to 10; the file is written once after the loop rather than per
                // counter.
                for (ScoreboardConfig.Counter c : cfg.counters) c.value = c.startValue;
                ConfigManager.save();
                actionBar(client, "Counters reset");
            }
        });

        // Runs on every join, so a matching preset is applied again even if the user cycled to
        // another preset earlier.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> applyAutoPreset(client));

        HudRenderCallback.EVENT.register((context, tickCounter) -> {
            ScoreboardConfig config = ConfigManager.get();
            // Nothing is drawn when the board is switched off or the template is empty or only
            // whitespace.
            if (!config.enabled || !config.hasCustomText()) return;

            class_310 mc = class_310.method_1551();
            if (mc.field_1687 == null || mc.field_1690.field_1842) return;

            // With a sidebar objective present nothing is drawn here; otherwise the custom text is drawn on its own.
            class_269 scoreboard = mc.field_1687.method_8428();
            if (scoreboard.method_1189(class_8646.field_45157) != null) return;

            ScoreboardOverlayRenderer.renderCustomOnly(context);
        });
    }

    private static void actionBar(class_310 client, String message) {
        if (client.field_1724 != null) {
            client.field_1705.method_1758(class_2561.method_43470(message), false);
        }
    }

    private static void cyclePreset(class_310 client) {
        ScoreboardConfig cfg = ConfigManager.get();
        // Without presets nothing changes, and the user is told so.
        if (cfg.presets.isEmpty()) {
            actionBar(client, "No presets saved");
            return;
        }
        // The current preset is the first one whose text equals the active template; if none
        // matches, current stays -1 and the cycle starts at index 0.
        int current = -1;
        for (int i = 0; i < cfg.presets.size(); i++) {
            if (cfg.presets.get(i).text.equals(cfg.scoreboardText)) { current = i; break; }
        }
        // Wraps around: with 3 presets and current = 2, (2 + 1) % 3 = 0 selects the first preset
        // again.
        ScoreboardConfig.Preset next = cfg.presets.get((current + 1) % cfg.presets.size());
        cfg.scoreboardText = next.text;
        ConfigManager.save();
        actionBar(client, "Preset: " + next.name);
    }

    private static void applyAutoPreset(class_310 client) {
        class_642 info = client.method_1558();
        // Returns without a change when there is no current server entry or it has no address.
        if (info == null || info.field_3761 == null) return;
        String address = info.field_3761.toLowerCase();
        ScoreboardConfig cfg = ConfigManager.get();
        for (ScoreboardConfig.Preset preset : cfg.presets) {
            // Presets with a null or blank autoServer never auto-apply; the others match
            // case-insensitively as a substring of the address, and the first match in list order
            // wins and ends the search.
            String match = preset.autoServer == null ? "" : preset.autoServer.trim().toLowerCase();
            if (!match.isEmpty() && address.contains(match)) {
                cfg.scoreboardText = preset.text;
                ConfigManager.save();
                return;
            }
        }
    }
}

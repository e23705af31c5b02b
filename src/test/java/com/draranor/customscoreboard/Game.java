package com.draranor.customscoreboard;

import com.draranor.customscoreboard.config.ConfigManager;
import com.draranor.customscoreboard.config.ScoreboardConfig;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11905;
import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_746;

/** Starts the mod once, as Fabric Loader does, then plays the game's part: ticks, frames, screens, input. */
public final class Game {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 270;
    public static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("custom-scoreboard.json");
    public static class_310 client;
    private static boolean started;

    private Game() {
    }

    /** A new client and the default config, with the mod started once for the whole run. */
    public static ScoreboardConfig fresh() throws IOException {
        client = new class_310(WIDTH, HEIGHT);
        Files.deleteIfExists(CONFIG);
        if (!started) {
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                    .forEach(ClientModInitializer::onInitializeClient);
            started = true;
        } else {
            ConfigManager.load();
        }
        tick(); // no player yet: the counters' watcher forgets the previous test's player
        return ConfigManager.get();
    }

    /** Puts a player named Steve into a world. */
    public static class_746 joinWorld() {
        client.field_1687 = new class_638();
        class_746 player = new class_746(new GameProfile(UUID.randomUUID(), "Steve"));
        client.field_1724 = player;
        client.field_1687.addEntity(player);
        return player;
    }

    /** Connects to a server at {@code address} and fires JOIN, as the game does when play is ready. */
    public static void join(String address) {
        client.serverEntry = new class_642(address);
        client.networkHandler = new class_634();
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.networkHandler, null, client);
    }

    /** The player presses one of the mod's keys, e.g. "toggle" for key.custom-scoreboard.toggle. */
    public static void press(String key) {
        KeyBindingHelper.MOD_KEYS.stream().filter(k -> k.method_1431().equals("key.custom-scoreboard." + key))
                .findFirst().orElseThrow().press();
    }

    public static void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    /** One HUD frame. */
    public static class_332 frame() {
        class_332 context = new class_332(WIDTH, HEIGHT);
        HudRenderCallback.EVENT.invoker().onHudRender(context, null);
        return context;
    }

    public static class_437 screen() {
        return client.field_1755;
    }

    /** Draws the open screen. */
    public static class_332 render() {
        class_332 context = new class_332(WIDTH, HEIGHT);
        screen().method_25394(context, 0, 0, 0F);
        return context;
    }

    /** The n-th widget (from 0) on the open screen whose label starts with {@code label}. */
    public static class_339 widget(String label, int n) {
        for (Object child : screen().method_25396()) {
            if (child instanceof class_339 w && w.method_25369().getString().startsWith(label) && n-- == 0) return w;
        }
        throw new AssertionError("no widget \"" + label + "\" on " + screen().method_25440().getString());
    }

    public static void click(String label) {
        click(label, 0);
    }

    /** Clicks the middle of the n-th widget labelled {@code label}, as the player does. */
    public static void click(String label, int n) {
        class_339 w = widget(label, n);
        clickAt(w.method_46426() + w.method_25368() / 2.0, w.method_46427() + w.method_25364() / 2.0);
    }

    /** Clicks the text field labelled {@code label} and replaces its text, as select-all and typing do. */
    public static void fill(String label, String text) {
        click(label);
        ((class_342) widget(label, 0)).method_1852(text);
    }

    public static void clickAt(double x, double y) {
        screen().method_25402(new class_11909(x, y), false);
    }

    /** Types into the focused widget of the open screen. */
    public static void type(String text) {
        text.codePoints().forEach(cp -> screen().method_25400(new class_11905(cp, 0)));
    }
}

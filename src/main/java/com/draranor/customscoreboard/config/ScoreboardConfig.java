/*
 * Holds every user setting as public fields that Gson fills from the JSON config: the display
 * switch, the template text, presets, counters, timers, and layout and look options. Nested types
 * describe presets, counters with their event rules, and timers. normalize repairs whatever the
 * JSON left null or out of range, and hasCustomText decides whether there is anything to draw.
 */
package com.draranor.customscoreboard.config;

import java.util.ArrayList;
import java.util.List;

public class ScoreboardConfig {

    public enum Anchor {
        LEFT,
        RIGHT
    }

    public enum NumberStyle {
        OFF,
        COMMAS,
        SHORT
    }

    public static class Preset {
        public String name = "";
        public String text = "";
        /**
         * When joining a server, the client matches this as a case-insensitive substring of the
         * server address; empty means the preset is never applied automatically.
         */
        public String autoServer = "";

        public Preset() {
        }

        public Preset(String name, String text) {
            this.name = name;
            this.text = text;
        }
    }

    public static class CounterRule {
        /** CounterEvent enum name (see {@link com.draranor.customscoreboard.counter.CounterEvent#name()}). */
        public String event = "ATTACK_ENTITY";
        /**
         * Added to the counter value each time the named event fires; a negative amount counts
         * down.
         */
        public int amount = 1;

        public CounterRule() {
        }

        public CounterRule(String event, int amount) {
            this.event = event;
            this.amount = amount;
        }
    }

    public static class Counter {
        /** Referenced from the template as {counter:NAME}. */
        public String name = "counter";
        /** Current value (persisted between sessions). */
        public int value = 0;
        /**
         * The value a reset restores.
         */
        public int startValue = 0;
        /**
         * Each matching rule adds its amount, so two rules for the same event both apply.
         */
        public List<CounterRule> rules = new ArrayList<>();
    }

    public static class TimerDef {
        public String name = "timer";
        /** Duration in seconds. */
        public int duration = 1800;
        public boolean loop = true;

        // --- on completion ---
        public boolean playSound = false;
        public String sound = "PLING";
        public boolean showActionBar = false;
        public String actionBarText = "&aTimer finished!";
        public int actionBarSeconds = 3;
    }

    // --- display toggle ---
    public boolean enabled = true;

    /** Scoreboard template text (&codes, {placeholders}). */
    public String scoreboardText = String.join("\n",
            "&l<gradient:#3FE0FF:#C874FF>MY BOARD</gradient>",
            "",
            "&7Player{right}&f{name}",
            "&7FPS{right}&a{fps}",
            "&7Ping{right}&e{ping}ms",
            "&7Coords{right}&b{x} {y} {z}"
    );

    public List<Preset> presets = new ArrayList<>();
    public List<Counter> counters = new ArrayList<>();
    public List<TimerDef> timers = new ArrayList<>();

    // --- display options ---
    public NumberStyle numberStyle = NumberStyle.OFF;

    public String restrictToServer = "";

    // --- positioning ---
    public Anchor anchor = Anchor.RIGHT;
    public int offsetX = 0;
    public int offsetY = 0;
    public float scale = 1.0F;

    // --- look ---
    public boolean textShadow = true;
    public boolean showBackground = true;
    /** 0-100. */
    public int backgroundOpacity = 55;
    public int backgroundColor = 0;

    /**
     * Gson sets a field to null when the JSON holds an explicit null, so every list and string
     * used later is given a value here and null list entries are dropped.
     */
    public void normalize() {
        if (scoreboardText == null) scoreboardText = "";
        if (presets == null) presets = new ArrayList<>();
        presets.removeIf(preset -> preset == null);
        for (Preset p : presets) {
            if (p.name == null) p.name = "";
            if (p.text == null) p.text = "";
            if (p.autoServer == null) p.autoServer = "";
        }
        if (timers == null) timers = new ArrayList<>();
        timers.removeIf(timer -> timer == null);
        for (TimerDef t : timers) {
            if (t.name == null) t.name = "timer";
            if (t.sound == null) t.sound = "PLING";
            // A null action bar text becomes empty, not the default message.
            if (t.actionBarText == null) t.actionBarText = "";
        }
        if (counters == null) counters = new ArrayList<>();
        counters.removeIf(counter -> counter == null);
        for (Counter c : counters) {
            if (c.name == null) c.name = "counter";
            if (c.rules == null) c.rules = new ArrayList<>();
            c.rules.removeIf(rule -> rule == null);
        }
        if (anchor == null) anchor = Anchor.RIGHT;
        if (numberStyle == null) numberStyle = NumberStyle.OFF;
        if (restrictToServer == null) restrictToServer = "";
        // Scale is clamped to 0.25 to 4, so 10 becomes 4 and 0.1 becomes 0.25.
        if (scale < 0.25F) scale = 0.25F;
        if (scale > 4F) scale = 4F;
        // Opacity is clamped to 0 to 100, for example 150 becomes 100 and -5 becomes 0.
        backgroundOpacity = Math.max(0, Math.min(100, backgroundOpacity));
    }

    public boolean hasCustomText() {
        // Blank text counts as no text, so a template of only spaces and line breaks hides the
        // overlay.
        return scoreboardText != null && !scoreboardText.isBlank();
    }
}

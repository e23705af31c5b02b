package com.draranor.customscoreboard.counter;

import com.draranor.customscoreboard.config.ConfigManager;
import com.draranor.customscoreboard.config.ScoreboardConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Counter logic: firing events and saving + auto-creating counters referenced in the template. */
public final class Counters {
    /**
     * dirty marks counter values changed since the last write. lastSave starts at 0, so the first
     * dirty tick saves at once.
     */
    private static boolean dirty;
    private static long lastSave;

    private Counters() {
    }

    /** Called from every event — applies the matching diffs and schedules a save. */
    public static void fire(CounterEvent event) {
        ScoreboardConfig cfg = ConfigManager.get();
        boolean changed = false;
        // Every matching rule applies, even several on one counter; amounts may be negative, e.g.
        // -1 for lives.
        for (ScoreboardConfig.Counter c : cfg.counters) {
            for (ScoreboardConfig.CounterRule r : c.rules) {
                if (event.name().equals(r.event)) {
                    c.value += r.amount;
                    changed = true;
                }
            }
        }
        // No write here; tickSave or flush persists the change.
        if (changed) dirty = true;
    }

    /**
     * Case-insensitive, and the first match wins; an unknown name reads as 0.
     */
    public static int value(String name) {
        for (ScoreboardConfig.Counter c : ConfigManager.get().counters) {
            if (c.name.equalsIgnoreCase(name)) return c.value;
        }
        return 0;
    }

    /** Resets a counter to its start value (also persisted). */
    public static void reset(ScoreboardConfig.Counter c) {
        c.value = c.startValue;
        ConfigManager.save();
    }

    // Matches {counter:NAME} references in the template.
    private static final Pattern REFERENCE = Pattern.compile("\\{counter:([^}|]+)");

    /**
     * Pre-creates any counter referenced in the template with a sensible default —
     * so the user can tune it in the GUI. Existing names are left untouched.
     */
    public static void ensureFor(String text) {
        // Cheap check that skips the regex for templates without counters.
        if (text == null || !text.contains("{counter:")) return;
        ScoreboardConfig cfg = ConfigManager.get();
        boolean added = false;
        Matcher m = REFERENCE.matcher(text);
        while (m.find()) {
            String name = m.group(1).trim();
            // A name repeated in one template is added once, because exists sees counters added
            // earlier in this loop.
            if (name.isEmpty() || exists(cfg, name)) continue;
            cfg.counters.add(build(name));
            added = true;
        }
        if (added) ConfigManager.save();
    }

    /**
     * Returns false for a null, nameless or case-insensitively duplicate counter, and saves only
     * when one is added.
     */
    public static boolean addIfMissing(ScoreboardConfig.Counter counter) {
        ScoreboardConfig cfg = ConfigManager.get();
        if (counter == null || counter.name == null || exists(cfg, counter.name)) return false;
        cfg.counters.add(counter);
        ConfigManager.save();
        return true;
    }

    public static boolean exists(ScoreboardConfig cfg, String name) {
        for (ScoreboardConfig.Counter c : cfg.counters) {
            if (c.name.equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    /** Builds a counter with an event guessed from the name (overridable in the GUI). */
    private static ScoreboardConfig.Counter build(String name) {
        ScoreboardConfig.Counter c = new ScoreboardConfig.Counter();
        c.name = name;
        // The first keyword wins, in this order: "lifetime_kills" hits "life" and becomes a lives
        // counter. "blocks_placed" hits "block" before "place" and counts BREAK_BLOCK.
        String n = name.toLowerCase();
        if (n.contains("life") || n.contains("lives") || n.contains("heart")) {
            // Lives: start at 10, lose a life on death
            c.startValue = 10;
            c.value = 10;
            c.rules.add(new ScoreboardConfig.CounterRule(CounterEvent.DEATH.name(), -1));
        } else if (n.contains("kill")) {
            c.rules.add(new ScoreboardConfig.CounterRule(CounterEvent.KILL_PLAYER.name(), 1));
        } else if (n.contains("death") || n.contains("died")) {
            c.rules.add(new ScoreboardConfig.CounterRule(CounterEvent.DEATH.name(), 1));
        } else if (n.contains("mine") || n.contains("break") || n.contains("block")) {
            c.rules.add(new ScoreboardConfig.CounterRule(CounterEvent.BREAK_BLOCK.name(), 1));
        } else if (n.contains("place") || n.contains("built") || n.contains("build")) {
            c.rules.add(new ScoreboardConfig.CounterRule(CounterEvent.PLACE_BLOCK.name(), 1));
        } else if (n.contains("jump")) {
            c.rules.add(new ScoreboardConfig.CounterRule(CounterEvent.JUMP.name(), 1));
        } else if (n.contains("damage") || n.contains("hurt")) {
            c.rules.add(new ScoreboardConfig.CounterRule(CounterEvent.TAKE_DAMAGE.name(), 1));
        } else if (n.contains("xp") || n.contains("exp")) {
            c.rules.add(new ScoreboardConfig.CounterRule(CounterEvent.GAIN_XP.name(), 1));
        } else {
            // Names with no keyword count entity hits.
            c.rules.add(new ScoreboardConfig.CounterRule(CounterEvent.ATTACK_ENTITY.name(), 1));
        }
        return c;
    }

    /** Writes the file at most every 1.5 seconds — avoids a write on every event. */
    public static void tickSave() {
        // With the last save at 10000 ms, a change at 10200 ms is written on the first tick after
        // 11500 ms.
        if (dirty && System.currentTimeMillis() - lastSave > 1500) {
            ConfigManager.save();
            dirty = false;
            lastSave = System.currentTimeMillis();
        }
    }

    /** Persists immediately (e.g. when disconnecting). */
    public static void flush() {
        if (dirty) {
            ConfigManager.save();
            dirty = false;
        }
    }
}

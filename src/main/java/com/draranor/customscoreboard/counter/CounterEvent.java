/*
 * Lists the events a counter rule can name, each with a readable label, and offers stepping
 * through them in order and a lenient lookup by name.
 */
package com.draranor.customscoreboard.counter;

/** An in-game event that a counter rule can react to. */
public enum CounterEvent {
    ATTACK_ENTITY("Hit an entity"),
    KILL_PLAYER("Kill a player"),
    BREAK_BLOCK("Break a block"),
    PLACE_BLOCK("Place a block"),
    USE_ITEM("Use item (right-click)"),
    TAKE_DAMAGE("Take damage"),
    FALL_DAMAGE("Take fall damage"),
    DEATH("Die"),
    JUMP("Jump"),
    SNEAK("Start sneaking"),
    SPRINT("Start sprinting"),
    EAT("Eat food"),
    OPEN_CONTAINER("Open a container"),
    SEND_CHAT("Send a chat message"),
    GAIN_XP("Gain XP");

    public final String label;

    CounterEvent(String label) {
        this.label = label;
    }

    public CounterEvent next() {
        CounterEvent[] v = values();
        // Wraps after the last constant, so GAIN_XP.next() is ATTACK_ENTITY.
        return v[(ordinal() + 1) % v.length];
    }

    public static CounterEvent byName(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return ATTACK_ENTITY;
        }
    }
}

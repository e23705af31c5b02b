/*
 * Maps a fixed list of selectable sounds to vanilla sound paths, cycles through them in
 * declaration order, and turns stored names back into constants, falling back to PLING.
 */
package com.draranor.customscoreboard.timer;

import net.minecraft.class_2960;
import net.minecraft.class_3414;

public enum TimerSound {

    PLING("Pling", "block.note_block.pling"),
    BELL("Bell", "block.note_block.bell"),
    CHIME("Chime", "block.note_block.chime"),
    LEVEL_UP("Level up", "entity.player.levelup"),
    XP("XP orb", "entity.experience_orb.pickup"),
    ANVIL("Anvil", "block.anvil.land"),
    EXPLODE("Explosion", "entity.generic.explode");

    public final String label;
    private final String path;

    TimerSound(String label, String path) {
        this.label = label;
        this.path = path;
    }

    public class_3414 event() {
        return class_3414.method_47908(class_2960.method_60655("minecraft", path));
    }

    public TimerSound next() {
        TimerSound[] all = values();
        // Wraps after the last constant: EXPLODE has ordinal 6, so (6 + 1) % 7 = 0 gives PLING.
        return all[(ordinal() + 1) % all.length];
    }

    public static TimerSound byName(String name) {
        try {
            // valueOf matches constant names exactly, so a label like "Level up" or a null name
            // falls back to PLING.
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return PLING;
        }
    }
}

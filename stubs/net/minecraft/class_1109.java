// Stand-in for Minecraft's PositionedSoundInstance (class_1109): a sound event to play.
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_3414 sound;

    private class_1109(class_3414 sound) {
        this.sound = sound;
    }

    /** A sound played to the player, not from a place in the world (pitch and volume are not kept here). */
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound);
    }

    @Override
    public class_2960 method_4775() {
        return sound.id();
    }
}

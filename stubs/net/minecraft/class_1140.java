// Stand-in for Minecraft's SoundSystem (class_1140): only its PlayResult, what SoundManager.play returns.
package net.minecraft;

public class class_1140 {
    /** SoundSystem.PlayResult. */
    public enum class_11518 {
        STARTED, STARTED_SILENTLY, NOT_STARTED
    }
}

// Stand-in for Minecraft's RenderTickCounter (class_9779): frame timing handed to HUD callbacks, not read by the mod.
package net.minecraft;

public interface class_9779 {
}

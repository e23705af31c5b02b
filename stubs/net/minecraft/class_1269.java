// Stand-in for Minecraft's ActionResult (class_1269): the result of an interaction, only named as a type here.
package net.minecraft;

public interface class_1269 {
}

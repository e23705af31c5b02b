// Stand-in for Minecraft's AbstractTeam (class_270): the superclass of Team (class_268).
package net.minecraft;

public abstract class class_270 {
}

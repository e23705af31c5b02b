// Stand-in for Minecraft's ComponentType (class_9331): the kind of a data component on an item.
package net.minecraft;

public final class class_9331<T> {
}

// Stand-in for Minecraft's DataComponentTypes (class_9334): only FOOD.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<Object> field_50075 = new class_9331<>();

    private class_9334() {
    }
}

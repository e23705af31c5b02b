// Stand-in for Minecraft's Item (class_1792): an item and the data components it carries (FOOD for food).
package net.minecraft;

import java.util.Set;

public class class_1792 {
    final Set<class_9331<?>> components;

    public class_1792(class_9331<?>... components) {
        this.components = Set.of(components);
    }
}

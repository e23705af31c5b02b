// Stand-in for Minecraft's ItemStack (class_1799): a stack of one item, with that item's components.
package net.minecraft;

public class class_1799 {
    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    /**
     * Only the item's components; a real stack also counts its own changes.
     */
    public boolean method_57826(class_9331<?> type) {
        return item.components.contains(type);
    }
}

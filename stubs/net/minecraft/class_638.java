// Stand-in for Minecraft's ClientWorld (class_638): its scoreboard and the entities loaded in it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_638 {
    private final class_269 scoreboard = new class_269();
    private final Map<Integer, class_1297> entities = new HashMap<>();

    public class_269 method_8428() {
        return scoreboard;
    }

    public void addEntity(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
    }

    /** An entity leaves the world (killed or out of range) and is no longer tracked. */
    public void removeEntity(int id) {
        class_1297 entity = entities.remove(id);
        if (entity != null) entity.removed = true;
    }

    public class_1297 method_8469(int id) {
        return entities.get(id);
    }
}

// Stand-in for Minecraft's Entity (class_1297): the movement state the mod watches, set directly by a run.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId = 1;

    private final int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    public boolean removed;
    public boolean onGround = true;
    public double velocityY;
    public boolean sneaking;
    public boolean sprinting;
    public int blockX, blockY, blockZ;
    public double field_6017;

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public boolean method_31481() {
        return removed;
    }

    public boolean method_24828() {
        return onGround;
    }

    /**
     * Horizontal velocity is always zero in this stub, unlike Minecraft's Entity, which returns
     * the full stored velocity vector.
     */
    public class_243 method_18798() {
        return new class_243(0, velocityY, 0);
    }

    public boolean method_5715() {
        return sneaking;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public int method_31477() {
        return blockX;
    }

    public int method_31478() {
        return blockY;
    }

    public int method_31479() {
        return blockZ;
    }
}

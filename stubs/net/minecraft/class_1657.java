// Stand-in for Minecraft's PlayerEntity (class_1657, with the LivingEntity parts the mod reads):
// health, item use, hands, experience and profile, set directly by a run.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1297 {
    private final GameProfile profile;
    public float health = 20F;
    public class_1799 activeItem;
    public class_1799 mainHand = new class_1799(new class_1792());
    public class_1799 offHand = new class_1799(new class_1792());
    public int field_7495;

    public class_1657(GameProfile profile) {
        this.profile = profile;
        this.uuid = profile.id();
    }

    public float method_6032() {
        return health;
    }

    public boolean method_29504() {
        return health <= 0;
    }

    public boolean method_6115() {
        return activeItem != null;
    }

    public class_1799 method_6030() {
        return activeItem;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? mainHand : offHand;
    }

    public GameProfile method_7334() {
        return profile;
    }
}

// Stand-in for Minecraft's PlayerListEntry (class_640): one player in the tab list and its latency.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;
    /**
     * Latency is fixed at construction here, while the game updates it from the server.
     */
    private final int latency;

    public class_640(GameProfile profile, int latency) {
        this.profile = profile;
        this.latency = latency;
    }

    public GameProfile profile() {
        return profile;
    }

    public int method_2959() {
        return latency;
    }
}

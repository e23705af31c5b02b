// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the connection's player list.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    private final Map<UUID, class_640> players = new HashMap<>();

    /** Adds a player to the list, as the server's player-list packet does. */
    public void addPlayer(class_640 entry) {
        players.put(entry.profile().id(), entry);
    }

    public class_640 method_2871(UUID uuid) {
        return players.get(uuid);
    }
}

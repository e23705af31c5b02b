package com.draranor.customscoreboard.counter;

import com.draranor.customscoreboard.timer.Timers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_465;
import net.minecraft.class_746;
import net.minecraft.class_9334;

/**
 * Detects the in-game events counters react to by watching the client player once per tick.
 */
public final class CounterEvents {
    /**
     * lastHealth and lastXp use -1 for "no sample yet", so the first tick with a player never
     * fires TAKE_DAMAGE or GAIN_XP.
     */
    private static float lastHealth = -1F;
    private static double lastFallDistance = 0;
    private static int fallGraceTicks = 0;
    private static int lastXp = -1;
    private static boolean wasOnGround = true;
    private static boolean wasSneaking = false;
    private static boolean wasSprinting = false;
    private static boolean wasUsingItem = false;
    private static boolean usingFood = false;
    private static boolean wasContainerOpen = false;
    private static boolean wasDead = false;

    /**
     * Keyed by entity id: hitting the same player again refreshes the time instead of adding an
     * entry.
     */
    public static void recordPlayerAttack(int entityId) {
        attackedPlayers.put(entityId, System.currentTimeMillis());
    }

    /** Recently hit players (entity id -> hit time) — KILL_PLAYER counts once they despawn. */
    private static final Map<Integer, Long> attackedPlayers = new HashMap<>();

    private CounterEvents() {
    }

    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(CounterEvents::tick);
        // Both chat messages and commands count as SEND_CHAT.
        ClientSendMessageEvents.CHAT.register(message -> Counters.fire(CounterEvent.SEND_CHAT));
        ClientSendMessageEvents.COMMAND.register(command -> Counters.fire(CounterEvent.SEND_CHAT));
        // Writes pending counter changes right away instead of waiting for tickSave.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> Counters.flush());
    }

    private static void tick(class_310 client) {
        // Timers advance even without a player.
        Timers.tick(client);

        class_746 player = client.field_1724;
        // Without a player all edge state resets, so a new world is never compared with values
        // from the last one. Pending saves still run.
        if (player == null) {
            reset();
            Counters.tickSave();
            return;
        }

        // Health: a drop while still alive = damage; within a second of a fall of over 3 blocks it is also fall damage
        float health = player.method_6032();
        // health > 0 excludes a killing blow, which counts as DEATH instead. Healing raises health
        // and fires nothing.
        if (lastHealth >= 0 && health < lastHealth && health > 0) {
            Counters.fire(CounterEvent.TAKE_DAMAGE);
            if (lastFallDistance > 3) Counters.fire(CounterEvent.FALL_DAMAGE);
            // Cleared after any damage, so one fall counts FALL_DAMAGE at most once.
            lastFallDistance = 0;
        }
        // Landing resets the fall distance before the server's damage may arrive: remember the fall for a second
        if (player.field_6017 > 0) {
            lastFallDistance = player.field_6017;
            // 20 ticks is one second at the normal 20 ticks per second.
            fallGraceTicks = 20;
        } else if (fallGraceTicks > 0 && --fallGraceTicks == 0) lastFallDistance = 0;

        // Death: just died (dead flag / health 0)
        boolean dead = player.method_29504() || health <= 0;
        // Fires only on the transition; dead stays true until respawn, so one death counts once.
        if (dead && !wasDead) Counters.fire(CounterEvent.DEATH);
        wasDead = dead;
        lastHealth = health;

        // Jump: took off from the ground upward
        boolean onGround = player.method_24828();
        // Requires upward velocity, so walking off a ledge is not a jump.
        if (wasOnGround && !onGround && player.method_18798().field_1351 > 0) Counters.fire(CounterEvent.JUMP);
        wasOnGround = onGround;

        // Start sneaking / start sprinting (rising edge only)
        boolean sneaking = player.method_5715();
        if (sneaking && !wasSneaking) Counters.fire(CounterEvent.SNEAK);
        wasSneaking = sneaking;
        boolean sprinting = player.method_5624();
        if (sprinting && !wasSprinting) Counters.fire(CounterEvent.SPRINT);
        wasSprinting = sprinting;

        // Eat: food was being used and the use just stopped
        boolean usingItem = player.method_6115();
        class_1799 active = player.method_6030();
        boolean nowFood = usingItem && active != null && active.method_57826(class_9334.field_50075);
        // Stays set until the use ends, so EAT fires on the tick the use stops.
        if (usingItem && nowFood) usingFood = true;
        if (wasUsingItem && !usingItem && usingFood) {
            Counters.fire(CounterEvent.EAT);
            usingFood = false;
        }
        wasUsingItem = usingItem;

        // Open container
        boolean containerOpen = client.field_1755 instanceof class_465;
        // Fires once per opening; staying on the screen does not repeat it.
        if (containerOpen && !wasContainerOpen) Counters.fire(CounterEvent.OPEN_CONTAINER);
        wasContainerOpen = containerOpen;

        // Gain XP: total experience went up
        int xp = player.field_7495;
        // Only an increase fires, so spending experience never counts.
        if (lastXp >= 0 && xp > lastXp) Counters.fire(CounterEvent.GAIN_XP);
        lastXp = xp;

        // Kill player: a player we recently hit disappeared
        detectPlayerKills(client);
        Counters.tickSave();
    }

    /**
     * Entries older than 5000 ms are dropped without counting. An entity that is missing, or
     * flagged by method_31481 within that window, counts once and is removed.
     */
    private static void detectPlayerKills(class_310 client) {
        if (attackedPlayers.isEmpty()) return;
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<Integer, Long>> it = attackedPlayers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Long> e = it.next();
            if (now - e.getValue() > 5000) { it.remove(); continue; }
            class_1297 ent = client.field_1687 == null ? null : client.field_1687.method_8469(e.getKey());
            // The player's body disappeared within 5s of a hit → count it as a kill
            if (ent == null || ent.method_31481()) {
                Counters.fire(CounterEvent.KILL_PLAYER);
                it.remove();
            }
        }
    }

    private static void reset() {
        lastHealth = -1;
        lastFallDistance = 0;
        fallGraceTicks = 0;
        lastXp = -1;
        wasDead = false;
        wasOnGround = true;
        wasSneaking = false;
        wasSprinting = false;
        wasUsingItem = false;
        usingFood = false;
        wasContainerOpen = false;
        // Clearing the hits keeps a hit in one world from counting as a kill in another.
        attackedPlayers.clear();
    }
}

/*
 * Exercises the counters end to end. The first test gives each CounterEvent its own counter, moves
 * the fake player's fields between ticks, calls the interaction mixin's handlers by reflection and
 * fires chat events. It then checks every value and what reached the file. Many events are only
 * seen as a change between two ticks, so the expected counts depend on the order of field changes
 * and Game.tick() calls. The second test covers Counters.ensureFor, which creates counters for
 * {counter:...} references and guesses a rule from each name.
 */
package com.draranor.customscoreboard.counter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.draranor.customscoreboard.Game;
import com.draranor.customscoreboard.config.ConfigManager;
import com.draranor.customscoreboard.config.ScoreboardConfig;
import com.draranor.customscoreboard.mixin.ClientInteractionMixin;

import com.google.gson.Gson;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3965;
import net.minecraft.class_465;
import net.minecraft.class_746;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class CountersTest {
    /**
     * A plain instance of the mixin class; hook() calls its handlers on it directly.
     */
    private final ClientInteractionMixin interactions = new ClientInteractionMixin();

    /** Calls one of ClientInteractionMixin's handlers as the woven interaction manager does. */
    private void hook(String name, Object... args) throws Exception {
        // Matches only the name after the customScoreboard$ prefix and ignores parameter types, so
        // every method with that name is invoked. A name with no match does nothing.
        for (Method m : ClientInteractionMixin.class.getDeclaredMethods()) {
            if (m.getName().equals("customScoreboard$" + name)) {
                // setAccessible lets invoke reach handlers that are not public.
                m.setAccessible(true);
                m.invoke(interactions, args);
            }
        }
    }

    private static int saved(String counter) throws Exception {
        // Reads the file with a plain Gson, so it sees only what was last saved, not the live
        // config object.
        ScoreboardConfig onDisk = new Gson().fromJson(Files.readString(Game.CONFIG), ScoreboardConfig.class);
        return onDisk.counters.stream().filter(c -> c.name.equals(counter)).findFirst().orElseThrow().value;
    }

    @Test
    void eventsSeenAcrossTicksAndHooksMoveTheirCountersAndAreSaved() throws Exception {
        ScoreboardConfig cfg = Game.fresh();
        Map<CounterEvent, ScoreboardConfig.Counter> counters = new EnumMap<>(CounterEvent.class);
        for (CounterEvent event : CounterEvent.values()) {
            ScoreboardConfig.Counter c = new ScoreboardConfig.Counter();
            c.name = event.name();
            // DEATH steps by -2 and every other event by 1. Each expected count below is therefore
            // the number of sightings, and DEATH at -2 means one death.
            c.rules.add(new ScoreboardConfig.CounterRule(event.name(), event == CounterEvent.DEATH ? -2 : 1));
            counters.put(event, c);
            cfg.counters.add(c);
        }
        class_746 player = Game.joinWorld();
        // A first tick with the player present gives later ticks a previous state to compare
        // against.
        Game.tick();

        player.health = 15F;
        Game.tick();
        // A fall distance that drops back to 0 together with a health loss models a fall that hurt
        // on landing. FALL_DAMAGE is expected twice: once here, and once for the next landing,
        // whose health loss only arrives a tick later.
        player.field_6017 = 5;
        Game.tick();
        player.field_6017 = 0;
        player.health = 12F;
        Game.tick();
        player.field_6017 = 4;
        Game.tick();
        player.field_6017 = 0;
        Game.tick();
        player.health = 10F; // the server reports the fall damage a tick after landing
        Game.tick();
        // Leaving the ground with upward speed counts one JUMP, and starting to sneak and to
        // sprint count one each. The second tick, with the same state, must not count any of them
        // again.
        player.onGround = false;
        player.velocityY = 0.42;
        player.sneaking = true;
        player.sprinting = true;
        Game.tick();
        Game.tick();
        // Only an active item built with class_9334.field_50075 counts as EAT. The plain item used
        // later adds no second EAT.
        player.activeItem = new class_1799(new class_1792(class_9334.field_50075));
        Game.tick();
        player.activeItem = null;
        // Raising field_7495 counts one GAIN_XP.
        player.field_7495 = 7;
        Game.tick();
        player.activeItem = new class_1799(new class_1792());
        Game.tick();
        player.activeItem = null;
        // An open container screen counts OPEN_CONTAINER once, even though it stays open over two
        // ticks.
        Game.client.method_1507(new class_465(class_2561.method_43470("Chest")) { });
        Game.tick();
        Game.tick();

        class_1657 rival = new class_1657(new GameProfile(UUID.randomUUID(), "Alex"));
        Game.client.field_1687.addEntity(rival);
        // Both attacks count ATTACK_ENTITY, giving 2. Removing the attacked player Alex from the
        // world a tick later counts the single KILL_PLAYER.
        hook("attackEntity", player, rival, new CallbackInfo("method_2918", false));
        hook("attackEntity", player, new class_1297(), new CallbackInfo("method_2918", false));
        Game.tick();
        Game.client.field_1687.removeEntity(rival.method_5628());
        Game.tick();

        // Only the call whose returnable carries true counts BREAK_BLOCK; the call carrying false
        // adds nothing.
        hook("breakBlock", new class_2338(0, 64, 0), new CallbackInfoReturnable<>("method_2899", false, true));
        hook("breakBlock", new class_2338(0, 64, 0), new CallbackInfoReturnable<>("method_2899", false, false));
        player.mainHand = new class_1799(new class_1747());
        // With a block item in mainHand, only one of the two interactBlock calls counts, because
        // PLACE_BLOCK is expected once.
        hook("interactBlock", player, class_1268.field_5808, new class_3965(), new CallbackInfoReturnable<>("method_2896", false));
        hook("interactBlock", player, class_1268.field_5810, new class_3965(), new CallbackInfoReturnable<>("method_2896", false));
        hook("interactItem", player, class_1268.field_5808, new CallbackInfoReturnable<>("method_2919", false));
        // A chat message and a command both count as SEND_CHAT, giving 2.
        ClientSendMessageEvents.CHAT.invoker().onSendChatMessage("gg");
        ClientSendMessageEvents.COMMAND.invoker().onSendCommandMessage("spawn");
        // Health at 0 counts DEATH once across two ticks, leaving the value at -2.
        player.health = 0F;
        Game.tick();
        Game.tick();

        Map<CounterEvent, Integer> expected = Map.ofEntries(Map.entry(CounterEvent.TAKE_DAMAGE, 3),
                Map.entry(CounterEvent.FALL_DAMAGE, 2), Map.entry(CounterEvent.JUMP, 1), Map.entry(CounterEvent.SNEAK, 1),
                Map.entry(CounterEvent.SPRINT, 1), Map.entry(CounterEvent.EAT, 1), Map.entry(CounterEvent.GAIN_XP, 1),
                Map.entry(CounterEvent.OPEN_CONTAINER, 1), Map.entry(CounterEvent.ATTACK_ENTITY, 2),
                Map.entry(CounterEvent.KILL_PLAYER, 1), Map.entry(CounterEvent.BREAK_BLOCK, 1),
                Map.entry(CounterEvent.PLACE_BLOCK, 1), Map.entry(CounterEvent.USE_ITEM, 1),
                Map.entry(CounterEvent.SEND_CHAT, 2), Map.entry(CounterEvent.DEATH, -2));
        counters.forEach((event, c) -> assertEquals(expected.get(event), c.value, event.name()));

        // Saves are throttled to one each 1.5 s; leaving the server saves what is left.
        Thread.sleep(1600);
        // After waiting out the 1.5 s window, this send is written at once, so the file shows 3.
        // The next send falls inside the window and stays in memory until DISCONNECT saves it,
        // which makes the file show 4.
        ClientSendMessageEvents.CHAT.invoker().onSendChatMessage("one");
        Game.tick();
        assertEquals(3, saved("SEND_CHAT"));
        ClientSendMessageEvents.CHAT.invoker().onSendChatMessage("two");
        Game.tick();
        assertEquals(3, saved("SEND_CHAT"));
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, Game.client);
        assertEquals(4, saved("SEND_CHAT"));
    }

    @Test
    void referencedCountersAreCreatedWithRulesGuessedFromTheirNames() throws Exception {
        ScoreboardConfig cfg = Game.fresh();
        // There are ten references, but LIVES repeats Lives in another case, so nine counters are
        // made. The |short suffix is not part of the name.
        Counters.ensureFor("{counter:Lives} {counter:kills|short} {counter:deaths} {counter:mined} {counter:placed}"
                + " {counter:jumps} {counter:hurt} {counter:xp} {counter:coins} {counter:LIVES}");
        // Lives is the only counter that starts at 10 and counts DEATH down by 1. Every other
        // guessed rule adds 1, so deaths also counts DEATH but upwards, and coins falls back to
        // ATTACK_ENTITY.
        String[] expected = {"DEATH", "KILL_PLAYER", "DEATH", "BREAK_BLOCK", "PLACE_BLOCK", "JUMP", "TAKE_DAMAGE",
                "GAIN_XP", "ATTACK_ENTITY"};
        assertEquals(expected.length, cfg.counters.size());
        for (int i = 0; i < expected.length; i++) {
            ScoreboardConfig.CounterRule rule = cfg.counters.get(i).rules.get(0);
            assertEquals(expected[i], rule.event, cfg.counters.get(i).name);
            assertEquals(i == 0 ? -1 : 1, rule.amount);
        }
        assertEquals(10, cfg.counters.get(0).value);
        assertEquals("kills", cfg.counters.get(1).name);
        // ensureFor must add to the live config that ConfigManager returns.
        assertEquals(cfg.counters.size(), ConfigManager.get().counters.size());
    }
}

// Stand-in for the game's start (net.minecraft.client.main.Main). It plays the game's part for one short run
// of the mod: starts the `client` entrypoint as Fabric Loader does, joins a server (the address given, else
// localhost), runs ticks and one HUD frame, opens the settings screen with the mod's key, and prints what the
// frame drew and what the screen holds. The game's mixins are not woven here.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_642;
import net.minecraft.class_746;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        String address = args.length > 0 ? args[0] : "localhost";
        class_310 client = new class_310(480, 270);
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }

        class_746 player = new class_746(new GameProfile(UUID.randomUUID(), "Steve"));
        player.blockX = 120;
        player.blockY = 64;
        player.blockZ = -35;
        client.field_1687 = new class_638();
        client.field_1687.addEntity(player);
        client.field_1724 = player;
        client.fps = 60;
        client.serverEntry = new class_642(address);
        client.networkHandler = new class_634();
        client.networkHandler.addPlayer(new class_640(player.method_7334(), 42));
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.networkHandler, new PacketSender() {}, client);
        System.out.println("Joined " + address + " as " + player.method_7334().name());

        for (int i = 0; i < 20; i++) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        class_332 frame = new class_332(client.scaledWidth, client.scaledHeight);
        HudRenderCallback.EVENT.invoker().onHudRender(frame, null);
        System.out.println("HUD frame (" + client.scaledWidth + "x" + client.scaledHeight + "):");
        frame.texts.forEach(t -> System.out.println("  \"" + t.text() + "\" at (" + t.x() + ", " + t.y() + ")"));

        KeyBindingHelper.MOD_KEYS.stream().filter(k -> k.method_1431().equals("key.custom-scoreboard.open_config"))
                .forEach(k -> k.press());
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        if (client.field_1755 == null) {
            System.out.println("No screen opened.");
            return;
        }
        System.out.println("Screen: " + client.field_1755.method_25440().getString());
        for (Object child : client.field_1755.method_25396()) {
            if (child instanceof class_339 widget) System.out.println("  [" + widget.method_25369().getString() + "]");
        }
    }
}

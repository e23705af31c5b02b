// Stand-in for Minecraft's MinecraftClient (class_310): the one client a run creates, holding what the mod reads
// (world, player, options, HUD, keyboard, server, FPS, network, sounds) and the current screen.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329();
    public final class_327 field_1772 = new class_327();
    public final class_309 field_1774 = new class_309();
    public class_437 field_1755;

    /** The window's size in scaled (GUI) pixels. */
    public final int scaledWidth;
    public final int scaledHeight;
    /** What the stand-in's session is: set by the run that joins a world or server. */
    public class_642 serverEntry;
    public boolean singleplayer;
    public int fps;
    public class_634 networkHandler;
    private final class_1144 soundManager = new class_1144();

    public class_310(int scaledWidth, int scaledHeight) {
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Opens a screen (null closes it), initialising it with the window's scaled size. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, scaledWidth, scaledHeight);
    }

    public class_642 method_1558() {
        return serverEntry;
    }

    public boolean method_1542() {
        return singleplayer;
    }

    public int method_47599() {
        return fps;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_1144 method_1483() {
        return soundManager;
    }
}

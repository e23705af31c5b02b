// Stand-in for Minecraft's ScoreboardEntry (class_9011): one score holder's value on an objective.
package net.minecraft;

public record class_9011(String comp_2127, int comp_2128) {
    /** Holders whose name starts with '#' are not shown on the sidebar. */
    public boolean method_55385() {
        return comp_2127.startsWith("#");
    }

    public class_2561 method_55387() {
        return class_2561.method_43470(comp_2127);
    }
}

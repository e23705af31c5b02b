// Stand-in for Minecraft's Team (class_268): a team whose prefix and suffix decorate its members' names.
package net.minecraft;

public class class_268 extends class_270 {
    private class_2561 prefix = class_2561.method_43473();
    private class_2561 suffix = class_2561.method_43473();

    public void method_1138(class_2561 prefix) {
        this.prefix = prefix;
    }

    public void method_1139(class_2561 suffix) {
        this.suffix = suffix;
    }

    public static class_5250 method_1142(class_270 abstractTeam, class_2561 name) {
        if (!(abstractTeam instanceof class_268 team)) return class_2561.method_43473().method_10852(name);
        // No team colour here; Minecraft also colours the decorated name with it.
        return class_2561.method_43473().method_10852(team.prefix).method_10852(name).method_10852(team.suffix);
    }
}

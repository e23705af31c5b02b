// Stand-in for Minecraft's Scoreboard (class_269): objectives in display slots, scores and teams.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_269 {
    private final Map<class_8646, class_266> slots = new EnumMap<>(class_8646.class);
    private final Map<class_266, Map<String, Integer>> scores = new HashMap<>();
    private final Map<String, class_268> teamsByMember = new HashMap<>();

    public void method_1158(class_8646 slot, class_266 objective) {
        slots.put(slot, objective);
    }

    public class_266 method_1189(class_8646 slot) {
        return slots.get(slot);
    }

    public void setScore(String holder, class_266 objective, int value) {
        scores.computeIfAbsent(objective, o -> new LinkedHashMap<>()).put(holder, value);
    }

    public Collection<class_9011> method_1184(class_266 objective) {
        List<class_9011> entries = new ArrayList<>();
        scores.getOrDefault(objective, Map.of()).forEach((holder, value) -> entries.add(new class_9011(holder, value)));
        return entries;
    }

    /**
     * This stub always returns true and only records the holder-to-team map; Minecraft also adds
     * the name to the team's member list.
     */
    public boolean method_1172(String holder, class_268 team) {
        teamsByMember.put(holder, team);
        return true;
    }

    public class_268 method_1164(String holder) {
        return teamsByMember.get(holder);
    }
}

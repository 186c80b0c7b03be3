// Stand-in for Minecraft's AbstractCriterion: the players' listening conditions; trigger(player, predicate) grants those that match, and records what fired.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

public abstract class class_4558<T extends class_4558.class_8788> implements class_179<T> {
    /** Stand-in record of one time the criterion fired for a player. */
    public record Fired(class_3222 player, Object conditions) {
    }

    /** Stand-in record: every firing (for conditions that accept any player), oldest first. */
    public final List<Fired> fired = new ArrayList<>();
    private final Map<class_3222, List<Tracked<T>>> tracked = new HashMap<>();

    private record Tracked<T>(T conditions, Runnable grant) {
    }

    @Override
    public void beginTrackingCondition(class_3222 player, T conditions, Runnable grant) {
        // A list, so a condition added twice is granted twice; Minecraft keeps a set per
        // advancement tracker and ignores the duplicate.
        tracked.computeIfAbsent(player, p -> new ArrayList<>()).add(new Tracked<>(conditions, grant));
    }

    @Override
    public void endTrackingCondition(class_3222 player, T conditions) {
        List<Tracked<T>> list = tracked.get(player);
        // Matches by identity here; Minecraft's set removes the entry by equality.
        if (list != null) list.removeIf(each -> each.conditions() == conditions);
    }

    @Override
    public void endTracking(class_3222 player) {
        tracked.remove(player);
    }

    /**
     * Grants each of the player's listening conditions that the predicate accepts. A condition's player predicate is
     * not evaluated in the stand-in.
     */
    protected void method_22510(class_3222 player, Predicate<T> predicate) { // trigger
        T any = method_54937().parse(com.mojang.serialization.JsonOps.INSTANCE, new com.google.gson.JsonObject()).result().orElse(null);
        if (any != null && predicate.test(any)) fired.add(new Fired(player, any));
        for (Tracked<T> each : List.copyOf(tracked.getOrDefault(player, List.of()))) {
            if (predicate.test(each.conditions())) each.grant().run();
        }
    }

    /** Stand-in for Minecraft's AbstractCriterion$Conditions (class_4558.class_8788). */
    public interface class_8788 extends class_179.class_195 {
        Optional<class_5258> comp_2029(); // player
    }
}

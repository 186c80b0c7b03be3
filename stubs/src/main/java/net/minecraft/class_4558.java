// Stand-in for Minecraft's AbstractCriterion: trigger(player, predicate) fires for the player's registered conditions that match, and records what fired.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

public abstract class class_4558<T extends class_4558.class_8788> implements class_179<T> {
    /** Stand-in record of one time the criterion fired for a player. */
    public record Fired(class_3222 player, Object conditions) {
    }

    /** Stand-in record: every firing, oldest first. */
    public final List<Fired> fired = new ArrayList<>();
    private final Map<class_3222, List<T>> conditionsByPlayer = new HashMap<>();
    private BiConsumer<class_3222, T> handler = (player, conditions) -> { };

    /** Stand-in hook: the advancement system tracks these conditions for the player. */
    public void beginTrackingCondition(class_3222 player, T conditions) {
        conditionsByPlayer.computeIfAbsent(player, p -> new ArrayList<>()).add(conditions);
    }

    /** Stand-in hook: what runs for each fired (player, conditions) pair, e.g. granting the advancement. */
    public void setHandler(BiConsumer<class_3222, T> handler) {
        this.handler = handler;
    }

    /**
     * Tests the player's tracked conditions (or, with none tracked, conditions that accept any player) and fires
     * each match. A condition's player predicate is not evaluated in the stand-in.
     */
    protected void method_22510(class_3222 player, Predicate<T> predicate) { // trigger
        List<T> tracked = conditionsByPlayer.getOrDefault(player, List.of());
        if (tracked.isEmpty()) {
            T any = method_54937().parse(com.mojang.serialization.JsonOps.INSTANCE, new com.google.gson.JsonObject()).result().orElse(null);
            if (any != null && predicate.test(any)) {
                fired.add(new Fired(player, any));
                handler.accept(player, any);
            }
            return;
        }
        for (T conditions : List.copyOf(tracked)) {
            if (predicate.test(conditions)) {
                fired.add(new Fired(player, conditions));
                handler.accept(player, conditions);
            }
        }
    }

    /** Stand-in for Minecraft's AbstractCriterion$Conditions (class_4558.class_8788). */
    public interface class_8788 extends class_179.class_195 {
        Optional<class_5258> comp_2029(); // player
    }
}

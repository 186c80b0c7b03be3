/*
 * Marks struck targets with a red glow for a fixed span and later undoes it. applyGlow adds the
 * RED_GLOW effect, calls method_5834(true), moves the target onto a shared scoreboard team,
 * records the target's previous team name and stores an absolute expiry value. tick must be called
 * for each world. It walks the expiry map and calls removeGlow once the entity is in that world
 * and either fails method_5805, has method_31481 true, or has reached its expiry. removeGlow
 * clears the flag and hands the entity back to its recorded team. Both maps are weak-keyed, so
 * entries for targets nobody else holds go away without tick.
 */
package net.zalreren.eb2.combat.photonic;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.zalreren.eb2.effect.ModEffects;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_268;
import net.minecraft.class_2995;
import net.minecraft.class_3218;

/**
 * Manages red glow effects for targets struck by the RS-11 Pulsimeter.
 * <p>
 * Applied effects, scoreboard team membership, and cleanup tracking are all handled from here.
 */
public final class RS11PulsimeterGlowHandler {
    /**
     * One value serves both as the effect length and as the expiry offset, so the two stay in
     * step.
     */
    private static final int GLOW_DURATION = 200;
    private static final String TEAM_NAME = "eb2_red_glow";
    /**
     * Values are absolute readings of world.method_8510() at which the glow ends, not countdowns.
     */
    private static final Map<class_1309, Long> GLOW_EXPIRATIONS = new WeakHashMap<>();
    /**
     * Team each glowing target belonged to before it joined the glow team, or null if it had none.
     */
    private static final Map<class_1309, String> ORIGINAL_TEAMS = new WeakHashMap<>();

    /**
     * Holds only static members, so no instances are made.
     */
    private RS11PulsimeterGlowHandler() {
    }

    /**
     * Apply the red glow marker to a target.
     */
    public static void applyGlow(class_3218 world, class_1309 target) {
        // A null target, or one with method_5805 false, gets no effect, no team change and no
        // tracking entry.
        if (target == null || !target.method_5805()) {
            return;
        }

        target.method_6092(new class_1293(ModEffects.RED_GLOW, GLOW_DURATION, 0, true, true, true));
        target.method_5834(true);

        class_2995 scoreboard = world.method_14170();
        // The team is created once, and its colour is set only then; later calls reuse whatever
        // team has this name.
        class_268 team = scoreboard.method_1153(TEAM_NAME);
        if (team == null) {
            team = scoreboard.method_1171(TEAM_NAME);
            team.method_1141(class_124.field_1061);
        }
        // The previous team is only recorded when the target is not yet on the red team. Hitting a
        // target that already glows keeps its first recorded team instead of overwriting it with
        // the red team; null is stored when it had none.
        if (target.method_5781() != team) {
            ORIGINAL_TEAMS.put(target, target.method_5781() == null ? null : target.method_5781().method_1197());
        }
        scoreboard.method_1172(target.method_5820(), team);

        // A repeat hit overwrites the expiry and so extends the glow: a hit at 1000 gives 1200,
        // and another at 1100 moves it to 1300.
        GLOW_EXPIRATIONS.put(target, world.method_8510() + GLOW_DURATION);
    }

    /**
     * Remove glow effects from targets after duration ends.
     */
    public static void tick(class_3218 world) {
        // An explicit iterator lets entries be removed during the walk.
        Iterator<Map.Entry<class_1309, Long>> iterator = GLOW_EXPIRATIONS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<class_1309, Long> entry = iterator.next();
            class_1309 entity = entry.getKey();

            if (entity == null) {
                iterator.remove();
                continue;
            }

            // Entities in another world keep their entry until tick runs for that world.
            if (entity.method_37908() != world) {
                continue;
            }

            if (!entity.method_5805() || entity.method_31481()) {
                removeGlow(world, entity);
                iterator.remove();
                continue;
            }

            // With expiry 1200, removal happens on the first tick where method_8510 reads 1200 or
            // more.
            if (world.method_8510() >= entry.getValue()) {
                removeGlow(world, entity);
                iterator.remove();
            }
        }
    }

    private static void removeGlow(class_3218 world, class_1309 entity) {
        entity.method_5834(false);
        class_2995 scoreboard = world.method_14170();
        class_268 team = scoreboard.method_1153(TEAM_NAME);
        // The recorded team is dropped even when the entity has since moved to some other team.
        String originalTeamName = ORIGINAL_TEAMS.remove(entity);
        // Membership is only changed while the entity is still on the red team, so a team assigned
        // elsewhere meanwhile is left as it is.
        if (team != null && entity.method_5781() == team) {
            scoreboard.method_1157(entity.method_5820(), team);
            // The old team is only restored if it still exists on the scoreboard; otherwise the
            // entity ends with no team.
            class_268 originalTeam = originalTeamName == null ? null : scoreboard.method_1153(originalTeamName);
            if (originalTeam != null) {
                scoreboard.method_1172(entity.method_5820(), originalTeam);
            }
        }
    }
}

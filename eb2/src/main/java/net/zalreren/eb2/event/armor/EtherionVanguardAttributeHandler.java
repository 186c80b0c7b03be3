/*
 * Keeps two attribute modifiers, movement speed and attack speed, in step with whether a player
 * wears the full Vanguard set. Every online player is checked at the end of each server tick. Both
 * attributes follow the same rule: the modifier is found by its own identifier, added when the set
 * is worn and it is missing, and removed when the set is off and it is present. The amounts come
 * from EtherionVanguardSetBonus.
 */
package net.zalreren.eb2.event.armor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public class EtherionVanguardAttributeHandler {
    /**
     * Presence checks and removal match on these identifiers, so a modifier attached under a
     * different identifier would not be found or removed here.
     */
    private static final class_2960 VANGUARD_MOVEMENT_SPEED_MODIFIER_ID =
            class_2960.method_60655("eb2", "vanguard_movement_speed");

    private static final class_2960 VANGUARD_ATTACK_SPEED_MODIFIER_ID =
            class_2960.method_60655("eb2", "vanguard_attack_speed");

    /**
     * Both modifier objects are built once and reused for every player.
     */
    private static final class_1322 VANGUARD_MOVEMENT_SPEED_MODIFIER =
            new class_1322(
                    VANGUARD_MOVEMENT_SPEED_MODIFIER_ID,
                    EtherionVanguardSetBonus.MOVEMENT_SPEED_BONUS,
                    class_1322.class_1323.field_6331
            );

    private static final class_1322 VANGUARD_ATTACK_SPEED_MODIFIER =
            new class_1322(
                    VANGUARD_ATTACK_SPEED_MODIFIER_ID,
                    EtherionVanguardSetBonus.ATTACK_SPEED_BONUS,
                    class_1322.class_1323.field_6331
            );

    private EtherionVanguardAttributeHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                updateVanguardAttributes(player);
            }
        });
    }

    /**
     * The two attributes are updated independently, so if one attribute instance is missing, the
     * other is still updated.
     */
    private static void updateVanguardAttributes(class_3222 player) {
        updateMovementSpeed(player);
        updateAttackSpeed(player);
    }

    private static void updateMovementSpeed(class_3222 player) {
        class_1324 movementSpeed = player.method_5996(class_5134.field_23719);
        if (movementSpeed == null) {
            return;
        }

        // The set is checked once for each attribute, so twice per player per tick.
        boolean hasFullSet = EtherionVanguardSetBonus.hasFullVanguardSet(player);
        boolean hasModifier = movementSpeed.method_6196(VANGUARD_MOVEMENT_SPEED_MODIFIER_ID);

        // When set state and modifier presence already agree, nothing changes.
        if (hasFullSet && !hasModifier) {
            movementSpeed.method_26835(VANGUARD_MOVEMENT_SPEED_MODIFIER);
        } else if (!hasFullSet && hasModifier) {
            movementSpeed.method_6200(VANGUARD_MOVEMENT_SPEED_MODIFIER_ID);
        }
    }

    private static void updateAttackSpeed(class_3222 player) {
        class_1324 attackSpeed = player.method_5996(class_5134.field_23723);
        if (attackSpeed == null) {
            return;
        }

        // Same add-or-remove rule as for movement speed, applied to the attack-speed attribute
        // with its own identifier.
        boolean hasFullSet = EtherionVanguardSetBonus.hasFullVanguardSet(player);
        boolean hasModifier = attackSpeed.method_6196(VANGUARD_ATTACK_SPEED_MODIFIER_ID);

        if (hasFullSet && !hasModifier) {
            attackSpeed.method_26835(VANGUARD_ATTACK_SPEED_MODIFIER);
        } else if (!hasFullSet && hasModifier) {
            attackSpeed.method_6200(VANGUARD_ATTACK_SPEED_MODIFIER_ID);
        }
    }
}

/*
 * Keeps the vanguard movement-speed and attack-speed modifiers on each player's attributes in step
 * with whether they wear the full vanguard set. Every server tick, it adds a modifier when the set
 * is complete and the modifier is missing. It removes the modifier by ID when the set is
 * incomplete and the modifier is present, so it never stacks a second copy.
 */
package net.zalreren.eb2.event.armor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public class UltriniumVanguardAttributeHandler {
    /**
     * Fixed IDs in the eb2 namespace identify the modifiers, so the presence checks and removal
     * work across ticks without keeping modifier objects per player.
     */
    private static final class_2960 ULTRINIUM_VANGUARD_MOVEMENT_SPEED_MODIFIER_ID =
            class_2960.method_60655("eb2", "ultrinium_vanguard_movement_speed");

    private static final class_2960 ULTRINIUM_VANGUARD_ATTACK_SPEED_MODIFIER_ID =
            class_2960.method_60655("eb2", "ultrinium_vanguard_attack_speed");

    /**
     * Shared modifier instances are built once from the set bonus constants, each with 0.20 as the
     * amount and the class_1322.class_1323.field_6331 operation.
     */
    private static final class_1322 ULTRINIUM_VANGUARD_MOVEMENT_SPEED_MODIFIER =
            new class_1322(
                    ULTRINIUM_VANGUARD_MOVEMENT_SPEED_MODIFIER_ID,
                    UltriniumVanguardSetBonus.MOVEMENT_SPEED_BONUS,
                    class_1322.class_1323.field_6331
            );

    private static final class_1322 ULTRINIUM_VANGUARD_ATTACK_SPEED_MODIFIER =
            new class_1322(
                    ULTRINIUM_VANGUARD_ATTACK_SPEED_MODIFIER_ID,
                    UltriniumVanguardSetBonus.ATTACK_SPEED_BONUS,
                    class_1322.class_1323.field_6331
            );

    private UltriniumVanguardAttributeHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                updateVanguardAttributes(player);
            }
        });
    }

    private static void updateVanguardAttributes(class_3222 player) {
        updateMovementSpeed(player);
        updateAttackSpeed(player);
    }

    private static void updateMovementSpeed(class_3222 player) {
        // A player lacking this attribute instance is skipped.
        class_1324 movementSpeed = player.method_5996(class_5134.field_23719);

        if (movementSpeed == null) {
            return;
        }

        boolean hasFullSet = UltriniumVanguardSetBonus.hasFullVanguardSet(player);
        // Presence is checked by ID only, so a modifier already attached under this ID is kept as
        // it is, even if its amount differs from the current constant.
        boolean hasModifier = movementSpeed.method_6196(ULTRINIUM_VANGUARD_MOVEMENT_SPEED_MODIFIER_ID);

        if (hasFullSet && !hasModifier) {
            movementSpeed.method_26835(ULTRINIUM_VANGUARD_MOVEMENT_SPEED_MODIFIER);
        } else if (!hasFullSet && hasModifier) {
            movementSpeed.method_6200(ULTRINIUM_VANGUARD_MOVEMENT_SPEED_MODIFIER_ID);
        }
    }

    private static void updateAttackSpeed(class_3222 player) {
        // Applies the same add-or-remove logic as updateMovementSpeed to the attack speed
        // attribute.
        class_1324 attackSpeed = player.method_5996(class_5134.field_23723);

        if (attackSpeed == null) {
            return;
        }

        boolean hasFullSet = UltriniumVanguardSetBonus.hasFullVanguardSet(player);
        boolean hasModifier = attackSpeed.method_6196(ULTRINIUM_VANGUARD_ATTACK_SPEED_MODIFIER_ID);

        if (hasFullSet && !hasModifier) {
            attackSpeed.method_26835(ULTRINIUM_VANGUARD_ATTACK_SPEED_MODIFIER);
        } else if (!hasFullSet && hasModifier) {
            attackSpeed.method_6200(ULTRINIUM_VANGUARD_ATTACK_SPEED_MODIFIER_ID);
        }
    }
}

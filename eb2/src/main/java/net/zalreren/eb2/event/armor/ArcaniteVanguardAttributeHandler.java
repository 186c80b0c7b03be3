/*
 * Grants the Arcanite Vanguard movement speed and attack speed bonuses as attribute modifiers on
 * the server. At the end of each server tick every online player is checked. A modifier is added
 * when the full set is worn and the modifier is missing, and removed when the set is incomplete
 * and the modifier is present; otherwise it is left alone, so the state catches up within one tick
 * of equipping or unequipping. Both amounts come from ArcaniteVanguardSetBonus, which is the place
 * to tune them.
 */
package net.zalreren.eb2.event.armor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public class ArcaniteVanguardAttributeHandler {
    /**
     * Fixed ids let later ticks find and remove exactly these modifiers without holding a
     * reference to any instance.
     */
    private static final class_2960 ARCANITE_VANGUARD_MOVEMENT_SPEED_MODIFIER_ID = class_2960.method_60655(
            "eb2",
            "arcanite_vanguard_movement_speed"
    );
    private static final class_2960 ARCANITE_VANGUARD_ATTACK_SPEED_MODIFIER_ID = class_2960.method_60655(
            "eb2",
            "arcanite_vanguard_attack_speed"
    );

    /**
     * Built once and shared by every player; presence checks and removals go through the id, not
     * this object.
     */
    private static final class_1322 ARCANITE_VANGUARD_MOVEMENT_SPEED_MODIFIER = new class_1322(
            ARCANITE_VANGUARD_MOVEMENT_SPEED_MODIFIER_ID,
            ArcaniteVanguardSetBonus.MOVEMENT_SPEED_BONUS,
            class_1322.class_1323.field_6331
    );
    private static final class_1322 ARCANITE_VANGUARD_ATTACK_SPEED_MODIFIER = new class_1322(
            ARCANITE_VANGUARD_ATTACK_SPEED_MODIFIER_ID,
            ArcaniteVanguardSetBonus.ATTACK_SPEED_BONUS,
            class_1322.class_1323.field_6331
    );

    private ArcaniteVanguardAttributeHandler() {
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
        // The attribute lookup may return null, and then there is nothing to adjust.
        class_1324 movementSpeed = player.method_5996(class_5134.field_23719);
        if (movementSpeed == null) {
            return;
        }

        boolean hasFullSet = ArcaniteVanguardSetBonus.hasFullVanguardSet(player);
        boolean hasModifier = movementSpeed.method_6196(ARCANITE_VANGUARD_MOVEMENT_SPEED_MODIFIER_ID);

        // Checking the id first keeps the modifier from being added a second time on every tick.
        // Removal happens on the first tick that sees the set incomplete.
        if (hasFullSet && !hasModifier) {
            movementSpeed.method_26835(ARCANITE_VANGUARD_MOVEMENT_SPEED_MODIFIER);
        } else if (!hasFullSet && hasModifier) {
            movementSpeed.method_6200(ARCANITE_VANGUARD_MOVEMENT_SPEED_MODIFIER_ID);
        }
    }

    private static void updateAttackSpeed(class_3222 player) {
        class_1324 attackSpeed = player.method_5996(class_5134.field_23723);
        if (attackSpeed == null) {
            return;
        }

        boolean hasFullSet = ArcaniteVanguardSetBonus.hasFullVanguardSet(player);
        boolean hasModifier = attackSpeed.method_6196(ARCANITE_VANGUARD_ATTACK_SPEED_MODIFIER_ID);

        // Same add-or-remove rule as movement speed, but with its own id, so the two modifiers are
        // tracked and removed independently.
        if (hasFullSet && !hasModifier) {
            attackSpeed.method_26835(ARCANITE_VANGUARD_ATTACK_SPEED_MODIFIER);
        } else if (!hasFullSet && hasModifier) {
            attackSpeed.method_6200(ARCANITE_VANGUARD_ATTACK_SPEED_MODIFIER_ID);
        }
    }
}

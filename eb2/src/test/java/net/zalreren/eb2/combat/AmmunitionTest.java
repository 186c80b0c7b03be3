/*
 * Checks how each ammunition specialization loaded into the Thunderstrike changes the damage and
 * status effects of a real shot, and how ammunition items describe themselves in tooltips. Every
 * shot goes through shoot, which builds a fresh arena strip, sets the pillager's armour, fills an
 * eight-round magazine and fires from the main hand. Expected health is written as 20 minus 13
 * times the specialization's multiplier, so 13 is the Thunderstrike's raw damage before armour.
 * The arena is cleared after each test so targets and floor blocks do not carry over.
 */
package net.zalreren.eb2.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.ammunition.AmmoSpecialization;
import net.zalreren.eb2.ammunition.BlasterWeapon;
import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AmmunitionTest {
    /**
     * Cast once so the tests can reach magazine methods such as setMagazine on the registered
     * item.
     */
    private static final BlasterWeapon THUNDERSTRIKE = (BlasterWeapon) ModItems.THUNDERSTRIKE;

    @AfterEach
    void cleanUp() {
        CombatArena.clear();
    }

    @Test
    void eachSpecializationScalesDamageAndOnlyItsOwnEffectApplies() {
        // Each shot uses its own x, 20 blocks apart, and shooterAt removes the previous target
        // first, so every assertion reads a fresh pillager. With no armour a standard round deals
        // its full 13: 20 - 13 = 7.
        class_1309 standard = shoot(1620.5, AmmoSpecialization.STANDARD, 0.0);
        assertEquals(7.0F, standard.method_6032(), 1.0E-3F);
        assertNull(standard.method_6112(class_1294.field_5909));
        assertFalse(standard.method_5809());

        class_1309 incendiary = shoot(1640.5, AmmoSpecialization.INCENDIARY, 0.0);
        // 13 x 0.90 = 11.7 leaves 8.3, and the target burns without being slowed.
        assertEquals(20.0F - 13.0F * 0.90F, incendiary.method_6032(), 1.0E-3F);
        assertTrue(incendiary.method_5809(), "Incendiary sets the target alight");
        assertNull(incendiary.method_6112(class_1294.field_5909));

        class_1309 cryogenic = shoot(1600.5, AmmoSpecialization.CRYOGENIC, 0.0);
        assertEquals(20.0F - 13.0F * 0.85F, cryogenic.method_6032(), 1.0E-3F);
        // 13 x 0.85 = 11.05 leaves 8.95, plus Slowness at amplifier 1 for at most 100 ticks. Four
        // ticks have passed since firing, so the remaining duration is checked as a range.
        class_1293 slowness = cryogenic.method_6112(class_1294.field_5909);
        assertEquals(1, slowness.method_5578());
        assertTrue(slowness.method_5584() > 90 && slowness.method_5584() <= 100);
        assertEquals(0, cryogenic.method_6112(class_1294.field_5911).method_5578());
        assertFalse(cryogenic.method_5809());

        // 13 x 1.35 = 17.55 leaves 2.45; Purifier's 13 x 0.80 = 10.4 leaves 9.6 against this
        // pillager.
        assertEquals(20.0F - 13.0F * 1.35F, shoot(1660.5, AmmoSpecialization.OVERCHARGED, 0.0).method_6032(), 1.0E-3F);
        assertEquals(20.0F - 13.0F * 0.80F, shoot(1680.5, AmmoSpecialization.PURIFIER, 0.0).method_6032(), 1.0E-3F,
                "Purifier is weaker against targets that are not infected");
        assertEquals(20.0F - 13.0F * 0.90F, shoot(1700.5, AmmoSpecialization.DISRUPTOR, 0.0).method_6032(), 1.0E-3F);
    }

    @Test
    void penetratorBypassesAQuarterOfTheArmourMitigation() {
        // 13 x 0.95 = 12.35 raw; armour 10 lets 12.35 x (1 - 3.825 / 25) = 10.46 through;
        // a quarter of the 1.89 mitigated is given back: 10.93.
        assertEquals(20.0F - 10.93F, shoot(1720.5, AmmoSpecialization.PENETRATOR, 10.0).method_6032(), 0.01F);
        // With armour 0 nothing is mitigated, so nothing is given back and the full 12.35 comes
        // off.
        assertEquals(20.0F - 13.0F * 0.95F, shoot(1740.5, AmmoSpecialization.PENETRATOR, 0.0).method_6032(), 1.0E-3F,
                "without armour Penetrator is only its multiplier");
        // 13 raw against armour 10: 13 x (1 - 3.5 / 25) = 11.18
        assertEquals(20.0F - 11.18F, shoot(1760.5, AmmoSpecialization.STANDARD, 10.0).method_6032(), 0.01F);
    }

    @Test
    void ammunitionItemsNameAndDescribeTheirCaliberAndSpecialization() {
        // The player is only there to render the tooltip for; nothing is fired.
        class_3222 player = CombatArena.shooterAt(1780.5);
        class_1799 ammo = new class_1799(ModItems.HEAVY_AMMO_CRYO);
        assertEquals("Cryogenic Heavy Ammunition", ammo.method_7964().getString());
        // The order is name, caliber, specialization, a blank line, the description, another blank
        // line, then the multiplier and one line per effect with its duration in seconds.
        assertEquals(List.of("Cryogenic Heavy Ammunition", "Caliber: Heavy", "Specialization: Cryogenic", "",
                        "Suppresses enemy movement and strength.", "", "Damage multiplier: 85%", "Slowness II: 5 seconds",
                        "Weakness I: 5 seconds"),
                ammo.method_7950(new class_1792.class_9635() { }, player, () -> false).stream().map(line -> line.getString()).toList());
        List<String> overcharged = new class_1799(ModItems.STOLI_AMMO_OVERCHARGED)
                .method_7950(new class_1792.class_9635() { }, player, () -> false).stream().map(line -> line.getString()).toList();
        assertEquals("Overcharged Stoli Ammunition", overcharged.get(0));
        // Only the last three lines are compared. They give the multiplier, a cooldown surcharge
        // and a durability cost per shot, which BlasterWearTest measures.
        assertEquals(List.of("Damage multiplier: 135%", "Firing cooldown: +25%", "Durability cost: 3 per shot"),
                overcharged.subList(overcharged.size() - 3, overcharged.size()));
    }

    /** Fires a Thunderstrike loaded with the specialization at a pillager 12 blocks ahead; returns the target. */
    private static class_1309 shoot(double x, AmmoSpecialization specialization, double armor) {
        // Armour is set as the base value of the armour attribute. The blaster's use is called
        // directly for the main hand. Four ticks cover the flight: PhotonicProjectileTest shows a
        // shot launched on the first tick, 5 blocks out on the second and past a target 12 blocks
        // away by the fourth.
        class_3222 player = CombatArena.shooterAt(x);
        class_1309 target = CombatArena.target(x + 12);
        target.method_5996(class_5134.field_23724).method_6192(armor);
        class_1799 blaster = GameTestSupport.hold(ModItems.THUNDERSTRIKE);
        THUNDERSTRIKE.setMagazine(blaster, 8, specialization);
        ModItems.THUNDERSTRIKE.method_7836(player.method_37908(), player, class_1268.field_5808);
        GameTestSupport.tick(4);
        return target;
    }
}

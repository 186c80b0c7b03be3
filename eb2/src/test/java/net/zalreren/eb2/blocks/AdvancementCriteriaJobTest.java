package net.zalreren.eb2.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_179;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class AdvancementCriteriaJobTest {
    private static final List<String> NAMES = List.of("discover_quartz_geode", "golems_fist_iron_golem_kill",
            "piglin_deadshot_brute_kill", "thunderstrike_charge_creeper", "pulsimeter_ignite_tnt", "mounted_charge_triple_hit",
            "airborne_mounted_charge_hit", "resonant_barrier_block", "resonant_barrier_ghast_kill", "cataclysmic_impact",
            "seismic_leap_200_blocks", "recon_ancient_city", "sensor_sweep_warden_unnoticed", "observe_ethereal_villager",
            "etherion_shield_block", "arcanite_shield_parry", "ultrinium_reflection_kill");

    @Test
    void everyCriterionIsRegisteredAndFiresForThePlayerItNames() throws ReflectiveOperationException {
        class_3222 player = Play.start(6702, 2, 1);
        for (String name : NAMES) {
            class_179<?> criterion = class_7923.field_47496.method_10223(class_2960.method_60655("eb2", name));
            class_4558<?> simple = (class_4558<?>) criterion;
            int before = simple.fired.size();
            criterion.getClass().getMethod("trigger", class_3222.class).invoke(criterion, player);
            assertEquals(before + 1, simple.fired.size(), name);
            assertTrue(simple.fired.get(before).player() == player, name);
            // Conditions with a player predicate decode too (what an advancement file holds).
            assertTrue(criterion.method_54937().parse(com.mojang.serialization.JsonOps.INSTANCE,
                    com.google.gson.JsonParser.parseString("{\"player\":[]}")).result().isPresent(), name);
        }
    }
}

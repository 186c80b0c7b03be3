/*
 * Checks the two ethereal villager professions around x 6502, z 6. The first test gives a spawned
 * villager the gunsmith profession and checks which job-site point of interest it accepts, two of
 * its trade tables, and that looking at it raises the observation criterion exactly once. The
 * second test leaves the villager without a profession while the player looks at it, then gives it
 * the infusionist profession behind a wall, and expects no observation in either phase. Each test
 * removes its villager at the end so the other starts with an empty spot, and the second also
 * clears the wall.
 */
package net.zalreren.eb2.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.villager.EtherealGunsmithVillager;
import net.zalreren.eb2.villager.EtherealInfusionistVillager;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3850;
import net.minecraft.class_3852;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class EtherealVillagersTest {
    /**
     * Turns the registered trade factory at this level and index into a concrete offer, using the
     * world's random source, so assertions read real counts and items.
     */
    private static class_1914 offer(class_3852 profession, int level, int index, class_1646 villager) {
        return TradeOfferHelper.getVillagerOffers(profession, level).get(index).method_7246(villager, Play.world().field_9229);
    }

    /**
     * Counts only this player's entries in the criterion's fired list; tests compare against a
     * count taken before acting, so entries left by earlier tests don't matter.
     */
    private static int observations(class_3222 player) {
        return (int) ModCriteria.OBSERVE_ETHEREAL_VILLAGER.fired.stream().filter(f -> f.player() == player).count();
    }

    @Test
    void gunsmithWorksAtTheForgingStationTradesAndIsNoticed() {
        class_3222 player = Play.start(6502, 2, 6);
        class_1646 villager = new class_1646(class_1299.field_6077, Play.world());
        villager.method_7195(new class_3850(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 2));
        villager.method_5814(6502.5, 65, 6.5);
        Play.world().method_8649(villager);

        // Its job site: every state of the Forging Station, one villager each.
        assertTrue(EtherealGunsmithVillager.GUNSMITH_POI.method_35164(ModBlocks.FORGING_STATION.method_9564()));
        // A ticket count of 1 lets only one villager claim a given station.
        assertEquals(1, EtherealGunsmithVillager.GUNSMITH_POI.ticketCount());
        // The gunsmith's workstation predicate must accept its own registered point of interest
        // and reject the infusion one, so gunsmiths never claim infusion job sites.
        assertTrue(EtherealGunsmithVillager.ETHEREAL_GUNSMITH.heldWorkstation()
                .test(class_7923.POINT_OF_INTEREST_TYPE.method_47983(EtherealGunsmithVillager.GUNSMITH_POI)));
        assertFalse(EtherealGunsmithVillager.ETHEREAL_GUNSMITH.heldWorkstation()
                .test(class_7923.POINT_OF_INTEREST_TYPE.method_47983(EtherealInfusionistVillager.INFUSION_POI)));

        // Level 2 sells the Forging Station for 16 emeralds.
        class_1914 station = offer(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 2, 1, villager);
        assertTrue(station.getFirstBuyItem().itemStack().method_31574(class_1802.field_8687));
        assertEquals(16, station.getFirstBuyItem().count());
        assertTrue(station.getSellItem().method_31574(ModBlocks.FORGING_STATION.method_8389()));
        // Level 5 offers the Ultrinium template once, then each of the eight guns.
        assertEquals(9, TradeOfferHelper.getVillagerOffers(EtherealGunsmithVillager.ETHEREAL_GUNSMITH, 5).size());

        // Looking at it is noticed; looking away is not.
        int before = observations(player);
        // Aims at the villager's block; the villager stands at its centre (6502.5, 65, 6.5), and
        // the 10 ticks give the criterion time to fire.
        GameTestSupport.lookAt(new class_2338(6502, 65, 6));
        GameTestSupport.tick(10);
        assertEquals(before + 1, observations(player));
        // Turning the yaw by 180 degrees points the player away, so the count must not rise again.
        player.method_36456(player.method_36454() + 180.0F);
        GameTestSupport.tick(10);
        assertEquals(before + 1, observations(player));
        // Removes the villager so the next test's villager is alone at the same spot.
        villager.method_31472();
    }

    @Test
    void infusionistTradesAndWhoIsNotNoticed() {
        class_3222 player = Play.start(6502, 2, 6);
        // No profession is set here, so the first look below is at a villager without an ethereal
        // profession.
        class_1646 villager = new class_1646(class_1299.field_6077, Play.world());
        villager.method_5814(6502.5, 65, 6.5);
        Play.world().method_8649(villager);

        class_1914 first = offer(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 1, 0, villager);
        assertEquals(6, first.getFirstBuyItem().count());
        // Compares against a fresh stack of two Corestone to read the expected sell count.
        assertEquals(new class_1799(ModItems.CORESTONE, 2).method_7947(), first.getSellItem().method_7947());
        assertTrue(first.getSellItem().method_31574(ModItems.CORESTONE));
        // Level 5 has six offers while level 4 has none, so a level can be empty without breaking
        // the higher ones.
        assertEquals(6, TradeOfferHelper.getVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 5).size());
        assertTrue(TradeOfferHelper.getVillagerOffers(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 4).isEmpty(), "no level 4 offers");

        // A villager without an ethereal profession, or one behind a wall, is not noticed.
        int before = observations(player);
        GameTestSupport.lookAt(new class_2338(6502, 65, 6));
        GameTestSupport.tick(10);
        // The profession is added only after the first ten ticks of looking, so the wall phase
        // tests a villager that would otherwise be noticed.
        villager.method_7195(new class_3850(EtherealInfusionistVillager.ETHEREAL_INFUSIONIST, 1));
        // Builds a Corestone wall in the plane z = 4, five blocks wide (x 6500 to 6504) and four
        // high (y 65 to 68).
        for (int x = 6500; x <= 6504; x++) {
            for (int y = 65; y <= 68; y++) {
                Play.world().method_8501(new class_2338(x, y, 4), ModBlocks.CORESTONE_BLOCK.method_9564());
            }
        }
        GameTestSupport.tick(10);
        // Neither the profession-less phase nor the walled phase may raise the count.
        assertEquals(before, observations(player));
        villager.method_31472();
        // Clears a box around the spot, removing the wall and anything else placed, before later
        // tests use the area.
        GameTestSupport.clear(6496, 65, -4, 6508, 69, 8);
    }
}

/*
 * Checks reloading the Thunderstrike's magazine through the R key and the reload payload. The
 * client sends the payload only when the main hand holds a blaster; the server reloads the
 * main-hand blaster, or the off-hand one when the main hand is empty. An empty magazine takes the
 * specialization of the first inventory stack of its caliber and fills to 8 from that item,
 * drawing on later stacks of it; a partly filled magazine only tops up with its own
 * specialization. Results are read from the magazine, the stack counts, the action bar and the
 * world's recorded sounds.
 */
package net.zalreren.eb2.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.StandInGame;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.ammunition.AmmoSpecialization;
import net.zalreren.eb2.ammunition.BlasterWeapon;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.network.ReloadPayload;
import net.zalreren.eb2.sound.ModSounds;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ReloadTest {
    private static final BlasterWeapon THUNDERSTRIKE = (BlasterWeapon) ModItems.THUNDERSTRIKE;

    @AfterEach
    void cleanUp() {
        CombatArena.clear();
    }

    @Test
    void pressingRRefillsAnEmptyMagazineFromTheFirstMatchingAmmunition() {
        class_3222 player = CombatArena.shooterAt(1300.5);
        class_1799 blaster = GameTestSupport.hold(ModItems.THUNDERSTRIKE);
        THUNDERSTRIKE.setMagazine(blaster, 0, AmmoSpecialization.STANDARD);
        // Slots 11 to 14 are filled in order, and the wrong-caliber stack in slot 11 must be
        // skipped.
        class_1799 wrongCaliber = give(player, 11, ModItems.STOLI_AMMO_CRYO, 10);
        class_1799 first = give(player, 12, ModItems.SNIPE_AMMO_INCENDIARY, 3);
        class_1799 second = give(player, 13, ModItems.SNIPE_AMMO_INCENDIARY, 16);
        class_1799 otherKind = give(player, 14, ModItems.SNIPE_AMMO_STANDARD, 5);
        // Sounds already recorded are counted, so the reload sound is expected at the next index.
        int sounds = GameTestSupport.world().sounds.size();

        pressReload();

        // Slot 12 is the first Snipe stack, so Incendiary is loaded: 3 come from it and 5 from
        // slot 13 (16 to 11), making 8. The Standard stack in slot 14 is untouched.
        assertEquals(8, THUNDERSTRIKE.getMagazineAmmo(blaster));
        assertEquals(AmmoSpecialization.INCENDIARY, THUNDERSTRIKE.getLoadedSpecialization(blaster));
        assertEquals(0, first.method_7947());
        assertEquals(11, second.method_7947());
        assertEquals(5, otherKind.method_7947());
        assertEquals(10, wrongCaliber.method_7947());
        assertEquals("Reloaded: Incendiary (8/8)", CombatArena.actionBar(player));
        assertEquals(ModSounds.GENERIC_RELOAD, GameTestSupport.world().sounds.get(sounds).sound());
    }

    @Test
    void reloadRefusesFullMagazinesWrongCaliberAndOtherSpecializations() {
        class_3222 player = CombatArena.shooterAt(1310.5);
        class_1799 blaster = GameTestSupport.hold(ModItems.THUNDERSTRIKE);
        class_1799 incendiary = give(player, 11, ModItems.SNIPE_AMMO_INCENDIARY, 4);
        pressReload();
        // setMagazine is not called here: a fresh blaster counts as 8 of 8, and no ammunition is
        // taken.
        assertEquals("Magazine already full.", CombatArena.actionBar(player), "a new blaster counts as full");
        assertEquals(4, incendiary.method_7947());

        // Three Standard rounds with only Incendiary available are refused, and the message names
        // both the specialization and the caliber.
        THUNDERSTRIKE.setMagazine(blaster, 3, AmmoSpecialization.STANDARD);
        pressReload();
        assertEquals("No compatible Standard Snipe ammunition.", CombatArena.actionBar(player));
        assertEquals(3, THUNDERSTRIKE.getMagazineAmmo(blaster));
        assertEquals(4, incendiary.method_7947());

        class_1799 standard = give(player, 12, ModItems.SNIPE_AMMO_STANDARD, 2);
        // 3 + 2 = 5: the Standard stack is used up and the Incendiary stack is left alone.
        pressReload();
        assertEquals("Reloaded: Standard (5/8)", CombatArena.actionBar(player), "a partly loaded magazine only tops up its own kind");
        assertEquals(0, standard.method_7947());
        assertEquals(4, incendiary.method_7947());

        // Clearing the inventory removes the old blaster and all ammunition before a new empty
        // blaster is held.
        player.method_31548().method_5448();
        blaster = GameTestSupport.hold(ModItems.THUNDERSTRIKE);
        THUNDERSTRIKE.setMagazine(blaster, 0, AmmoSpecialization.STANDARD);
        class_1799 stoli = give(player, 11, ModItems.STOLI_AMMO_STANDARD, 20);
        pressReload();
        // For an empty magazine the message names only the caliber, since no specialization is
        // required yet.
        assertEquals("No Snipe ammunition available.", CombatArena.actionBar(player));
        assertEquals(0, THUNDERSTRIKE.getMagazineAmmo(blaster));
        assertEquals(20, stoli.method_7947());
    }

    @Test
    void onlyAMainHandBlasterSendsTheKeyButTheServerAlsoReloadsTheOffHand() {
        class_3222 player = CombatArena.shooterAt(1320.5);
        class_1799 blaster = new class_1799(ModItems.THUNDERSTRIKE);
        THUNDERSTRIKE.setMagazine(blaster, 0, AmmoSpecialization.STANDARD);
        // The blaster goes to the off hand, and the main hand stays empty.
        player.method_6122(class_1268.field_5810, blaster);
        class_1799 ammo = give(player, 11, ModItems.SNIPE_AMMO_CRYO, 30);

        pressReload();
        assertEquals(0, THUNDERSTRIKE.getMagazineAmmo(blaster), "R with an empty main hand sends nothing");
        assertEquals(30, ammo.method_7947());

        player.method_6122(class_1268.field_5808, new class_1799(ModItems.ETHERION_SHIELD));
        // The payload is sent directly to reach the server's handler, and each check follows its
        // send with no tick. Any item in the main hand, here a shield, blocks the off-hand reload.
        ClientPlayNetworking.send(new ReloadPayload());
        assertEquals(0, THUNDERSTRIKE.getMagazineAmmo(blaster), "the off hand counts only when the main hand is empty");

        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        ClientPlayNetworking.send(new ReloadPayload());
        // With the main hand empty, the off-hand blaster's empty Standard magazine takes
        // Cryogenic: 30 - 8 = 22.
        assertEquals(8, THUNDERSTRIKE.getMagazineAmmo(blaster));
        assertEquals(AmmoSpecialization.CRYOGENIC, THUNDERSTRIKE.getLoadedSpecialization(blaster));
        assertEquals(22, ammo.method_7947());
    }

    private static class_1799 give(class_3222 player, int slot, class_1792 item, int count) {
        class_1799 stack = new class_1799(item, count);
        player.method_31548().method_5447(slot, stack);
        return stack;
    }

    /** The player presses and releases R; the client sends on its next tick. */
    private static void pressReload() {
        StandInGame.client().pressKey(GLFW.GLFW_KEY_R);
        StandInGame.client().releaseKey(GLFW.GLFW_KEY_R);
        GameTestSupport.tick(1);
    }
}

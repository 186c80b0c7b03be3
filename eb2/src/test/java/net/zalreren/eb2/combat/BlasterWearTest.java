/*
 * Checks what firing costs the Thunderstrike: durability wear, one round from the magazine and a
 * cooldown, plus the refusals when the blaster is worn out or the magazine is empty. Shots are
 * fired through fire, which calls the held item's use method directly; one check goes through the
 * client's use input instead. Wear is read from the stack's damage value, rounds from
 * getMagazineAmmo, the cooldown from the player's item cooldowns and shots from the projectile
 * manager's active count. Cleanup turns creative mode off before ticking 40 ticks, so the next
 * test starts in survival with no shot in flight and no cooldown running.
 */
package net.zalreren.eb2.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.impl.launch.StandInGame;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.ammunition.AmmoSpecialization;
import net.zalreren.eb2.ammunition.BlasterWeapon;
import net.zalreren.eb2.combat.photonic.PhotonicProjectileManager;
import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BlasterWearTest {
    private static final BlasterWeapon THUNDERSTRIKE = (BlasterWeapon) ModItems.THUNDERSTRIKE;

    @AfterEach
    void cleanUp() {
        // This must come before the ticks and the clear. The second test switches creative on, and
        // leaving it on would let later tests fire from empty or worn blasters.
        GameTestSupport.player().method_31549().field_7477 = false;
        GameTestSupport.tick(40); // shots fly out and cooldowns end
        CombatArena.clear();
    }

    @Test
    void firingWearsTheBlasterSpendsARoundAndOverchargeCostsMoreUntilDepleted() {
        class_3222 player = CombatArena.shooterAt(1500.5);
        class_1799 blaster = GameTestSupport.hold(ModItems.THUNDERSTRIKE);

        // A freshly held blaster starts with 8 standard rounds, so one shot leaves 7/8.
        fire(player);
        assertEquals(1, blaster.method_7919(), "one point of wear per standard shot");
        assertEquals(List.of("Charge: 0 / 5", "Caliber: Snipe", "Ammunition: 7/8", "Loaded: Standard"), tooltip(player, blaster).subList(1, 5));
        assertTrue(player.method_7357().method_7904(ModItems.THUNDERSTRIKE));
        // The cooldown is 24 ticks: it is still active after 23 and gone after the 24th.
        GameTestSupport.tick(23);
        assertTrue(player.method_7357().method_7904(ModItems.THUNDERSTRIKE));
        GameTestSupport.tick(1);
        assertFalse(player.method_7357().method_7904(ModItems.THUNDERSTRIKE), "24-tick cooldown");

        // Four overcharged rounds on a blaster with 1 wear: the shot adds 3, for 4 in total, and
        // leaves 3 rounds.
        THUNDERSTRIKE.setMagazine(blaster, 4, AmmoSpecialization.OVERCHARGED);
        fire(player);
        assertEquals(4, blaster.method_7919(), "Overcharged rounds cost 3");
        assertEquals(3, THUNDERSTRIKE.getMagazineAmmo(blaster));
        // 24 x 1.25 = 30 ticks, so the cooldown still holds at 29 and ends at 30.
        GameTestSupport.tick(29);
        assertTrue(player.method_7357().method_7904(ModItems.THUNDERSTRIKE));
        GameTestSupport.tick(1);
        assertFalse(player.method_7357().method_7904(ModItems.THUNDERSTRIKE), "cooldown +25 %, rounded up");

        // This leaves 1 point before the maximum. The overcharged cost of 3 is clamped, so the
        // shot still fires and spends a round, but wear stops at maximum - 1.
        blaster.method_7974(blaster.method_7936() - 2);
        fire(player);
        assertEquals(blaster.method_7936() - 1, blaster.method_7919(), "wear stops one point short of breaking");
        assertEquals(2, THUNDERSTRIKE.getMagazineAmmo(blaster));
        // The 30-tick cooldown is waited out so that the next refusal comes from wear, not from
        // the cooldown. The queued count is taken so the refused use can be shown to add no shot.
        GameTestSupport.tick(30);
        int queued = PhotonicProjectileManager.getActiveProjectileCount(GameTestSupport.world());
        StandInGame.client().useItem(); // the use input: the client's use fails, the server is still asked
        GameTestSupport.tick(1);
        // At maximum - 1 the blaster refuses with an action bar message, spends no round, queues
        // no projectile and is not destroyed.
        assertEquals("Blaster depleted! Recharge.", CombatArena.actionBar(player));
        assertEquals(2, THUNDERSTRIKE.getMagazineAmmo(blaster));
        assertEquals(queued, PhotonicProjectileManager.getActiveProjectileCount(GameTestSupport.world()));
        assertFalse(blaster.method_7960());
    }

    @Test
    void emptyMagazineRefusesFireExceptInCreativeAndTheTooltipWarns() {
        class_3222 player = CombatArena.shooterAt(1520.5);
        class_1799 blaster = GameTestSupport.hold(ModItems.THUNDERSTRIKE);
        // Two rounds left adds the low-ammunition warning under the Loaded line.
        THUNDERSTRIKE.setMagazine(blaster, 2, AmmoSpecialization.CRYOGENIC);
        List<String> lines = tooltip(player, blaster);
        assertEquals(List.of("Ammunition: 2/8", "Loaded: Cryogenic", "Low ammunition!"), lines.subList(3, 6));

        // With 0 rounds the Loaded line reads Empty, whatever specialization was passed.
        THUNDERSTRIKE.setMagazine(blaster, 0, AmmoSpecialization.CRYOGENIC);
        assertEquals(List.of("Ammunition: 0/8", "Loaded: Empty", "Magazine empty! Reload."), tooltip(player, blaster).subList(3, 6));
        int queued = PhotonicProjectileManager.getActiveProjectileCount(GameTestSupport.world());
        fire(player);
        assertEquals(queued, PhotonicProjectileManager.getActiveProjectileCount(GameTestSupport.world()), "no shot from an empty magazine");
        // A refused shot costs no wear and starts no cooldown.
        assertEquals(0, blaster.method_7919());
        assertFalse(player.method_7357().method_7904(ModItems.THUNDERSTRIKE));

        player.method_31549().field_7477 = true;
        // The blaster is also worn to maximum - 1, so the creative shot skips both the
        // empty-magazine and the worn-out refusal; the magazine stays at 0 and wear does not grow.
        blaster.method_7974(blaster.method_7936() - 1);
        fire(player);
        assertEquals(queued + 1, PhotonicProjectileManager.getActiveProjectileCount(GameTestSupport.world()), "creative fires anyway");
        assertEquals(0, THUNDERSTRIKE.getMagazineAmmo(blaster));
        assertEquals(blaster.method_7936() - 1, blaster.method_7919(), "creative causes no wear");
    }

    private static void fire(class_3222 player) {
        // Fires whatever hold last put in the main hand.
        player.method_6047().method_7909().method_7836(player.method_37908(), player, class_1268.field_5808);
    }

    private static List<String> tooltip(class_3222 player, class_1799 stack) {
        // Index 0 is the item name, which is why callers take sublists starting at 1 or 3.
        return stack.method_7950(new class_1792.class_9635() { }, player, () -> false).stream().map(line -> line.getString()).toList();
    }
}

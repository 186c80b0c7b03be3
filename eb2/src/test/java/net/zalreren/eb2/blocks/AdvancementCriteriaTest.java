/*
 * Checks the mod's advancement data, then earns three advancements through play in one shared
 * world. The data check walks every criterion in class_7923.field_47496 and finds the single
 * advancement that uses it. That advancement must be the root or a direct child of it, with both
 * display texts translated. The play part runs three scenes at separate coordinates, each with a
 * fresh player from resetPlayer, and reads progress through the advancement loader on the player's
 * server.
 */
package net.zalreren.eb2.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.StandInAdvancements;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_179;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.ammunition.BlasterMagazine;
import net.zalreren.eb2.ammunition.BlasterWeapon;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

/** Each of the mod's criteria gives an advancement, and play earns them: a shot, a block, a sweep. */
class AdvancementCriteriaTest {
    /**
     * The one advancement with no parent; every other one must hang directly under it.
     */
    private static final class_2960 ROOT = id("discover_quartz_geode");

    private static class_2960 id(String path) {
        return class_2960.method_60655("eb2", path);
    }

    private static boolean done(class_3222 player, String path) {
        // Looks progress up in the loader of the player's own server, by an id built the same way
        // as ROOT.
        return player.method_5682().getAdvancementLoader().isDone(player, id(path));
    }

    /**
     * Creates, positions and adds the entity before returning it, so a caller can act with it at
     * once, as the golem's blow does.
     */
    private static <T extends class_1297> T spawn(class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(Play.world());
        entity.method_5814(x, y, z);
        Play.world().method_8649(entity);
        return entity;
    }

    @Test
    void eachCriterionGivesAnAdvancementOfOneTreeAndPlayEarnsThem() {
        class_3222 player = GameTestSupport.resetPlayer(6700.5, 64, 0.5);
        StandInAdvancements loader = player.method_5682().getAdvancementLoader();
        for (class_179<?> criterion : class_7923.field_47496) {
            // A trigger is matched by identity against every criterion of every advancement, so
            // one advancement using it twice still counts once, while two advancements using it
            // fail the next check.
            List<StandInAdvancements.Advancement> giving = loader.getAdvancements().values().stream()
                    .filter(a -> a.criteria().values().stream().anyMatch(c -> c.trigger() == criterion)).toList();
            assertEquals(1, giving.size(), criterion.getClass().getSimpleName());
            StandInAdvancements.Advancement advancement = giving.get(0);
            // Two levels only: the root must have a null parent, and every other advancement must
            // name ROOT itself.
            assertEquals(advancement.id().equals(ROOT) ? null : ROOT, advancement.parent());
            for (String text : List.of("title", "description")) {
                String key = advancement.display().getAsJsonObject(text).get("translate").getAsString();
                // An untranslated key renders as the key itself, so a different string shows that
                // a language entry exists for both title and description.
                assertNotEquals(key, class_2561.method_43471(key).getString());
            }
        }

        // A shot: the RS-11 Pulsimeter ignites TNT, and the advancement is announced in chat.
        GameTestSupport.clear(6699, 60, -1, 6701, 70, 20);
        Play.world().method_8501(new class_2338(6700, 65, 8), class_2246.field_10375.method_9564());
        class_1799 pulsimeter = GameTestSupport.hold(ModItems.RS_11_PULSIMETER);
        BlasterMagazine.setAmmo(pulsimeter, 6, ((BlasterWeapon) ModItems.RS_11_PULSIMETER).getMagazineCapacity());
        // The count before the shot, so only messages from this shot are searched below.
        int messages = player.messages.size();
        ModItems.RS_11_PULSIMETER.method_7836(Play.world(), player, class_1268.field_5808);
        // Three ticks for the shot to reach the TNT at z 8 from the player at z 0.5 and for the
        // advancement to be granted.
        GameTestSupport.tick(3);
        assertTrue(done(player, "pulsimeter_ignite_tnt"));
        // The advancement chat message must carry the title in brackets as its second argument.
        assertTrue(player.messages.subList(messages, player.messages.size()).stream().map(m -> (class_5250) m.text())
                .anyMatch(m -> m.getTranslationKey().equals("chat.type.advancement.task")
                        && ((class_2561) m.getArgs()[1]).getString().equals("[Ignite TNT]")));

        // A block: the raised Etherion Shield takes an Iron Golem's blow; that is no Arcanite parry.
        player = GameTestSupport.resetPlayer(6720.5, 100, 6720.5);
        // Yaw 180 turns the player toward the golem spawned 1.5 blocks lower on z, so the raised
        // shield faces the blow.
        player.method_36456(180.0F);
        GameTestSupport.hold(ModItems.ETHERION_SHIELD);
        ModItems.ETHERION_SHIELD.method_7836(Play.world(), player, class_1268.field_5808);
        // Six ticks of holding the shield up before the golem appears, so the raise is in effect
        // when the blow lands.
        GameTestSupport.tick(6);
        spawn(class_1299.field_6147, 6720.5, 100, 6719.0).method_6121(player);
        assertTrue(done(player, "etherion_shield_block"));
        assertFalse(done(player, "arcanite_shield_parry"));

        // A sweep: crouching in the full Etherion Recon set sweeps a Warden that has not noticed the player.
        player = GameTestSupport.resetPlayer(6740.5, 64, 0.5);
        // The only floor for the Warden spawned on it ten blocks along x; it is cleared again at
        // the end.
        Play.world().method_8501(new class_2338(6750, 63, 0), class_2246.field_10340.method_9564());
        List<class_1304> slots = List.of(class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166);
        List<class_1799> armorSet = List.of(new class_1799(ModItems.ETHERION_RECON_HELMET), new class_1799(ModItems.ETHERION_CHESTPLATE),
                new class_1799(ModItems.ETHERION_LEGGINGS), new class_1799(ModItems.ETHERION_BOOTS));
        for (int i = 0; i < 4; i++) {
            player.method_5673(slots.get(i), armorSet.get(i));
        }
        spawn(class_1299.field_38095, 6750.5, 64, 0.5);
        GameTestSupport.tick(1);
        player.method_5660(true);
        // Thirty ticks of crouching give the sweep time to reach the Warden.
        GameTestSupport.tick(30);
        assertTrue(done(player, "sensor_sweep_warden_unnoticed"));
        player.method_5660(false);
        for (class_1304 slot : slots) {
            player.method_5673(slot, class_1799.field_8037);
        }
        // Two ticks with the set off and crouching stopped, so no set effect carries into later
        // tests.
        GameTestSupport.tick(2);
        GameTestSupport.clear(6750, 63, 0, 6750, 63, 0);
    }
}

/*
 * Checks machine sounds, animations and renderers on the client. The photonic reactor plays a
 * startup sound, a repeating loop and a shutdown sound as it starts and is roofed over. The
 * infuser, charging station and accumulator keep a loop at their block centre only while working.
 * The auto hammer's GeckoLib controller animates only while processing, and the arcanite shield
 * renders with its own texture. place and use simulate a player click on a face. playedSince
 * slices the sound history from a saved index, and playingAt finds a live sound by event and exact
 * block-centre coordinates.
 */
package net.zalreren.eb2.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.launch.StandInGame;
import net.minecraft.class_1113;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_811;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.entity.custom.EtherealAutoHammerBlockEntity;
import net.zalreren.eb2.block.entity.custom.EtherealChargingStationBlockEntity;
import net.zalreren.eb2.block.entity.custom.ElementalInfuserBlockEntity;
import net.zalreren.eb2.block.entity.custom.ResoniteAccumulatorBlockEntity;
import net.zalreren.eb2.energy.WirelessEnergyMode;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.sound.ModSounds;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;

/** Machine sounds, animated machine models and shield renderers on the client. */
class MachineVisualsTest {
    private static class_310 client() {
        return StandInGame.client();
    }

    /** Stone floor under pos, then the player uses the stack on its top face: the block goes to pos. */
    @SuppressWarnings("unchecked")
    private static <T extends class_2586> T place(class_1799 stack, class_2338 pos) {
        // A stone block under pos gives a solid top face to click, so using the stack on that face
        // puts the new block at pos.
        GameTestSupport.world().method_8501(pos.method_10074(), class_2246.field_10340.method_9564());
        GameTestSupport.player().method_6122(class_1268.field_5808, stack);
        use(pos.method_10074(), class_2350.field_11036);
        // The unchecked cast trusts the caller's T; a mismatch surfaces as a ClassCastException
        // where the result is assigned.
        return (T) GameTestSupport.world().method_8321(pos);
    }

    private static void use(class_2338 pos, class_2350 side) {
        // The hit point is the block centre moved half a block along the side's offset, which is
        // the centre of that face. For the top face of (7800, 64, 2) it is (7800.5, 65.0, 2.5).
        class_243 hit = new class_243(pos.method_10263() + 0.5 + side.method_10148() * 0.5,
                pos.method_10264() + 0.5 + side.method_10164() * 0.5, pos.method_10260() + 0.5 + side.method_10165() * 0.5);
        GameTestSupport.player().interactBlock(class_1268.field_5808, new class_3965(hit, side, pos, false));
    }

    /** The sounds the client has handed to its sound manager since index from. */
    private static List<class_3414> playedSince(int from) {
        List<class_1113> played = client().method_1483().played;
        // subList views the history from index from to its current end, so from must not exceed
        // its size; toList copies the sounds out.
        return played.subList(from, played.size()).stream().map(class_1113::getSound).toList();
    }

    /** The sound playing now with that event at the centre of the block at pos, or null. */
    private static class_1113 playingAt(class_3414 sound, class_2338 pos) {
        return client().method_1483().getPlaying().stream()
                .filter(s -> s.getSound() == sound && s.getX() == pos.method_10263() + 0.5
                        && s.getY() == pos.method_10264() + 0.5 && s.getZ() == pos.method_10260() + 0.5)
                .findFirst().orElse(null);
    }

    @Test
    void reactorStartsItsLoopWithAStartupSoundAndEndsItWithAShutdownSound() {
        GameTestSupport.resetPlayer(7800.5, 65, 0.5);
        // Time advances in 100-tick steps until the value read here is at most 4, the daylight the
        // reactor needs.
        while (GameTestSupport.world().method_8594() > 4) {
            GameTestSupport.tick(100); // daylight for the reactor
        }
        class_2338 pos = new class_2338(7800, 65, 2);
        place(new class_1799(ModBlocks.ETHERION_PHOTONIC_REACTOR.method_8389()), pos);
        GameTestSupport.tick(6); // first sighting, idle: no sound
        assertNull(playingAt(ModSounds.REACTOR_OPERATING_LOOP, pos));

        int before = client().method_1483().played.size();
        GameTestSupport.hold(ModItems.ETHERION_PHOTONIC_CORE);
        // Using the photonic core on the north face starts the reactor.
        use(pos, class_2350.field_11043);
        GameTestSupport.tick(6);
        // The history since before must hold exactly these two sounds in this order, startup
        // first, with nothing else in between.
        assertEquals(List.of(ModSounds.REACTOR_STARTUP, ModSounds.REACTOR_OPERATING_LOOP), playedSince(before));
        assertTrue(playingAt(ModSounds.REACTOR_OPERATING_LOOP, pos).isRepeatable());

        before = client().method_1483().played.size();
        // The roof sits at y 68, three above the reactor; the clear box below reaches y 68 to
        // remove it.
        GameTestSupport.world().method_8501(pos.method_10086(3), class_2246.field_10340.method_9564()); // a roof stops it
        GameTestSupport.tick(6);
        assertEquals(List.of(ModSounds.REACTOR_SHUTDOWN), playedSince(before));
        assertNull(playingAt(ModSounds.REACTOR_OPERATING_LOOP, pos));
        GameTestSupport.clear(7799, 64, 1, 7801, 68, 3);
    }

    @Test
    void infuserChargingStationAndAccumulatorLoopWhileTheyWork() {
        GameTestSupport.resetPlayer(7820.5, 65, 0.5);
        class_2338 infuserPos = new class_2338(7820, 65, 3);
        class_2338 stationPos = new class_2338(7822, 65, 3);
        class_2338 accumulatorPos = new class_2338(7818, 65, 3);
        ElementalInfuserBlockEntity infuser = place(new class_1799(ModBlocks.ELEMENTAL_INFUSER.method_8389()), infuserPos);
        // Slots 0 and 1 take the two infusion inputs; the result is read from slot 4 once the
        // craft is done.
        infuser.method_5447(0, new class_1799(ModItems.ETHERION_INGOT));
        infuser.method_5447(1, new class_1799(ModItems.ARCAN));
        EtherealChargingStationBlockEntity station = place(new class_1799(ModBlocks.ETHEREAL_CHARGING_STATION.method_8389()), stationPos);
        class_1799 pickaxe = new class_1799(class_1802.field_8403);
        // Damaging the pickaxe gives the station work, which ends once it is mended 20 ticks
        // later.
        pickaxe.method_7974(100);
        station.method_5447(EtherealChargingStationBlockEntity.INPUT_SLOT, pickaxe);
        station.method_5447(EtherealChargingStationBlockEntity.FUEL_SLOT, new class_1799(ModItems.RESONITE_POWDER));
        // the accumulator powers the infuser wirelessly
        ResoniteAccumulatorBlockEntity accumulator = place(new class_1799(ModBlocks.ETHERION_RESONITE_ACCUMULATOR.method_8389()), accumulatorPos);
        accumulator.method_5447(0, new class_1799(ModItems.RESONITE_CRYSTAL));
        accumulator.setWirelessMode(WirelessEnergyMode.TRANSMIT_ONLY);
        // Binding must succeed directly, without the wrench, with the accumulator already in
        // TRANSMIT_ONLY mode.
        assertTrue(accumulator.bindWirelessTarget(infuserPos));

        // After 12 ticks all three machines are expected to be working and looping at once.
        GameTestSupport.tick(12);
        assertTrue(playingAt(ModSounds.INFUSER_OPERATING_LOOP, infuserPos) != null, "infuser loop");
        assertTrue(playingAt(ModSounds.CHARGING_STATION_OPERATING_LOOP, stationPos) != null, "station loop");
        assertTrue(playingAt(ModSounds.ACCUMULATOR_TRANSFER_LOOP, accumulatorPos) != null, "transfer loop");
        GameTestSupport.tick(20); // the pickaxe is mended: the station goes dark, the others go on
        assertNull(playingAt(ModSounds.CHARGING_STATION_OPERATING_LOOP, stationPos));
        assertTrue(playingAt(ModSounds.INFUSER_OPERATING_LOOP, infuserPos) != null, "infuser still working");
        GameTestSupport.tick(100); // the craft is done and the infuser is idle
        assertTrue(infuser.method_5438(4).method_31574(ModItems.ARCANITE_INGOT));
        assertNull(playingAt(ModSounds.INFUSER_OPERATING_LOOP, infuserPos));
        // The box 7817..7823, y 64..66, z 2..4 covers the three machines and the stone placed
        // under each.
        GameTestSupport.clear(7817, 64, 2, 7823, 66, 4);
    }

    @Test
    void autohammerAnimatesWhileLitAndShieldsDrawWithTheirOwnTexture() {
        GameTestSupport.resetPlayer(7840.5, 65, 0.5);
        class_2338 pos = new class_2338(7840, 65, 3);
        EtherealAutoHammerBlockEntity hammer = place(new class_1799(ModBlocks.ETHEREAL_AUTOHAMMER_ITEM), pos);
        // The animation state is read from the client's own block entity, not the server's hammer
        // returned by place.
        EtherealAutoHammerBlockEntity shown = (EtherealAutoHammerBlockEntity) client().field_1687.method_8321(pos); // the client's copy
        AnimationController<?> controller = shown.getAnimatableInstanceCache()
                .getManagerForId(pos.method_10063()).getAnimationControllers().get("main_controller");
        // Rendering once before any fuel lets the controller settle in its idle state before it is
        // checked.
        client().render(0);
        assertNull(controller.getCurrentRawAnimation(), "idle: no animation");

        hammer.method_5447(EtherealAutoHammerBlockEntity.INPUT_SLOT, new class_1799(ModItems.ETHERION_INGOT));
        hammer.method_5447(EtherealAutoHammerBlockEntity.FUEL_SLOT, new class_1799(class_1802.field_8725));
        GameTestSupport.tick(5);
        // The rendered list is cleared before the frame, so contains checks only items drawn in
        // this frame.
        client().method_1480().rendered.clear();
        client().render(0);
        RawAnimation.Stage stage = controller.getCurrentRawAnimation().getAnimationStages().get(0);
        assertEquals(new RawAnimation.Stage("hammer_animation", true), stage);
        // The item checked is the client copy's input stack, so the server's slot change must have
        // reached the client.
        assertTrue(client().method_1480().rendered.contains(shown.method_5438(EtherealAutoHammerBlockEntity.INPUT_SLOT)), "input on top");

        GameTestSupport.tick(40); // the sheet is made; the hammer stops and shows its output
        client().method_1480().rendered.clear();
        client().render(0);
        assertNull(controller.getCurrentRawAnimation());
        class_1799 sheet = shown.method_5438(EtherealAutoHammerBlockEntity.OUTPUT_SLOT);
        assertTrue(sheet.method_31574(ModItems.ETHERION_SHEET) && client().method_1480().rendered.contains(sheet), "output on top");
        // The hammer area is cleared before the shield check, which does not use it.
        GameTestSupport.clear(7839, 64, 2, 7841, 67, 4);

        List<class_1921> layers = new ArrayList<>();
        // The consumer records each layer the shield asks for and returns a fresh buffer to write
        // into.
        client().method_1480().method_23178(new class_1799(ModItems.ARCANITE_SHIELD), class_811.field_4318, 0, 0, new class_4587(),
                layer -> {
                    layers.add(layer);
                    return new class_287(class_293.class_5596.field_27382, class_290.field_1576);
                }, GameTestSupport.world(), 0);
        // Exactly one layer must be requested, and it must use the shield's own texture.
        assertEquals(List.of("eb2:textures/entity/arcanite_shield.png"), layers.stream().map(l -> l.getTexture().toString()).toList());
    }
}

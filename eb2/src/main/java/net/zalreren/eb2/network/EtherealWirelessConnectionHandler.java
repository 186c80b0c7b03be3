/*
 * Runs the server side of wrench actions that link energy sources to devices without wires. handle
 * dispatches on an action code. Cycle-mode needs only an accumulator the player looks at, while
 * connect and disconnect first require the wrench in either hand. Each player's selected source,
 * as a dimension plus position, lives in one static map; connect fills it on a first click and
 * binds later clicks against it. The source block entity stores and checks its own link list. Each
 * outcome is reported by a message and a sound.
 */
package net.zalreren.eb2.network;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.zalreren.eb2.block.custom.EtherealAutoHammerBlock;
import net.zalreren.eb2.block.entity.custom.PhotonicResonanceReactorBlockEntity;
import net.zalreren.eb2.block.entity.custom.ResoniteAccumulatorBlockEntity;
import net.zalreren.eb2.energy.ResoniteEnergyStorage;
import net.zalreren.eb2.item.custom.EtherealWrenchItem;
import net.zalreren.eb2.sound.ModSounds;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_5321;

/**
 * Server-side handler for wrench-based wireless RE connections.
 *
 * <p>This handler stores a source coordinate per player and delegates
 * storage/validation to the source BlockEntity.</p>
 */
public final class EtherealWirelessConnectionHandler {
    /**
     * Reach of the block ray in getTargetPosition; looking farther makes connect drop any
     * selection, disconnect complain and cycle do nothing.
     */
    private static final double INTERACTION_DISTANCE = 6.0;
    /**
     * Keyed by player UUID and shared by all players; an entry is replaced by select and removed
     * only through clearPlayer.
     */
    private static final Map<UUID, SelectedSource> SELECTED_SOURCES = new HashMap<>();

    /**
     * The dimension is kept with the position so a selection made in one world is not applied to
     * the same coordinates in another.
     */
    private record SelectedSource(class_5321<class_1937> dimension, class_2338 position) {}

    private EtherealWirelessConnectionHandler() {}

    public static void clearPlayer(class_3222 player) {
        SELECTED_SOURCES.remove(player.method_5667());
    }

    /**
     * Cycle-mode is tested before the wrench check, so it works with empty hands; codes other than
     * the three known ones are dropped without feedback.
     */
    public static void handle(class_3222 player, int action) {
        if (action == EtherealWirelessPayloads.ACTION_CYCLE_MODE) {
            cycleAccumulatorMode(player);
            return;
        }
        if (action != EtherealWirelessPayloads.ACTION_CONNECT && action != EtherealWirelessPayloads.ACTION_DISCONNECT) return;
        if (!isHoldingWrench(player)) {
            message(player, "§cHold the Ethereal Wrench first.");
            playSound(player, player.method_24515(), ModSounds.WRENCH_ERROR);
            return;
        }
        if (action == EtherealWirelessPayloads.ACTION_DISCONNECT) disconnect(player);
        else connect(player);
    }

    private static boolean isHoldingWrench(class_1657 player) {
        class_1799 main = player.method_6047();
        class_1799 off = player.method_6079();
        return EtherealWrenchItem.isEtherealWrench(main) || EtherealWrenchItem.isEtherealWrench(off);
    }

    private static class_2338 getTargetPosition(class_3222 player) {
        // Only a block hit counts; a miss, any other hit type or a position whose chunk fails
        // method_22340 yields null.
        class_239 hit = player.method_5745(INTERACTION_DISTANCE, 0.0F, false);
        if (!(hit instanceof class_3965 blockHit) || hit.method_17783() != class_239.class_240.field_1332) return null;
        class_3218 world = player.method_51469();
        class_2338 pos = blockHit.method_17777();
        if (!world.method_22340(pos)) return null;
        class_2680 state = world.method_8320(pos);
        // The auto hammer's upper half maps to its lower half
        if (state.method_26204() instanceof EtherealAutoHammerBlock && state.method_28498(EtherealAutoHammerBlock.HALF)
                && state.method_11654(EtherealAutoHammerBlock.HALF) == class_2756.field_12609) pos = pos.method_10074();
        // Callers get the lower half's position, so looking at either half of the hammer resolves
        // to one position.
        return pos;
    }

    /**
     * Only reactors and accumulators can be sources; null from an empty position fails both
     * instanceof tests.
     */
    private static boolean isSource(class_2586 entity) {
        return entity instanceof PhotonicResonanceReactorBlockEntity || entity instanceof ResoniteAccumulatorBlockEntity;
    }

    /**
     * A target must be ResoniteEnergyStorage but not a reactor; null fails the test.
     */
    private static boolean isTarget(class_2586 entity) {
        return entity instanceof ResoniteEnergyStorage && !(entity instanceof PhotonicResonanceReactorBlockEntity);
    }

    /**
     * isBound, bind, unbind and atConnectionLimit share one shape: dispatch on the two source
     * types and answer false for anything else, leaving the list itself to the block entity.
     */
    private static boolean isBound(class_2586 source, class_2338 target) {
        if (source instanceof PhotonicResonanceReactorBlockEntity reactor) {
            return reactor.getWirelessTargets().contains(target);
        }
        if (source instanceof ResoniteAccumulatorBlockEntity accumulator) {
            return accumulator.getWirelessTargets().contains(target);
        }
        return false;
    }

    private static boolean bind(class_2586 source, class_2338 target) {
        if (source instanceof PhotonicResonanceReactorBlockEntity reactor) {
            return reactor.bindWirelessTarget(target);
        }
        if (source instanceof ResoniteAccumulatorBlockEntity accumulator) {
            return accumulator.bindWirelessTarget(target);
        }
        return false;
    }

    private static boolean unbind(class_2586 source, class_2338 target) {
        if (source instanceof PhotonicResonanceReactorBlockEntity reactor) {
            return reactor.unbindWirelessTarget(target);
        }
        if (source instanceof ResoniteAccumulatorBlockEntity accumulator) {
            return accumulator.unbindWirelessTarget(target);
        }
        return false;
    }

    /**
     * Full when the list size reaches the maximum; with a maximum of 4, a fourth link passes and a
     * fifth is refused here.
     */
    private static boolean atConnectionLimit(class_2586 source) {
        if (source instanceof PhotonicResonanceReactorBlockEntity reactor) {
            return reactor.getWirelessTargets().size() >= reactor.getMaxConnections();
        }
        if (source instanceof ResoniteAccumulatorBlockEntity accumulator) {
            return accumulator.getWirelessTargets().size() >= accumulator.getMaxWirelessConnections();
        }
        return false;
    }

    private static void select(class_3222 player, class_2338 position) {
        // The current world key is stored with the position so getSelectedSource can detect a
        // later dimension change.
        SELECTED_SOURCES.put(player.method_5667(), new SelectedSource(player.method_51469().method_27983(), position.method_10062()));
        playSound(player, position, ModSounds.WRENCH_TARGET_SELECT);
        class_2586 entity = player.method_51469().method_8321(position);
        // Any source that is not a reactor is labelled Accumulator; the label only feeds the
        // message.
        String type = entity instanceof PhotonicResonanceReactorBlockEntity ? "Reactor" : "Accumulator";
        message(player, "§b[ETHERION] §a" + type + " selected as wireless source.");
    }

    /**
     * Returns null and explains why in three cases: a changed dimension or a source that is gone
     * clears the selection, while an unloaded chunk keeps it so a later attempt can succeed.
     */
    private static class_2586 getSelectedSource(class_3222 player) {
        SelectedSource selection = SELECTED_SOURCES.get(player.method_5667());
        if (selection == null) return null;
        class_3218 world = player.method_51469();
        if (!world.method_27983().equals(selection.dimension())) {
            clearPlayer(player);
            message(player, "§eWireless source cleared: dimension changed.");
            playError(player);
            return null;
        }
        if (!world.method_22340(selection.position())) {
            message(player, "§cSelected source chunk is not loaded.");
            playError(player);
            return null;
        }
        class_2586 source = world.method_8321(selection.position());
        if (!isSource(source)) {
            clearPlayer(player);
            message(player, "§cSelected wireless source no longer exists.");
            playError(player);
            return null;
        }
        return source;
    }

    /**
     * Works as a two-click sequence: with no selection a click on a source selects it; with one,
     * the clicked block is judged against it by rules applied in a fixed order.
     */
    private static void connect(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 targetPos = getTargetPosition(player);
        // Looking at nothing cancels an existing selection; with no selection the call stays
        // silent.
        if (targetPos == null) {
            if (SELECTED_SOURCES.containsKey(player.method_5667())) {
                clearPlayer(player);
                message(player, "§7[ETHERION] Wireless source cleared.");
                playSound(player, player.method_24515(), ModSounds.WRENCH_TARGET_SELECT);
            }
            return;
        }
        class_2586 target = world.method_8321(targetPos);
        SelectedSource selected = SELECTED_SOURCES.get(player.method_5667());
        if (selected == null) {
            if (isSource(target)) select(player, targetPos);
            else {
                message(player, "§c[ETHERION] Select a reactor or accumulator first.");
                playError(player);
            }
            return;
        }
        class_2586 source = getSelectedSource(player);
        if (source == null) return;
        class_2338 sourcePos = source.method_11016();
        // Clicking the selected source again toggles the selection off.
        if (sourcePos.equals(targetPos)) {
            clearPlayer(player);
            message(player, "§7[ETHERION] Wireless source cleared.");
            playSound(player, targetPos, ModSounds.WRENCH_TARGET_SELECT);
            return;
        }
        // When a reactor already feeds this accumulator, the click moves the selection to the
        // accumulator instead of reporting a duplicate, keeping the reactor link.
        if (source instanceof PhotonicResonanceReactorBlockEntity && target instanceof ResoniteAccumulatorBlockEntity && isBound(source, targetPos)) {
            select(player, targetPos);
            message(player, "§b[ETHERION] §aIncoming reactor link preserved.");
            return;
        }
        // Any other reactor becomes the new selection rather than a target, as does another
        // accumulator when the source is an accumulator, so no accumulator-to-accumulator link is
        // made here.
        if (target instanceof PhotonicResonanceReactorBlockEntity) {
            select(player, targetPos);
            return;
        }
        if (source instanceof ResoniteAccumulatorBlockEntity && target instanceof ResoniteAccumulatorBlockEntity) {
            select(player, targetPos);
            return;
        }
        // From here the check order sets the message: incompatible block, then an existing link,
        // then a full list; bind can still return false, which gets the generic failure text.
        if (!isTarget(target)) {
            message(player, "§c[ETHERION] This block is not a compatible RE device.");
            playError(player);
            return;
        }
        if (isBound(source, targetPos)) {
            message(player, "§e[ETHERION] These devices are already connected.");
            playError(player);
            return;
        }
        if (atConnectionLimit(source)) {
            message(player, "§c[ETHERION] Maximum wireless connections reached.");
            playSound(player, targetPos, ModSounds.WRENCH_MAX_CONNECTIONS);
            return;
        }
        boolean success = bind(source, targetPos);
        if (success) {
            playSound(player, targetPos, ModSounds.WRENCH_CONNECT);
            message(player, "§a[ETHERION] Wireless connection established!");
        } else {
            message(player, "§c[ETHERION] Connection failed. Check range, connection limit, and accumulator mode.");
            playError(player);
        }
    }

    /**
     * Unlike connect, a successful removal leaves the selection in place, so several links from
     * one source can be removed in a row.
     */
    private static void disconnect(class_3222 player) {
        SelectedSource selected = SELECTED_SOURCES.get(player.method_5667());
        if (selected == null) {
            message(player, "§e[ETHERION] No wireless source selected.");
            playError(player);
            return;
        }
        // The selection is checked first, so a player without one gets that message even when
        // looking at nothing.
        class_2338 targetPos = getTargetPosition(player);
        if (targetPos == null) {
            message(player, "§e[ETHERION] Look at a connected device.");
            playError(player);
            return;
        }
        class_2586 source = getSelectedSource(player);
        if (source == null) return;
        if (!isBound(source, targetPos)) {
            message(player, "§c[ETHERION] No connection to this device.");
            playError(player);
            return;
        }
        if (unbind(source, targetPos)) {
            playSound(player, targetPos, ModSounds.WRENCH_DISCONNECT);
            message(player, "§a[ETHERION] Wireless connection removed.");
        } else {
            message(player, "§c[ETHERION] Unable to remove connection.");
            playError(player);
        }
    }

    /**
     * Acts on any accumulator the player looks at, with no selection or wrench needed, and does
     * nothing for other blocks or a miss; the mode name shows underscores as spaces, so A_B reads
     * as A B.
     */
    private static void cycleAccumulatorMode(class_3222 player) {
        class_2338 targetPos = getTargetPosition(player);
        if (targetPos == null) return;
        class_2586 entity = player.method_51469().method_8321(targetPos);
        if (entity instanceof ResoniteAccumulatorBlockEntity accumulator) {
            accumulator.cycleWirelessMode();
            playSound(player, targetPos, ModSounds.ACCUMULATOR_MODE_CHANGE);
            message(player, "§b[ETHERION] Accumulator Mode: §f" + accumulator.getWirelessMode().name().replace('_', ' '));
        }
    }

    private static void playSound(class_3222 player, class_2338 pos, class_3414 sound) {
        // Always plays at volume 0.7 and pitch 1.0 in category field_15245, at the given position.
        player.method_51469().method_8396(null, pos, sound, class_3419.field_15245, 0.7F, 1.0F);
    }

    private static void playError(class_3222 player) { playSound(player, player.method_24515(), ModSounds.WRENCH_ERROR); }
    /**
     * The § codes inside each string set its colour; true is the same flag the item passes for its
     * status line.
     */
    private static void message(class_3222 player, String text) { player.method_7353(class_2561.method_43470(text), true); }
}

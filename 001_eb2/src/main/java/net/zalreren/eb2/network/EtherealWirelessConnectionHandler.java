/*
 * Handles wrench actions that clients send to link energy sources to targets wirelessly. Each
 * player's chosen source is kept in SELECTED_SOURCES, keyed by UUID. handle dispatches each
 * action: mode cycling needs no wrench, while connect and disconnect need a wrench in either hand.
 * A first connect on a reactor or accumulator stores it through select. Later connects resolve
 * that choice through getSelectedSource, which rechecks the dimension, chunk loading and block
 * type, and then bind, reselect or clear. disconnect removes one binding from an existing
 * selection, and clearPlayer drops a player's entry.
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
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_5321;

public final class EtherealWirelessConnectionHandler {
    /**
     * Maximum distance passed to the look-up in getTargetPosition.
     */
    private static final double INTERACTION_DISTANCE = 6.0D;
    /**
     * One selection per player UUID. An entry holds a dimension and position rather than the block
     * entity, so the block is looked up and checked again on every use.
     */
    private static final Map<UUID, SelectedSource> SELECTED_SOURCES = new HashMap<>();

    private EtherealWirelessConnectionHandler() {}

    private record SelectedSource(class_5321<class_1937> dimension, class_2338 position) {
    }

    public static void clearPlayer(class_3222 player) {
        SELECTED_SOURCES.remove(player.method_5667());
    }

    /**
     * Integers other than the three action constants are ignored with no message. Mode cycling is
     * tested before the wrench check, so it works with empty hands.
     */
    public static void handle(class_3222 player, int action) {
        if (action == EtherealWirelessPayloads.ACTION_CYCLE_MODE) {
            cycleAccumulatorMode(player);
            return;
        }

        if (action != EtherealWirelessPayloads.ACTION_CONNECT
                && action != EtherealWirelessPayloads.ACTION_DISCONNECT) {
            return;
        }

        if (!isHoldingWrench(player)) {
            message(player, "§cHold the Ethereal Wrench first.");
            return;
        }

        if (action == EtherealWirelessPayloads.ACTION_DISCONNECT) {
            disconnect(player);
            return;
        }

        connect(player);
    }

    private static boolean isHoldingWrench(class_1657 player) {
        class_1799 main = player.method_6047();
        class_1799 off = player.method_6079();
        return EtherealWrenchItem.isEtherealWrench(main) || EtherealWrenchItem.isEtherealWrench(off);
    }

    /**
     * Returns null when the look-up gives no block hit or the hit position is not loaded.
     */
    private static class_2338 getTargetPosition(class_3222 player) {
        class_239 hit = player.method_5745(INTERACTION_DISTANCE, 0.0F, false);

        if (hit instanceof class_3965 blockHit) {
            class_3218 world = player.method_51469();
            class_2338 pos = blockHit.method_17777();
            if (!world.method_22340(pos)) return null;

            // If the player looks at the top half of the 2-block Auto-Hammer,
            // treat it as the structural bottom block.
            class_2680 state = world.method_8320(pos);
            // HALF is read only after checking that the state has that property, because reading a
            // missing property would throw.
            if (state.method_26204() instanceof EtherealAutoHammerBlock
                    && state.method_28498(EtherealAutoHammerBlock.HALF)
                    && state.method_11654(EtherealAutoHammerBlock.HALF) == class_2756.field_12609) {
                pos = pos.method_10074();
            }
            return pos;
        }

        return null;
    }

    private static boolean isSource(class_2586 entity) {
        return entity instanceof PhotonicResonanceReactorBlockEntity
                || entity instanceof ResoniteAccumulatorBlockEntity;
    }

    /**
     * Reactors are excluded even if they implement ResoniteEnergyStorage, so a reactor is never
     * bound as a target; connect reselects it instead.
     */
    private static boolean isTarget(class_2586 entity) {
        return entity instanceof ResoniteEnergyStorage
                && !(entity instanceof PhotonicResonanceReactorBlockEntity);
    }

    /**
     * Membership is checked only in the source's own target collection. Any other block entity,
     * including null, gives false, and bind and unbind dispatch the same way.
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
     * Overwrites any earlier selection. Every caller passes a reactor or accumulator position, so
     * any block that is not a reactor is labelled Accumulator.
     */
    private static void select(class_3222 player, class_2338 position) {
        SELECTED_SOURCES.put(
                player.method_5667(),
                new SelectedSource(player.method_51469().method_27983(), position.method_10062())
        );
        playSelectionSound(player, position);
        
        class_2586 entity = player.method_51469().method_8321(position);
        String type = (entity instanceof PhotonicResonanceReactorBlockEntity) ? "Reactor" : "Accumulator";
        message(player, "§b[ETHERION] §a" + type + " selected as wireless source.");
    }

    /**
     * The checks run in a set order. A changed dimension or a vanished source drops the selection,
     * but an unloaded chunk only returns null and keeps it, so the selection works again once the
     * chunk loads.
     */
    private static class_2586 getSelectedSource(class_3222 player) {
        SelectedSource selection = SELECTED_SOURCES.get(player.method_5667());
        if (selection == null) return null;

        class_3218 world = player.method_51469();
        if (!world.method_27983().equals(selection.dimension())) {
            clearPlayer(player);
            message(player, "§eWireless source cleared: dimension changed.");
            return null;
        }

        if (!world.method_22340(selection.position())) {
            message(player, "§cSelected source chunk is not loaded.");
            return null;
        }

        class_2586 source = world.method_8321(selection.position());
        if (!isSource(source)) {
            clearPlayer(player);
            message(player, "§cSelected wireless source no longer exists.");
            return null;
        }

        return source;
    }

    private static void connect(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 targetPos = getTargetPosition(player);
        
        // Looking at nothing cancels: any selection is cleared, and nothing is said when there was
        // none.
        if (targetPos == null) {
            if (SELECTED_SOURCES.containsKey(player.method_5667())) {
                clearPlayer(player);
                message(player, "§7[ETHERION] Wireless source cleared.");
            }
            return;
        }

        class_2586 target = world.method_8321(targetPos);
        SelectedSource selected = SELECTED_SOURCES.get(player.method_5667());

        // target is null when the block has no block entity, and isSource rejects that, so the
        // player gets the hint message.
        if (selected == null) {
            if (isSource(target)) {
                select(player, targetPos);
            } else {
                message(player, "§c[ETHERION] Select a reactor or accumulator first.");
            }
            return;
        }

        class_2586 source = getSelectedSource(player);
        if (source == null) return;
        class_2338 sourcePos = source.method_11016();

        // Clicking the selected source again clears it. Example: select a reactor, then click that
        // same reactor; the selection is cleared and no binding is made.
        if (sourcePos.equals(targetPos)) {
            clearPlayer(player);
            message(player, "§7[ETHERION] Wireless source cleared.");
            return;
        }

        // When a reactor already feeds this accumulator, the selection passes to the accumulator.
        // That allows a chain of reactor, then accumulator, then the accumulator's own targets
        // without a separate select click.
        if (source instanceof PhotonicResonanceReactorBlockEntity
                && target instanceof ResoniteAccumulatorBlockEntity
                && isBound(source, targetPos)) {
            select(player, targetPos);
            message(player, "§b[ETHERION] §aIncoming reactor link preserved.");
            return;
        }

        // Clicking any reactor only switches the selection to it, because reactors are never
        // targets.
        if (target instanceof PhotonicResonanceReactorBlockEntity) {
            select(player, targetPos);
            return;
        }

        // No link is made between two accumulators here; the second one becomes the new source.
        if (source instanceof ResoniteAccumulatorBlockEntity
                && target instanceof ResoniteAccumulatorBlockEntity) {
            select(player, targetPos);
            return;
        }

        if (!isTarget(target)) {
            message(player, "§c[ETHERION] This block is not a compatible RE device.");
            return;
        }

        if (isBound(source, targetPos)) {
            message(player, "§e[ETHERION] These devices are already connected.");
            return;
        }

        // bind applies its own range, limit and mode rules. A false result only leads to the
        // generic failure message.
        boolean success = bind(source, targetPos);

        if (success) {
            playConnectionSound(player, targetPos);
            message(player, "§a[ETHERION] Wireless connection established!");
        } else {
            message(player, "§c[ETHERION] Connection failed. Check range, connection limit, and accumulator mode.");
        }
    }

    /**
     * Unlike connect, a missing selection or a miss only reports and changes nothing. A successful
     * unbind keeps the selection, so several links can be removed in turn.
     */
    private static void disconnect(class_3222 player) {
        SelectedSource selected = SELECTED_SOURCES.get(player.method_5667());
        if (selected == null) {
            message(player, "§e[ETHERION] No wireless source selected.");
            return;
        }

        class_2338 targetPos = getTargetPosition(player);
        if (targetPos == null) {
            message(player, "§e[ETHERION] Look at a connected device.");
            return;
        }

        class_2586 source = getSelectedSource(player);
        if (source == null) return;
        
        if (!isBound(source, targetPos)) {
            message(player, "§c[ETHERION] No connection to this device.");
            return;
        }

        if (unbind(source, targetPos)) {
            player.method_51469().method_8396(null, targetPos, class_3417.field_14787,
                    class_3419.field_15245, 0.65F, 0.85F);
            message(player, "§a[ETHERION] Wireless connection removed.");
        } else {
            message(player, "§c[ETHERION] Unable to remove connection.");
        }
    }

    /**
     * Acts on the accumulator being looked at, whatever source is selected; misses and other
     * blocks do nothing and send no message. Underscores in the mode name become spaces for
     * display.
     */
    private static void cycleAccumulatorMode(class_3222 player) {
        class_2338 targetPos = getTargetPosition(player);
        if (targetPos == null) return;

        class_2586 entity = player.method_51469().method_8321(targetPos);
        if (entity instanceof ResoniteAccumulatorBlockEntity accumulator) {
            accumulator.cycleWirelessMode();
            playSelectionSound(player, targetPos);
            message(player, "§b[ETHERION] Accumulator Mode: §f" + accumulator.getWirelessMode().name().replace('_', ' '));
        }
    }

    private static void playSelectionSound(class_3222 player, class_2338 pos) {
        player.method_51469().method_8396(null, pos, class_3417.field_14674,
                class_3419.field_15245, 0.45F, 1.35F);
    }

    /**
     * Two layered sounds at the target: the selection sound at volume 0.65 and pitch 1.15, then a
     * second sound at 0.45 and 1.35.
     */
    private static void playConnectionSound(class_3222 player, class_2338 pos) {
        class_3218 world = player.method_51469();
        world.method_8396(null, pos, class_3417.field_14674,
                class_3419.field_15245, 0.65F, 1.15F);
        world.method_8396(null, pos, class_3417.field_15131,
                class_3419.field_15245, 0.45F, 1.35F);
    }

    /**
     * Every feedback line goes through here. Colour comes from inline § codes in the literal text,
     * such as §a for green.
     */
    private static void message(class_3222 player, String text) {
        player.method_7353(class_2561.method_43470(text), true);
    }
}

/*
 * Finds the industrial machine under the player's look and either reports or changes its upgrade
 * inventory. Both subcommands go through targetMachine. It traces from the player up to REACH,
 * takes the block entity at the hit block, and keeps it only if it is an IndustrialUpgradeHolder.
 * A null result gives the same error and result 0 in both subcommands.
 */
package net.zalreren.eb2.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeHolder;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeInventory;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_239;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

/**
 * Development command for the industrial upgrades of the machine the player looks at:
 * "info" reads its upgrade inventory, "install" installs the held template.
 */
public final class IndustrialUpgradeTestCommand {
    /**
     * Distance passed to the look trace. A machine beyond it counts as not looked at.
     */
    private static final double REACH = 5.0D;

    private IndustrialUpgradeTestCommand() {
    }

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("industrialupgrade")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("info").executes(ctx -> info(ctx.getSource())))
                        .then(class_2170.method_9247("install").executes(ctx -> install(ctx.getSource())))));
    }

    private static IndustrialUpgradeHolder targetMachine(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        class_239 hit = player.method_5745(REACH, 0.0F, false);
        // A result that is not a block hit, or whose type is field_1333, means there is no target.
        if (!(hit instanceof class_3965 blockHit) || hit.method_17783() == class_239.class_240.field_1333) {
            return null;
        }
        // The block entity is read from the player's own world at the hit position.
        class_2586 blockEntity = player.method_37908().method_8321(blockHit.method_17777());
        return blockEntity instanceof IndustrialUpgradeHolder holder ? holder : null;
    }

    private static int info(class_2168 source) throws CommandSyntaxException {
        IndustrialUpgradeHolder machine = targetMachine(source);
        if (machine == null) {
            source.method_9213(class_2561.method_43470("Not looking at an industrial machine"));
            return 0;
        }
        IndustrialUpgradeInventory upgrades = machine.getUpgradeInventory();
        StringBuilder installed = new StringBuilder();
        // Only unlocked slots are listed, each as its item or "-" when empty. Example: two
        // unlocked slots with only the first filled print as "<item>, -".
        for (int slot = 0; slot < upgrades.getUnlockedSlots(); slot++) {
            class_1799 stack = upgrades.getStack(slot);
            installed.append(slot == 0 ? "" : ", ").append(stack.method_7960() ? "-" : stack.method_7909().toString());
        }
        // Reply format: "<machine type id>: <n> slots [<list>], max energy <value>".
        source.method_9226(() -> class_2561.method_43470(machine.getIndustrialMachineType().getId()
                + ": " + upgrades.getUnlockedSlots() + " slots [" + installed + "], max energy "
                + machine.getIndustrialMaxEnergy()), false);
        return 1;
    }

    private static int install(class_2168 source) throws CommandSyntaxException {
        IndustrialUpgradeHolder machine = targetMachine(source);
        if (machine == null) {
            source.method_9213(class_2561.method_43470("Not looking at an industrial machine"));
            return 0;
        }
        // The main-hand stack object itself is handed to the install attempt.
        class_1799 held = source.method_9207().method_6047();
        // A false result leaves the command at 0 with an error, and nothing is reported as
        // installed.
        if (!machine.getUpgradeInventory().tryInstallFirstAvailable(held)) {
            source.method_9213(class_2561.method_43470("The held item cannot be installed in this machine"));
            return 0;
        }
        source.method_9226(() -> class_2561.method_43470("Upgrade installed"), false);
        return 1;
    }
}

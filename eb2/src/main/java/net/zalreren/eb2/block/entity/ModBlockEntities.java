/*
 * Registers one block entity type per machine in class_7923.field_41181 under the eb2 namespace.
 * Each type is built with FabricBlockEntityTypeBuilder from a constructor reference and the array
 * of blocks allowed to host it. The registrations run as static field initialisers, so they happen
 * when the class loads, and registerBlockEntities itself only logs. The resonite accumulator and
 * photonic reactor types are each shared by three tiered blocks, so one entity class serves every
 * tier.
 */
package net.zalreren.eb2.block.entity;

import net.zalreren.eb2.EB2;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.entity.custom.ElementalInfuserBlockEntity;
import net.zalreren.eb2.block.entity.custom.EtherealAutoHammerBlockEntity;
import net.zalreren.eb2.block.entity.custom.EtherealChargingStationBlockEntity;
import net.zalreren.eb2.block.entity.custom.ForgingStationBlockEntity;
import net.zalreren.eb2.block.entity.custom.PhotonicResonanceReactorBlockEntity;
import net.zalreren.eb2.block.entity.custom.ResoniteAccumulatorBlockEntity;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModBlockEntities {
    /**
     * The path given to method_60655 becomes this type's ID. Saved block entities refer to their
     * type by that ID, so renaming it stops existing ones from matching this type.
     */
    public static final class_2591<ForgingStationBlockEntity> FORGING_STATION_BE = class_2378.method_10230(class_7923.field_41181,
            class_2960.method_60655("eb2", "forging_station_be"), FabricBlockEntityTypeBuilder.create(ForgingStationBlockEntity::new,
                    new class_2248[]{ModBlocks.FORGING_STATION}).build());

    /**
     * ElementalInfuserBlockEntity passes this field to its super constructor, so the field must be
     * set before any infuser entity is created.
     */
    public static final class_2591<ElementalInfuserBlockEntity> ELEMENTAL_INFUSER_BE = class_2378.method_10230(class_7923.field_41181,
            class_2960.method_60655("eb2", "elemental_infuser_be"), FabricBlockEntityTypeBuilder.create(ElementalInfuserBlockEntity::new,
                    new class_2248[]{ModBlocks.ELEMENTAL_INFUSER}).build());

    public static final class_2591<EtherealChargingStationBlockEntity> ETHEREAL_CHARGING_STATION_BE = class_2378.method_10230(class_7923.field_41181,
            class_2960.method_60655("eb2", "ethereal_charging_station_be"), FabricBlockEntityTypeBuilder.create(EtherealChargingStationBlockEntity::new,
                    new class_2248[]{ModBlocks.ETHEREAL_CHARGING_STATION}).build());

    public static final class_2591<EtherealAutoHammerBlockEntity> ETHEREAL_AUTOHAMMER_BE = class_2378.method_10230(class_7923.field_41181,
            class_2960.method_60655("eb2", "ethereal_autohammer_be"), FabricBlockEntityTypeBuilder.create(EtherealAutoHammerBlockEntity::new,
                    new class_2248[]{ModBlocks.ETHEREAL_AUTOHAMMER}).build());

    /**
     * Listing all three tier blocks lets this single type attach to any of them.
     */
    public static final class_2591<ResoniteAccumulatorBlockEntity> RESONITE_ACCUMULATOR_BE = class_2378.method_10230(class_7923.field_41181,
            class_2960.method_60655("eb2", "resonite_accumulator_be"), FabricBlockEntityTypeBuilder.create(ResoniteAccumulatorBlockEntity::new,
                    new class_2248[]{ModBlocks.ETHERION_RESONITE_ACCUMULATOR,
                    ModBlocks.ARCANITE_RESONITE_ACCUMULATOR,
                    ModBlocks.ULTRINIUM_RESONITE_ACCUMULATOR}).build());

    public static final class_2591<PhotonicResonanceReactorBlockEntity> PHOTONIC_RESONANCE_REACTOR_BE = class_2378.method_10230(class_7923.field_41181,
            class_2960.method_60655("eb2", "photonic_resonance_reactor_be"), FabricBlockEntityTypeBuilder.create(PhotonicResonanceReactorBlockEntity::new,
                    new class_2248[]{ModBlocks.ETHERION_PHOTONIC_REACTOR,
                    ModBlocks.ARCANITE_PHOTONIC_REACTOR,
                    ModBlocks.ULTRINIUM_PHOTONIC_REACTOR}).build());
    /**
     * Its body only writes a log line; calling it references the class, which runs the static
     * initialisers above if they have not run yet.
     */
    public static void registerBlockEntities(){
        EB2.LOGGER.info("Registering Block Entities for eb2");
    }
}

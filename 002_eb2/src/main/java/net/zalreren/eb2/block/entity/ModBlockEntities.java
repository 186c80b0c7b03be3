/*
 * Registers three block entity types when this class is initialized, each under the "eb2"
 * namespace and tied to one block from ModBlocks. The types sit in static fields that the block
 * entity constructors pass to their superclass. registerBlockEntities only logs, but calling it
 * loads this class, and loading the class is what runs all three registrations. It therefore has
 * to be called before any of these block entities is constructed.
 */
package net.zalreren.eb2.block.entity;

import net.zalreren.eb2.EB2;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.entity.custom.ElementalInfuserBlockEntity;
import net.zalreren.eb2.block.entity.custom.EtherealChargingStationBlockEntity;
import net.zalreren.eb2.block.entity.custom.ForgingStationBlockEntity;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModBlockEntities {

    /**
     * The builder takes the entity's constructor reference as its factory, plus the block this
     * type is created for.
     */
    public static final class_2591<ForgingStationBlockEntity> FORGING_STATION_BE =
            class_2378.method_10230(class_7923.field_41181,
                    class_2960.method_60655("eb2", "forging_station_be"),
                    FabricBlockEntityTypeBuilder.create(ForgingStationBlockEntity::new,
                    ModBlocks.FORGING_STATION).build());

    public static final class_2591<ElementalInfuserBlockEntity> ELEMENTAL_INFUSER_BE =
            class_2378.method_10230(class_7923.field_41181,
                    class_2960.method_60655("eb2", "elemental_infuser_be"),
                    FabricBlockEntityTypeBuilder.create(ElementalInfuserBlockEntity::new,
                            ModBlocks.ELEMENTAL_INFUSER).build());

    public static final class_2591<EtherealChargingStationBlockEntity> ETHEREAL_CHARGING_STATION_BE =
            class_2378.method_10230(
                    class_7923.field_41181,
                    class_2960.method_60655("eb2", "ethereal_charging_station_be"),
                    FabricBlockEntityTypeBuilder.create(EtherealChargingStationBlockEntity::new,
                            ModBlocks.ETHEREAL_CHARGING_STATION).build()
            );

    public static void registerBlockEntities() {
        EB2.LOGGER.info("Registering Block Entities for eb2");
    }
}

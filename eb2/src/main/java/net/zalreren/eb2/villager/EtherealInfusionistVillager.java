/*
 * Defines a villager profession tied to ModBlocks.ELEMENTAL_INFUSER and registers it under eb2.
 * The order is: a point-of-interest key, a point of interest for that block under the same id
 * eb2:infusion_poi, then the profession that matches the key. Field order matters because the
 * profession reads INFUSION_POI_KEY during class initialisation; registerEtherealInfusionist only
 * logs, and calling it forces that initialisation.
 */
package net.zalreren.eb2.villager;

import com.google.common.collect.ImmutableSet;

import net.zalreren.eb2.EB2;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.sound.ModSounds;
import net.fabricmc.fabric.api.object.builder.v1.world.poi.PointOfInterestHelper;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3852;
import net.minecraft.class_4158;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class EtherealInfusionistVillager {
    public static final class_5321<class_4158> INFUSION_POI_KEY = registerPoiKey("infusion_poi");
    public static final class_4158 INFUSION_POI = registerPOI("infusion_poi", ModBlocks.ELEMENTAL_INFUSER);
    public static final class_3852 ETHEREAL_INFUSIONIST = registerProfession("ethereal_infusionist", INFUSION_POI_KEY);

    /**
     * The profession accepts and claims only entries whose key equals type. Its work sound is read
     * from ModSounds, which initialises that class first if it has not run yet.
     */
    private static class_3852 registerProfession(String name, class_5321<class_4158> type) {
        return class_2378.method_10230(class_7923.field_41195,
                class_2960.method_60655("eb2", name),
                new class_3852(name, entry -> entry.method_40225(type), entry -> entry.method_40225(type),
                        ImmutableSet.of(), ImmutableSet.of(), ModSounds.ELEMENTAL_INFUSER_AMBIENT));
    }

    private static class_4158 registerPOI(String name, class_2248 block) {
        // Ticket count 1 lets one villager hold each infuser block; 16 is the search distance.
        return PointOfInterestHelper.register(class_2960.method_60655("eb2", name), 1, 16, block);
    }

    private static class_5321<class_4158> registerPoiKey(String name) {
        return class_5321.method_29179(class_7924.field_41212, class_2960.method_60655("eb2", name));
    }

    public static void registerEtherealInfusionist() {
        EB2.LOGGER.info("Registering the Ethereal Infusionist for eb2");
    }
}

/*
 * Defines a villager profession tied to ModBlocks.FORGING_STATION. It first creates a
 * point-of-interest key, then registers a point of interest for that block, both under the id
 * eb2:gunsmith_poi. Finally it registers a profession whose workstation checks match that key. The
 * fields depend on declaration order, because the profession reads GUNSMITH_POI_KEY while the
 * class is initialising; registerVillagers only logs, and calling it forces that initialisation.
 */
package net.zalreren.eb2.villager;

import com.google.common.collect.ImmutableSet;

import net.zalreren.eb2.EB2;
import net.zalreren.eb2.block.ModBlocks;
import net.fabricmc.fabric.api.object.builder.v1.world.poi.PointOfInterestHelper;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3852;
import net.minecraft.class_4158;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class EtherealGunsmithVillager {
    public static final class_5321<class_4158> GUNSMITH_POI_KEY = registerPoiKey("gunsmith_poi");
    public static final class_4158 GUNSMITH_POI = registerPOI("gunsmith_poi", ModBlocks.FORGING_STATION);
    public static final class_3852 ETHEREAL_GUNSMITH = registerProfession("ethereal_gunsmith", GUNSMITH_POI_KEY);

    private static class_3852 registerProfession(String name, class_5321<class_4158> type) {
        // Both predicates accept a workstation entry only when its key equals type, so the
        // profession both finds and claims just this point of interest. The two empty sets mean it
        // has no extra items and no secondary job sites.
        return class_2378.method_10230(class_7923.field_41195,
                class_2960.method_60655("eb2", name),
                new class_3852(name, entry -> entry.method_40225(type), entry -> entry.method_40225(type),
                        ImmutableSet.of(), ImmutableSet.of(), class_3417.field_20681));
    }

    private static class_4158 registerPOI(String name, class_2248 block) {
        // With the Fabric helper, 1 is the ticket count, so one villager at a time can hold each
        // block, and 16 is the search distance.
        return PointOfInterestHelper.register(class_2960.method_60655("eb2", name), 1, 16, block);
    }

    private static class_5321<class_4158> registerPoiKey(String name) {
        return class_5321.method_29179(class_7924.field_41212, class_2960.method_60655("eb2", name));
    }

    public static void registerVillagers() {
        EB2.LOGGER.info("Registering the Ethereal Gunsmith for eb2");
    }
}

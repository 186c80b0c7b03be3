/*
 * Defines the ethereal infusionist profession, whose workstation point of interest is
 * ModBlocks.ELEMENTAL_INFUSER, using static fields that run once on class initialization. The key
 * and the registered point of interest come from separate calls with the same "infusion_poi" path,
 * and the profession matches workstations by that key. registerEtherealInfusionist only logs;
 * invoking it is what triggers the registration.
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

public class EtherealInfusionistVillager {
   public static final class_5321<class_4158> INFUSION_POI_KEY = EtherealInfusionistVillager.registerPoiKey("infusion_poi");

   public static final class_4158 INFUSION_POI = EtherealInfusionistVillager.registerPOI("infusion_poi",
           ModBlocks.ELEMENTAL_INFUSER);

   /**
    * Depends on INFUSION_POI_KEY being initialized first, hence its place after that field.
    */
   public static final class_3852 ETHEREAL_INFUSIONIST = EtherealInfusionistVillager.registerProfession("ethereal_infusionist", INFUSION_POI_KEY);

   private static class_3852 registerProfession(String name, class_5321<class_4158> type) {
      // Both predicates check an entry against the same key, the two sets are empty and the last
      // argument is class_3417.field_20680.
      return class_2378.method_10230(class_7923.field_41195, class_2960.method_60655("eb2", name),
              new class_3852(name, entry -> entry.method_40225(type), entry -> entry.method_40225(type),
                      ImmutableSet.of(), ImmutableSet.of(), class_3417.field_20680));
   }

   private static class_4158 registerPOI(String name, class_2248 block) {
      return PointOfInterestHelper.register(class_2960.method_60655("eb2", name), 1, 16,
              new class_2248[]{block});
   }

   private static class_5321<class_4158> registerPoiKey(String name) {
      return class_5321.method_29179(class_7924.field_41212, class_2960.method_60655("eb2", name));
   }

   public static void registerEtherealInfusionist () {
      EB2.LOGGER.info("Registering The Ethereal Infusionist for eb2");
   }

}

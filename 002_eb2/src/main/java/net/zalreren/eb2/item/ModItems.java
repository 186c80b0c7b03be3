/*
 * Declares each item of the eb2 mod as a public static final field, builds it from a
 * class_1792.class_1793 settings chain, and passes it to class_2378.method_10230 with an id in the
 * "eb2" namespace, keeping the returned object. Many fields are anonymous subclasses of class_1792
 * that override method_7864 to restyle the returned text with a fixed hex value. All the fields
 * are static, so they are created in source order the first time the class is initialised, and a
 * call to registerModItems forces that to happen. That method then logs a line and registers a
 * callback that adds every item to the class_7706.field_41062 entries, in its own order.
 */
package net.zalreren.eb2.item;

import net.zalreren.eb2.EB2;
import net.zalreren.eb2.sound.ModSounds;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/**
 * Holds only static members and keeps no instance state. Reading any of the public item fields
 * from other code also triggers this class's initialisation if it has not yet run. That creates
 * and registers every item at once, not just the one being read.
 */
public class ModItems {
    /**
     * The anonymous subclass overrides method_7864. It takes the key from this.method_7866(stack),
     * wraps it with class_2561.method_43471, and uses method_27694 to apply method_36139(0x00B6DE)
     * to the style. The same value appears on ETHERION_SHEET and ETHERION_BASE_SMITHING_TEMPLATE,
     * so change all three together if the etherion items should stay alike.
     */
    public static final class_1792 ETHERION_INGOT = registerItem("etherion_ingot", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00B6DE));
        }
    });
    /**
     * Has no override, so method_7864 keeps the behaviour of class_1792. It still applies
     * method_24359 to its settings, like the ingot it sits beside.
     */
    public static final class_1792 ETHERION_NUGGET = registerItem("etherion_nugget", new class_1792(new class_1792.class_1793().method_24359()));
            /**
             * Uses the same override pattern as the etherion ingot, with the value 0xFF00FF.
             * ARCANITE_SHEET and ARCANITE_UPGRADE_SMITHING_TEMPLATE repeat this exact value.
             */
            public static final class_1792 ARCANITE_INGOT = registerItem("arcanite_ingot", new class_1792(new class_1792.class_1793().method_24359()) {
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
                }
            });
    public static final class_1792 ARCANITE_NUGGET = registerItem("arcanite_nugget", new class_1792(new class_1792.class_1793().method_24359()));
            /**
             * Uses the same override pattern with 0xFA003F. ULTRINIUM_SHEET and
             * ULTRINIUM_UPGRADE_SMITHING_TEMPLATE repeat this value, so the three ultrinium
             * entries must be edited together.
             */
            public static final class_1792 ULTRINIUM_INGOT = registerItem("ultrinium_ingot", new class_1792(new class_1792.class_1793().method_24359()) {
              @Override
              public class_2561 method_7864(class_1799 stack) {
                  return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
              }
          });
    public static final class_1792 ULTRINIUM_NUGGET = registerItem("ultrinium_nugget", new class_1792(new class_1792.class_1793().method_24359()));
            /**
             * The three sheets copy their ingot's override line for line and differ only in the id
             * string. No shared helper exists, so a change to the styling must be made in every
             * anonymous class separately.
             */
            public static final class_1792 ETHERION_SHEET = registerItem("etherion_sheet", new class_1792(new class_1792.class_1793().method_24359()) {
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00B6DE));
                }
            });
    public static final class_1792 ARCANITE_SHEET = registerItem("arcanite_sheet", new class_1792(new class_1792.class_1793().method_24359()) {
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
                }
            });
    public static final class_1792 ULTRINIUM_SHEET = registerItem("ultrinium_sheet", new class_1792(new class_1792.class_1793().method_24359()) {
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
                }
            });
    /**
     * Has its own value, 0xADD8E6, which no other field uses. It is the last item in this upper
     * group that applies method_24359 to its settings.
     */
    public static final class_1792 ETHEREAL_SCRAP = registerItem("ethereal_scrap", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xADD8E6));
        }
    });
    /**
     * From here until the weapons, the settings chain has no method_24359 call. Corestone, the
     * plain materials, every core and all four smithing templates therefore get different settings
     * from the ingots, nuggets and sheets above.
     */
    public static final class_1792 CORESTONE = registerItem("corestone", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xE1BED9));
        }
    });

    /**
     * These three items neither override method_7864 nor call method_24359. They use a bare
     * class_1792.class_1793.
     */
    public static final class_1792 CORESTONE_DUST = registerItem("corestone_dust", new class_1792(new class_1792.class_1793()));
    public static final class_1792 ARCAN = registerItem("arcan", new class_1792(new class_1792.class_1793()));
    public static final class_1792 QUARTZ_SHARD = registerItem("quartz_shard", new class_1792(new class_1792.class_1793()));

    /**
     * Each core below that overrides method_7864 passes its own literal to method_36139. No two
     * cores share a value, so a new core needs a new literal rather than a copy of an existing
     * one.
     */
    public static final class_1792 PULSAR_CORE = registerItem("pulsar_core", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xDC143C));
        }
    });
    public static final class_1792 THUNDEROUS_CORE = registerItem("thunderous_core", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xDB9353));
        }
    });
    public static final class_1792 REGAL_CORE = registerItem("regal_core", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xE6BE8A));
        }
    });

    public static final class_1792 VERDANT_CORE = registerItem("verdant_core", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00674F));
        }
    });

    public static final class_1792 SHINY_CORE = registerItem("shiny_core", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00FFFF));
        }
    });
    public static final class_1792 RESONANT_CORE = registerItem("resonant_core", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xA183C0));
        }
    });
    public static final class_1792 ARMORED_CORE = registerItem("armored_core", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x616569));
        }
    });
    /**
     * This is the only core with no method_7864 override, so it is the one core whose text keeps
     * the default from class_1792.
     */
    public static final class_1792 STENTORIAN_CORE = registerItem("stentorian_core", new class_1792(new class_1792.class_1793()));
            /**
             * The three upgrade templates reuse the hex values of their metal: 0x00B6DE, 0xFF00FF
             * and 0xFA003F. This keeps each template matched to its ingot and sheet.
             */
            public static final class_1792 ETHERION_BASE_SMITHING_TEMPLATE = registerItem("etherion_base_smithing_template", new class_1792(new class_1792.class_1793()) {
              @Override
              public class_2561 method_7864(class_1799 stack) {
                  return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00B6DE));
                      }
        });
    public static final class_1792 ARCANITE_UPGRADE_SMITHING_TEMPLATE = registerItem("arcanite_upgrade_smithing_template", new class_1792(new class_1792.class_1793()) {
              @Override
              public class_2561 method_7864(class_1799 stack) {
                  return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
              }
          });
            public static final class_1792 ULTRINIUM_UPGRADE_SMITHING_TEMPLATE = registerItem("ultrinium_upgrade_smithing_template", new class_1792(new class_1792.class_1793()) {
                @Override
                public class_2561 method_7864(class_1799 stack) {
                  return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
                }
            });
    /**
     * Like STENTORIAN_CORE, the blank template has no override and no method_24359 call. It is the
     * only one of the four templates left plain.
     */
    public static final class_1792 BLANK_FORGING_SMITHING_TEMPLATE = registerItem("blank_forging_smithing_template", new class_1792(new class_1792.class_1793()));
            /**
             * Skips registerItem and calls class_2378.method_10230 directly with its own "eb2"
             * literal. A change to the namespace or registration inside registerItem will
             * therefore not reach this field unless it is edited here too. Its settings call
             * method_7889(1) and method_24359, and the object is built by EtherealForgingHammer
             * rather than by class_1792.
             */
            public static final class_1792 ETHEREAL_FORGING_HAMMER = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", "ethereal_forging_hammer"),
                    new EtherealForgingHammer(new class_1792.class_1793().method_7889(1).method_24359()));

            
    /**
     * Each weapon has its own item class and settings that chain method_7889(1), method_7895(n)
     * and method_24359. In the base tier, n ranges from 400 (PIGLIN_DEADSHOT) to 800
     * (RS_11_PULSIMETER). The higher tiers below derive their n from these numbers, so changing
     * one here needs matching changes in both later groups.
     */
    public static final class_1792 THUNDERSTRIKE = registerItem("thunderstrike", new ThunderstrikeItem(new class_1792.class_1793().method_7889(1).method_7895(650).method_24359()));
            public static final class_1792 THE_VINDICATOR= registerItem("the_vindicator", new TheVindicatorItem(new class_1792.class_1793().method_7889(1).method_7895(600).method_24359()));
            public static final class_1792 RESONANT_SHOTBLASTER = registerItem("resonant_shotblaster", new ResonantShotblasterItem(new class_1792.class_1793().method_7889(1).method_7895(550).method_24359()));
    public static final class_1792 SONOROUS_SHOTBLASTER = registerItem("sonorous_shotblaster", new SonorousShotblasterItem(new class_1792.class_1793().method_7889(1).method_7895(500).method_24359()));
            public static final class_1792 GOLEMS_FIST = registerItem("golems_fist", new GolemsFistItem(new class_1792.class_1793().method_7889(1).method_7895(450).method_24359()));
    public static final class_1792 PIGLIN_DEADSHOT = registerItem("piglin_deadshot", new PiglinDeadshotItem(new class_1792.class_1793().method_7889(1).method_7895(400).method_24359()));
    public static final class_1792 DMND_246 = registerItem("dmnd_246", new DMND246Item(new class_1792.class_1793().method_7889(1).method_7895(750).method_24359()));
            public static final class_1792 RS_11_PULSIMETER = registerItem("rs_11_pulsimeter", new RS11PulsimeterItem(new class_1792.class_1793().method_7889(1).method_7895(800).method_24359()));
            
            /**
             * Each arcanite weapon passes exactly twice its base tier's method_7895 value. For
             * example, THUNDERSTRIKE gives 650 × 2 = 1300, DMND_246 gives 750 × 2 = 1500, and
             * RS_11_PULSIMETER gives 800 × 2 = 1600.
             */
            public static final class_1792 THUNDERSTRIKE_ARCANITE = registerItem("thunderstrike_arcanite", new ThunderstrikeArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(1300).method_24359()));
            public static final class_1792 THE_VINDICATOR_ARCANITE= registerItem("the_vindicator_arcanite", new TheVindicatorArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(1200).method_24359()));
            public static final class_1792 RESONANT_SHOTBLASTER_ARCANITE = registerItem("resonant_shotblaster_arcanite", new ResonantShotblasterArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(1100).method_24359()));
    public static final class_1792 SONOROUS_SHOTBLASTER_ARCANITE = registerItem("sonorous_shotblaster_arcanite", new SonorousShotblasterArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(1000).method_24359()));
            public static final class_1792 GOLEMS_FIST_ARCANITE = registerItem("golems_fist_arcanite", new GolemsFistArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(900).method_24359()));
    public static final class_1792 PIGLIN_DEADSHOT_ARCANITE = registerItem("piglin_deadshot_arcanite", new PiglinDeadshotArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(800).method_24359()));
    public static final class_1792 DMND_246_ARCANITE = registerItem("dmnd_246_arcanite", new DMND246ArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(1500).method_24359()));
            public static final class_1792 RS_11_PULSIMETER_ARCANITE = registerItem("rs_11_pulsimeter_arcanite", new RS11PulsimeterArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(1600).method_24359()));
            
     /**
      * Each ultrinium weapon passes three times its base tier's value. For example, THUNDERSTRIKE
      * gives 650 × 3 = 1950, PIGLIN_DEADSHOT gives 400 × 3 = 1200, and RS_11_PULSIMETER gives 800
      * × 3 = 2400. Because of this, some values match across tiers: PIGLIN_DEADSHOT_ULTRINIUM's
      * 1200 equals THE_VINDICATOR_ARCANITE's 1200, and DMND_246_ARCANITE's 1500 equals
      * SONOROUS_SHOTBLASTER_ULTRINIUM's 1500.
      */
     public static final class_1792 THUNDERSTRIKE_ULTRINIUM = registerItem("thunderstrike_ultrinium", new ThunderstrikeUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(1950).method_24359()));
            public static final class_1792 THE_VINDICATOR_ULTRINIUM= registerItem("the_vindicator_ultrinium", new TheVindicatorUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(1800).method_24359()));
            public static final class_1792 RESONANT_SHOTBLASTER_ULTRINIUM = registerItem("resonant_shotblaster_ultrinium", new ResonantShotblasterUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(1650).method_24359()));
    public static final class_1792 SONOROUS_SHOTBLASTER_ULTRINIUM = registerItem("sonorous_shotblaster_ultrinium", new SonorousShotblasterUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(1500).method_24359()));
            public static final class_1792 GOLEMS_FIST_ULTRINIUM = registerItem("golems_fist_ultrinium", new GolemsFistUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(1350).method_24359()));
    public static final class_1792 PIGLIN_DEADSHOT_ULTRINIUM = registerItem("piglin_deadshot_ultrinium", new PiglinDeadshotUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(1200).method_24359()));
    public static final class_1792 DMND_246_ULTRINIUM = registerItem("dmnd_246_ultrinium", new DMND246UltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(2250).method_24359()));
            public static final class_1792 RS_11_PULSIMETER_ULTRINIUM = registerItem("rs_11_pulsimeter_ultrinium", new RS11PulsimeterUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(2400).method_24359()));

            /**
             * Twelve plain items follow, formed by four ammo families each crossed with the
             * etherion, arcanite and ultrinium grades. All of them use only method_24359 and no
             * override or stack limit, so they share identical settings apart from their ids.
             */
            public static final class_1792 SHOTBLASTER_AMMO_ETHERION_GRADE = registerItem("shotblaster_ammo_etherion_grade", new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 SHOTBLASTER_AMMO_ARCANITE_GRADE = registerItem("shotblaster_ammo_arcanite_grade", new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 SHOTBLASTER_AMMO_ULTRINIUM_GRADE = registerItem("shotblaster_ammo_ultrinium_grade", new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 SNIPE_AMMO_ETHERION_GRADE = registerItem("snipe_ammo_etherion_grade", new class_1792(new class_1792.class_1793().method_24359()));
         public static final class_1792 SNIPE_AMMO_ARCANITE_GRADE = registerItem("snipe_ammo_arcanite_grade", new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 SNIPE_AMMO_ULTRINIUM_GRADE = registerItem("snipe_ammo_ultrinium_grade", new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 STOLI_AMMO_ETHERION_GRADE = registerItem("stoli_ammo_etherion_grade", new class_1792(new class_1792.class_1793().method_24359()));
         public static final class_1792 STOLI_AMMO_ARCANITE_GRADE = registerItem("stoli_ammo_arcanite_grade", new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 STOLI_AMMO_ULTRINIUM_GRADE = registerItem("stoli_ammo_ultrinium_grade", new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 HEAVY_AMMO_ETHERION_GRADE = registerItem("heavy_ammo_etherion_grade", new class_1792(new class_1792.class_1793().method_24359()));
         public static final class_1792 HEAVY_AMMO_ARCANITE_GRADE = registerItem("heavy_ammo_arcanite_grade", new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 HEAVY_AMMO_ULTRINIUM_GRADE = registerItem("heavy_ammo_ultrinium_grade", new class_1792(new class_1792.class_1793().method_24359()));
         
            /**
             * Ten weapon parts follow, built the same way as the ammo. Each is a bare class_1792
             * with method_24359 and a distinct id.
             */
            public static final class_1792 SNIPE_GRADE_BODY = registerItem("snipe_grade_body", new class_1792(new class_1792.class_1793().method_24359()));
            public static final class_1792 SNIPE_BARREL = registerItem("snipe_barrel", new class_1792(new class_1792.class_1793().method_24359()));
            public static final class_1792 SHOTBLASTER_GRADE_BODY = registerItem("shotblaster_grade_body", new class_1792(new class_1792.class_1793().method_24359()));
            public static final class_1792 SHOTBLASTER_BARREL= registerItem("shotblaster_barrel", new class_1792(new class_1792.class_1793().method_24359()));
            public static final class_1792 STOLI_GRIP = registerItem("stoli_grip", new class_1792(new class_1792.class_1793().method_24359()));
            public static final class_1792 STOLI_BARREL_ASSEMBLY = registerItem("stoli_barrel_assembly", new class_1792(new class_1792.class_1793().method_24359()));
            public static final class_1792 DMND_246_BODY = registerItem("dmnd_246_body", new class_1792(new class_1792.class_1793().method_24359()));
            public static final class_1792 DMND_246_BARREL = registerItem("dmnd_246_barrel", new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 RS_11_PULSIMETER_BODY = registerItem("rs_11_pulsimeter_body", new class_1792(new class_1792.class_1793().method_24359()));
            public static final class_1792 RS_11_PULSIMETER_GUIDE_RAILS= registerItem("rs_11_pulsimeter_guide_rails", new class_1792(new class_1792.class_1793().method_24359()));

            /**
             * Each disc passes a key from ModSounds to method_60745, caps the stack with
             * method_7889(1), and sets class_1814.field_8904 through method_7894. These keys are
             * read while this class initialises, so ModSounds must already hold them by then. The
             * discs do not call method_24359.
             */
            public static final class_1792 BLASTER_BATTLE_2_MUSIC_DISC= registerItem("blaster_battle_2_music_disc", new class_1792(new class_1792.class_1793().method_60745(ModSounds.BLASTER_BATTLE_2_KEY).method_7889(1).method_7894(class_1814.field_8904)));
            public static final class_1792 BLASTER_BATTLE_MUSIC_DISC= registerItem("blaster_battle_music_disc", new class_1792(new class_1792.class_1793().method_60745(ModSounds.BLASTER_BATTLE_KEY).method_7889(1).method_7894(class_1814.field_8904)));
            public static final class_1792 THE_HERO_MUSIC_DISC= registerItem("the_hero_music_disc", new class_1792(new class_1792.class_1793().method_60745(ModSounds.THE_HERO_KEY).method_7889(1).method_7894(class_1814.field_8904)));



    /**
     * Builds the id with class_2960.method_60655 from the fixed namespace "eb2" and the given
     * name. It returns whatever class_2378.method_10230 hands back, which every caller stores in
     * its final field. Each name must therefore be unique within this class; a duplicate would
     * register two items under one id.
     */
    private static class_1792 registerItem(String name, class_1792 item) {
          return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", name), item);
    }

    /**
     * Any static call first completes the class's initialisation, so by the time this body runs,
     * every field above has been built and registered. Only the group callback and the log line
     * belong to the method itself. Each call registers one more callback with the Fabric event.
     */
    public static void registerModItems() {
        // This line is printed after the items are registered, not before, because the field
        // initialisers run ahead of any code in the method body.
        EB2.LOGGER.info("Registering Mod Items for eb2"); 

        // The lambda is stored by the Fabric event and runs whenever the entries of
        // class_7706.field_41062 are built, not during this call. Items are added in the order of
        // the method_45421 calls, which differs from the order of declaration.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> {
          // The callback first adds the ingots, sheets and raw materials, then the cores and
          // templates. All 76 fields declared above are each added once. A newly declared item
          // stays out of this group until a line is added here.
          entries.method_45421(ETHERION_INGOT);
          entries.method_45421(ARCANITE_INGOT);
          entries.method_45421(ULTRINIUM_INGOT);
          entries.method_45421(ETHERION_SHEET);
          entries.method_45421(ARCANITE_SHEET);
          entries.method_45421(ULTRINIUM_SHEET);
          entries.method_45421(ETHEREAL_SCRAP);
          entries.method_45421(CORESTONE);
          entries.method_45421(CORESTONE_DUST);
          entries.method_45421(ARCAN);
          entries.method_45421(QUARTZ_SHARD);
          entries.method_45421(PULSAR_CORE);
          entries.method_45421(THUNDEROUS_CORE);
          entries.method_45421(REGAL_CORE);
          entries.method_45421(VERDANT_CORE);
          entries.method_45421(SHINY_CORE);
          entries.method_45421(RESONANT_CORE);
          entries.method_45421(ARMORED_CORE); 
          entries.method_45421(STENTORIAN_CORE);
          entries.method_45421(ETHERION_BASE_SMITHING_TEMPLATE);
          entries.method_45421(ARCANITE_UPGRADE_SMITHING_TEMPLATE);
          entries.method_45421(ULTRINIUM_UPGRADE_SMITHING_TEMPLATE);
          entries.method_45421(BLANK_FORGING_SMITHING_TEMPLATE);
          // The hammer is added like any other entry, even though it was registered through the
          // direct class_2378.method_10230 call rather than registerItem.
          entries.method_45421(ETHEREAL_FORGING_HAMMER);
          // The weapons are added in three blocks of eight, one block per tier. Within each block
          // the order is the same: THUNDERSTRIKE, THE_VINDICATOR, the two shotblasters,
          // GOLEMS_FIST, PIGLIN_DEADSHOT, DMND_246 and RS_11_PULSIMETER.
          entries.method_45421(THUNDERSTRIKE);
        entries.method_45421(THE_VINDICATOR);
        entries.method_45421(RESONANT_SHOTBLASTER);
        entries.method_45421(SONOROUS_SHOTBLASTER);
        entries.method_45421(GOLEMS_FIST);
        entries.method_45421(PIGLIN_DEADSHOT);
        entries.method_45421(DMND_246);
        entries.method_45421(RS_11_PULSIMETER);
        entries.method_45421(THUNDERSTRIKE_ARCANITE);
        entries.method_45421(THE_VINDICATOR_ARCANITE);
        entries.method_45421(RESONANT_SHOTBLASTER_ARCANITE);
        entries.method_45421(SONOROUS_SHOTBLASTER_ARCANITE);
        entries.method_45421(GOLEMS_FIST_ARCANITE);
        entries.method_45421(PIGLIN_DEADSHOT_ARCANITE);
        entries.method_45421(DMND_246_ARCANITE);
        entries.method_45421(RS_11_PULSIMETER_ARCANITE);
        entries.method_45421(THUNDERSTRIKE_ULTRINIUM);
        entries.method_45421(THE_VINDICATOR_ULTRINIUM);
        entries.method_45421(RESONANT_SHOTBLASTER_ULTRINIUM);
        entries.method_45421(SONOROUS_SHOTBLASTER_ULTRINIUM);
        entries.method_45421(GOLEMS_FIST_ULTRINIUM);
        entries.method_45421(PIGLIN_DEADSHOT_ULTRINIUM);
        entries.method_45421(DMND_246_ULTRINIUM);
        entries.method_45421(RS_11_PULSIMETER_ULTRINIUM);
        // The nuggets are added after all the weapons rather than next to the ingots. Their place
        // in this group follows this list alone, not the declaration order.
        entries.method_45421(ETHERION_NUGGET);
        entries.method_45421(ARCANITE_NUGGET);
        entries.method_45421(ULTRINIUM_NUGGET);
        // The ammo is added family by family (shotblaster, snipe, stoli, heavy), each in grade
        // order from etherion to arcanite to ultrinium. This matches the declaration order.
        entries.method_45421(SHOTBLASTER_AMMO_ETHERION_GRADE);
        entries.method_45421(SHOTBLASTER_AMMO_ARCANITE_GRADE);
        entries.method_45421(SHOTBLASTER_AMMO_ULTRINIUM_GRADE);
        entries.method_45421(SNIPE_AMMO_ETHERION_GRADE);
        entries.method_45421(SNIPE_AMMO_ARCANITE_GRADE);
        entries.method_45421(SNIPE_AMMO_ULTRINIUM_GRADE);
        entries.method_45421(STOLI_AMMO_ETHERION_GRADE);
        entries.method_45421(STOLI_AMMO_ARCANITE_GRADE);
        entries.method_45421(STOLI_AMMO_ULTRINIUM_GRADE);
        entries.method_45421(HEAVY_AMMO_ETHERION_GRADE);
        entries.method_45421(HEAVY_AMMO_ARCANITE_GRADE);
        entries.method_45421(HEAVY_AMMO_ULTRINIUM_GRADE);
        // The ten weapon parts are added in the same order in which they are declared.
        entries.method_45421(SNIPE_GRADE_BODY);
        entries.method_45421(SNIPE_BARREL);
        entries.method_45421(SHOTBLASTER_GRADE_BODY);
        entries.method_45421(SHOTBLASTER_BARREL);
        entries.method_45421(STOLI_GRIP);
        entries.method_45421(STOLI_BARREL_ASSEMBLY);
        entries.method_45421(DMND_246_BODY);
        entries.method_45421(DMND_246_BARREL);
        entries.method_45421(RS_11_PULSIMETER_BODY);
        entries.method_45421(RS_11_PULSIMETER_GUIDE_RAILS);
        // The three discs come last, so they appear after every other item this callback adds.
        entries.method_45421(BLASTER_BATTLE_2_MUSIC_DISC);
        entries.method_45421(BLASTER_BATTLE_MUSIC_DISC);
        entries.method_45421(THE_HERO_MUSIC_DISC);
        });
    }
}

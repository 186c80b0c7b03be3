/*
 * Creates and registers every item the eb2 namespace adds, each stored in a public static final
 * constant, and then places those constants into three creative item groups. Each field calls
 * registerItem, or calls class_2378.method_10230 directly, with a path under the literal namespace
 * "eb2", so all registrations happen while ModItems is being initialized. Many items are anonymous
 * subclasses whose method_7864 override restyles the stack's text with a fixed hex value that is
 * shared per material tier. registerModItems only logs and attaches group listeners, and those
 * listeners run later.
 */
package net.zalreren.eb2.item;

import net.zalreren.eb2.EB2;
import net.zalreren.eb2.item.custom.EtherealWrenchItem;
import net.zalreren.eb2.item.material.ArcaniteArmorMaterial;
import net.zalreren.eb2.item.material.ArcaniteBastionArmorMaterial;
import net.zalreren.eb2.item.material.ArcaniteMarksmanArmorMaterial;
import net.zalreren.eb2.item.material.ArcaniteReconArmorMaterial;
import net.zalreren.eb2.item.material.ArcaniteToolMaterial;
import net.zalreren.eb2.item.material.ArcaniteVanguardArmorMaterial;
import net.zalreren.eb2.item.material.EtherionArmorMaterial;
import net.zalreren.eb2.item.material.EtherionBastionArmorMaterial;
import net.zalreren.eb2.item.material.EtherionMarksmanArmorMaterial;
import net.zalreren.eb2.item.material.EtherionReconArmorMaterial;
import net.zalreren.eb2.item.material.EtherionToolMaterial;
import net.zalreren.eb2.item.material.EtherionVanguardArmorMaterial;
import net.zalreren.eb2.item.material.UltriniumArmorMaterial;
import net.zalreren.eb2.item.material.UltriniumBastionArmorMaterial;
import net.zalreren.eb2.item.material.UltriniumMarksmanArmorMaterial;
import net.zalreren.eb2.item.material.UltriniumReconArmorMaterial;
import net.zalreren.eb2.item.material.UltriniumToolMaterial;
import net.zalreren.eb2.item.material.UltriniumVanguardArmorMaterial;
import net.zalreren.eb2.sound.ModSounds;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1738;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1814;
import net.minecraft.class_1821;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_4059;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/**
 * Holds only static state. Java runs the field initializers top to bottom the first time the class
 * is initialized, and every initializer registers its item at that moment. That is why the order
 * of declarations here is also the order of registration. Other code should read these constants
 * rather than building new instances, because each constant holds the object that the registration
 * call returned.
 */
public class ModItems {
    /**
     * The item is built as an anonymous subclass so that it can override method_7864. The settings
     * chain calls method_24359, as the sheets, scraps, templates, weapons, ammo, parts, discs,
     * tools, armor and horse armor do, but not the corestone, powder, crystal or core items
     * further down.
     */
    public static final class_1792 ETHERION_INGOT = registerItem("etherion_ingot", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            // Each call builds a fresh result. It takes the stack's key from method_7866, passes
            // it to class_2561.method_43471, and then uses method_27694 with a lambda that calls
            // method_36139 on the style. 0x00b6de is repeated literally on every etherion entry
            // and on the resonite powder and crystal, so a change to this value must be made in
            // each copy.
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });
    /**
     * Same override and hex value as the ingot. Only the registered path "etherion_nugget"
     * differs, so the two share one styled appearance.
     */
    public static final class_1792 ETHERION_NUGGET = registerItem("etherion_nugget", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });
    /**
     * The arcanite tier uses 0xFF00FF in its override, and that value is repeated on the arcanite
     * nugget, sheet, photonic core, templates, armor and horse armor.
     */
    public static final class_1792 ARCANITE_INGOT = registerItem("arcanite_ingot", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
        }
    });
    /**
     * Same override and hex value as ARCANITE_INGOT. Keep the two in step if the arcanite value
     * changes.
     */
    public static final class_1792 ARCANITE_NUGGET = registerItem("arcanite_nugget", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
        }
    });

    /**
     * The ultrinium tier uses 0xFA003F, repeated on every ultrinium item below that overrides
     * method_7864.
     */
    public static final class_1792 ULTRINIUM_INGOT = registerItem("ultrinium_ingot", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
        }
    });
    /**
     * Same override and hex value as ULTRINIUM_INGOT.
     */
    public static final class_1792 ULTRINIUM_NUGGET = registerItem("ultrinium_nugget", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
        }
    });
    /**
     * The sheets follow the ingot pattern exactly: the same settings call (method_24359) and the
     * tier's shared hex value, 0x00b6de here.
     */
    public static final class_1792 ETHERION_SHEET = registerItem("etherion_sheet", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });
    /**
     * The arcanite sheet repeats the arcanite value 0xFF00FF.
     */
    public static final class_1792 ARCANITE_SHEET = registerItem("arcanite_sheet", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
        }
    });
    /**
     * The ultrinium sheet repeats the ultrinium value 0xFA003F.
     */
    public static final class_1792 ULTRINIUM_SHEET = registerItem("ultrinium_sheet", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
        }
    });



    /**
     * Uses its own value, 0xADD8E6, which no other item in the class shares. Its settings include
     * method_24359, like the tier ingots.
     */
    public static final class_1792 ETHEREAL_SCRAP = registerItem("ethereal_scrap", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xADD8E6));
        }
    });

    /**
     * Its settings are a bare class_1793 with no method_24359 call, so this item and the other
     * corestone, resonite and core items keep the defaults for that setting.
     */
    public static final class_1792 CORESTONE = registerItem("corestone", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xE1BED9));
        }
    });
    /**
     * Shares 0xE1BED9 with CORESTONE, so the two are styled alike. Editing one value without the
     * other splits them.
     */
    public static final class_1792 CORESTONE_DUST = registerItem("corestone_dust", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xE1BED9));
        }
    });
    /**
     * Has its own value, 0xA990A2, and, like the corestones, no method_24359 in its settings.
     */
    public static final class_1792 ARCAN = registerItem("arcan", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xA990A2));
        }
    });

    /**
     * Reuses the etherion value 0x00b6de even though it belongs to no tier, so changing the
     * etherion value in every copy would also change this item unless its own literal is left
     * alone.
     */
    public static final class_1792 RESONITE_POWDER = registerItem("resonite_powder", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });

    /**
     * Has no anonymous subclass, so its name comes from class_1792's own method_7864 without any
     * restyling. Unlike its neighbours, it gets no styled hex value.
     */
    public static final class_1792 QUARTZ_SHARD = registerItem("quartz_shard", new class_1792(new class_1792.class_1793()));
    /**
     * Uses the etherion value 0x00b6de, matching RESONITE_POWDER, and has no method_24359 in its
     * settings.
     */
    public static final class_1792 RESONITE_CRYSTAL = registerItem("resonite_crystal", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });

    /**
     * The photonic cores are the only crafting materials whose settings call method_7889(1). The
     * other ingredients leave that setting at the class_1793 default.
     */
    public static final class_1792 ETHERION_PHOTONIC_CORE = registerItem("etherion_photonic_core", new class_1792(new class_1792.class_1793().method_7889(1)) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });
    /**
     * The arcanite core has the same settings as the etherion core and differs only in its path
     * and its hex value, 0xFF00FF.
     */
    public static final class_1792 ARCANITE_PHOTONIC_CORE = registerItem("arcanite_photonic_core", new class_1792(new class_1792.class_1793().method_7889(1)) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
        }
    });
    /**
     * The ultrinium core has the same settings again, with the ultrinium value 0xFA003F.
     */
    public static final class_1792 ULTRINIUM_PHOTONIC_CORE = registerItem("ultrinium_photonic_core", new class_1792(new class_1792.class_1793().method_7889(1)) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
        }
    });
    /**
     * Each named core from here to ARMORED_CORE carries its own hex literal. Its settings are a
     * bare class_1793 without method_7889 or method_24359.
     */
    public static final class_1792 PULSAR_CORE = registerItem("pulsar_core", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xDC143C));
        }
    });

    /**
     * Same shape as PULSAR_CORE, with its own value 0xDB9353.
     */
    public static final class_1792 THUNDEROUS_CORE = registerItem("thunderous_core", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xDB9353));
        }
    });

    /**
     * Same shape again, with 0xE6BE8A.
     */
    public static final class_1792 REGAL_CORE = registerItem("regal_core", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xE6BE8A));
        }
    });

    /**
     * Same shape again, with 0x00674F.
     */
    public static final class_1792 VERDANT_CORE = registerItem("verdant_core", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00674F));
        }
    });

    /**
     * Same shape again, with 0x00ffff. It is written in lower case like 0x00b6de; case makes no
     * difference to the int value.
     */
    public static final class_1792 SHINY_CORE = registerItem("shiny_core", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00ffff));
        }
    });

    /**
     * Same shape again, with 0xA183C0.
     */
    public static final class_1792 RESONANT_CORE = registerItem("resonant_core", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xA183C0));
        }
    });

    /**
     * Same shape again, with 0x616569.
     */
    public static final class_1792 ARMORED_CORE = registerItem("armored_core", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x616569));
        }
    });

    /**
     * Built without a subclass, so it keeps class_1792's default method_7864 and gets no styled
     * value, unlike the cores above it.
     */
    public static final class_1792 STENTORIAN_CORE = registerItem("stentorian_core", new class_1792(new class_1792.class_1793()));
    /**
     * The smithing templates come in groups of five per tier: the base or upgrade template, then
     * marksman, bastion, vanguard and recon. All five in a tier share that tier's hex value and
     * method_24359.
     */
    public static final class_1792 ETHERION_BASE_SMITHING_TEMPLATE = registerItem("etherion_base_smithing_template", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });
    /**
     * Same shape as the base template. Only the path changes.
     */
    public static final class_1792 ETHERION_MARKSMAN_SMITHING_TEMPLATE = registerItem("etherion_marksman_smithing_template", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });
    /**
     * Same shape as the base template. Only the path changes.
     */
    public static final class_1792 ETHERION_BASTION_SMITHING_TEMPLATE = registerItem("etherion_bastion_smithing_template", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });
    /**
     * Same shape as the base template. Only the path changes.
     */
    public static final class_1792 ETHERION_VANGUARD_SMITHING_TEMPLATE = registerItem("etherion_vanguard_smithing_template", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });
    /**
     * Same shape as the base template. Only the path changes.
     */
    public static final class_1792 ETHERION_RECON_SMITHING_TEMPLATE = registerItem("etherion_recon_smithing_template", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });
    /**
     * The arcanite and ultrinium tiers name their first template "upgrade" where etherion uses
     * "base". Code that builds a path from a tier name must handle that difference.
     */
    public static final class_1792 ARCANITE_UPGRADE_SMITHING_TEMPLATE = registerItem("arcanite_upgrade_smithing_template", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
        }
    });
    /**
     * Arcanite template with the shared arcanite value 0xFF00FF.
     */
    public static final class_1792 ARCANITE_MARKSMAN_SMITHING_TEMPLATE = registerItem("arcanite_marksman_smithing_template", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
        }
    });
    /**
     * Arcanite template with the shared arcanite value 0xFF00FF.
     */
    public static final class_1792 ARCANITE_BASTION_SMITHING_TEMPLATE = registerItem("arcanite_bastion_smithing_template", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
        }
    });
    /**
     * Arcanite template with the shared arcanite value 0xFF00FF.
     */
    public static final class_1792 ARCANITE_VANGUARD_SMITHING_TEMPLATE = registerItem("arcanite_vanguard_smithing_template", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
        }
    });
    /**
     * Arcanite template with the shared arcanite value 0xFF00FF.
     */
    public static final class_1792 ARCANITE_RECON_SMITHING_TEMPLATE = registerItem("arcanite_recon_smithing_template", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
        }
    });
    /**
     * The ultrinium templates repeat the arcanite group's paths and use 0xFA003F.
     */
    public static final class_1792 ULTRINIUM_UPGRADE_SMITHING_TEMPLATE = registerItem("ultrinium_upgrade_smithing_template", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
        }
    });
    /**
     * Ultrinium template with the shared ultrinium value.
     */
    public static final class_1792 ULTRINIUM_MARKSMAN_SMITHING_TEMPLATE = registerItem("ultrinium_marksman_smithing_template", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
        }
    });
    /**
     * Ultrinium template with the shared ultrinium value.
     */
    public static final class_1792 ULTRINIUM_BASTION_SMITHING_TEMPLATE = registerItem("ultrinium_bastion_smithing_template", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
        }
    });
    /**
     * Ultrinium template with the shared ultrinium value.
     */
    public static final class_1792 ULTRINIUM_VANGUARD_SMITHING_TEMPLATE = registerItem("ultrinium_vanguard_smithing_template", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
        }
    });
    /**
     * Ultrinium template with the shared ultrinium value.
     */
    public static final class_1792 ULTRINIUM_RECON_SMITHING_TEMPLATE = registerItem("ultrinium_recon_smithing_template", new class_1792(new class_1792.class_1793().method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
        }
    });
    /**
     * A plain class_1792 with bare settings. It has no override and no method_24359, unlike every
     * other template.
     */
    public static final class_1792 BLANK_FORGING_SMITHING_TEMPLATE = registerItem("blank_forging_smithing_template", new class_1792(new class_1792.class_1793()));

    /**
     * Registered with class_2378.method_10230 directly rather than through registerItem. Because
     * the namespace literal "eb2" matches the one in registerItem, the result is the same, but a
     * change to the namespace must be made here and in each of the tool fields as well.
     */
    public static final class_1792 ETHEREAL_FORGING_HAMMER = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", "ethereal_forging_hammer"),
            new EtherealForgingHammer(new class_1792.class_1793().method_7889(1).method_24359()) {
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    // The anonymous subclass of EtherealForgingHammer replaces whatever
                    // method_7864 that class defines, so the name always comes out with the
                    // etherion value 0x00b6de.
                    return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
                }
            });

    /**
     * EtherealWrenchItem is subclassed anonymously in the same way, so its method_7864 is
     * overridden here. Its settings are a bare class_1793, unlike the hammer's, which adds
     * method_7889(1) and method_24359.
     */
    public static final class_1792 ETHEREAL_WRENCH = registerItem("ethereal_wrench", new EtherealWrenchItem(new class_1792.class_1793()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });


    /**
     * Each weapon is its own class with settings method_7889(1), method_7895(n) and method_24359.
     * The base tier's n values are 650, 600, 550, 500, 450 and 400, falling by 50 for each weapon,
     * and then 750 and 800 for the last two.
     */
    public static final class_1792 THUNDERSTRIKE = registerItem("thunderstrike", new ThunderstrikeItem(new class_1792.class_1793().method_7889(1).method_7895(650).method_24359()));
    public static final class_1792 THE_VINDICATOR = registerItem("the_vindicator", new TheVindicatorItem(new class_1792.class_1793().method_7889(1).method_7895(600).method_24359()));
    public static final class_1792 RESONANT_SHOTBLASTER = registerItem("resonant_shotblaster", new ResonantShotblasterItem(new class_1792.class_1793().method_7889(1).method_7895(550).method_24359()));
    public static final class_1792 SONOROUS_SHOTBLASTER = registerItem("sonorous_shotblaster", new SonorousShotblasterItem(new class_1792.class_1793().method_7889(1).method_7895(500).method_24359()));
    public static final class_1792 GOLEMS_FIST = registerItem("golems_fist", new GolemsFistItem(new class_1792.class_1793().method_7889(1).method_7895(450).method_24359()));
    public static final class_1792 PIGLIN_DEADSHOT = registerItem("piglin_deadshot", new PiglinDeadshotItem(new class_1792.class_1793().method_7889(1).method_7895(400).method_24359()));
    /**
     * DMND_246 and RS_11_PULSIMETER break the falling pattern, with 750 and 800, above every other
     * base-tier weapon.
     */
    public static final class_1792 DMND_246 = registerItem("dmnd_246", new DMND246Item(new class_1792.class_1793().method_7889(1).method_7895(750).method_24359()));
    public static final class_1792 RS_11_PULSIMETER = registerItem("rs_11_pulsimeter", new RS11PulsimeterItem(new class_1792.class_1793().method_7889(1).method_7895(800).method_24359()));

    /**
     * Every arcanite weapon passes exactly twice its base value to method_7895. For example,
     * Thunderstrike's 650 becomes 1300, and RS-11's 800 becomes 1600.
     */
    public static final class_1792 THUNDERSTRIKE_ARCANITE = registerItem("thunderstrike_arcanite", new ThunderstrikeArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(1300).method_24359()));
    public static final class_1792 THE_VINDICATOR_ARCANITE = registerItem("the_vindicator_arcanite", new TheVindicatorArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(1200).method_24359()));
    public static final class_1792 RESONANT_SHOTBLASTER_ARCANITE = registerItem("resonant_shotblaster_arcanite", new ResonantShotblasterArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(1100).method_24359()));
    public static final class_1792 SONOROUS_SHOTBLASTER_ARCANITE = registerItem("sonorous_shotblaster_arcanite", new SonorousShotblasterArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(1000).method_24359()));
    public static final class_1792 GOLEMS_FIST_ARCANITE = registerItem("golems_fist_arcanite", new GolemsFistArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(900).method_24359()));
    public static final class_1792 PIGLIN_DEADSHOT_ARCANITE = registerItem("piglin_deadshot_arcanite", new PiglinDeadshotArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(800).method_24359()));
    /**
     * Follows the same doubling: 750 × 2 = 1500. Keep it in step with DMND_246 if either value
     * changes.
     */
    public static final class_1792 DMND_246_ARCANITE = registerItem("dmnd_246_arcanite", new DMND246ArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(1500).method_24359()));
    public static final class_1792 RS_11_PULSIMETER_ARCANITE = registerItem("rs_11_pulsimeter_arcanite", new RS11PulsimeterArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(1600).method_24359()));


    /**
     * Every ultrinium weapon passes exactly three times its base value. For example, 650 × 3 =
     * 1950, and Vindicator's 600 becomes 1800.
     */
    public static final class_1792 THUNDERSTRIKE_ULTRINIUM = registerItem("thunderstrike_ultrinium", new ThunderstrikeUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(1950).method_24359()));
    public static final class_1792 THE_VINDICATOR_ULTRINIUM = registerItem("the_vindicator_ultrinium", new TheVindicatorUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(1800).method_24359()));
    public static final class_1792 RESONANT_SHOTBLASTER_ULTRINIUM = registerItem("resonant_shotblaster_ultrinium", new ResonantShotblasterUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(1650).method_24359()));
    public static final class_1792 SONOROUS_SHOTBLASTER_ULTRINIUM = registerItem("sonorous_shotblaster_ultrinium", new SonorousShotblasterUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(1500).method_24359()));
    public static final class_1792 GOLEMS_FIST_ULTRINIUM = registerItem("golems_fist_ultrinium", new GolemsFistUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(1350).method_24359()));
    public static final class_1792 PIGLIN_DEADSHOT_ULTRINIUM = registerItem("piglin_deadshot_ultrinium", new PiglinDeadshotUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(1200).method_24359()));
    public static final class_1792 DMND_246_ULTRINIUM = registerItem("dmnd_246_ultrinium", new DMND246UltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(2250).method_24359()));
    public static final class_1792 RS_11_PULSIMETER_ULTRINIUM = registerItem("rs_11_pulsimeter_ultrinium", new RS11PulsimeterUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(2400).method_24359()));




    //Ammo grade items
public static final class_1792 SHOTBLASTER_AMMO_ETHERION_GRADE = registerItem("shotblaster_ammo_etherion_grade", new class_1792(new class_1792.class_1793().method_24359()));
    /**
     * The ammo entries are plain class_1792 instances with method_24359 only. There is no
     * method_7889 call and no override, so their stack setting and name use the defaults. The four
     * kinds each come in three grades, for twelve constants in all.
     */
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

    //blaster parts items
    public static final class_1792 SNIPE_GRADE_BODY = registerItem("snipe_grade_body", new class_1792(new class_1792.class_1793().method_24359()));
    /**
     * The weapon part items share the ammo's settings, method_24359 with no override. Each weapon
     * family has a pair of parts: a body or grip, and a barrel, barrel assembly or guide rails.
     */
    public static final class_1792 SNIPE_BARREL = registerItem("snipe_barrel", new class_1792(new class_1792.class_1793().method_24359()));

    public static final class_1792 SHOTBLASTER_GRADE_BODY = registerItem("shotblaster_grade_body", new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 SHOTBLASTER_BARREL = registerItem("shotblaster_barrel", new class_1792(new class_1792.class_1793().method_24359()));

    public static final class_1792 STOLI_GRIP = registerItem("stoli_grip", new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 STOLI_BARREL_ASSEMBLY = registerItem("stoli_barrel_assembly", new class_1792(new class_1792.class_1793().method_24359()));

    public static final class_1792 DMND_246_BODY = registerItem("dmnd_246_body", new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 DMND_246_BARREL = registerItem("dmnd_246_barrel", new class_1792(new class_1792.class_1793().method_24359()));

    public static final class_1792 RS_11_PULSIMETER_BODY = registerItem("rs_11_pulsimeter_body", new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 RS_11_PULSIMETER_GUIDE_RAILS = registerItem("rs_11_pulsimeter_guide_rails", new class_1792(new class_1792.class_1793().method_24359()));

    /**
     * Reads ModSounds.BLASTER_BATTLE_2_KEY while ModItems is being initialized, so ModSounds is
     * initialized at this point if it has not been already. The settings then chain
     * method_7889(1), method_24359 and method_7894 with class_1814.field_8904.
     */
    public static final class_1792 BLASTER_BATTLE_2_MUSIC_DISC = registerItem("blaster_battle_2_music_disc", new class_1792(new class_1792.class_1793().method_60745(ModSounds.BLASTER_BATTLE_2_KEY).method_7889(1).method_24359().method_7894(class_1814.field_8904)));

    /**
     * Same settings chain as the disc above, with ModSounds.BLASTER_BATTLE_KEY.
     */
    public static final class_1792 BLASTER_BATTLE_MUSIC_DISC = registerItem("blaster_battle_music_disc", new class_1792(new class_1792.class_1793().method_60745(ModSounds.BLASTER_BATTLE_KEY).method_7889(1).method_24359().method_7894(class_1814.field_8904)));

    /**
     * Same settings chain, with ModSounds.THE_HERO_KEY.
     */
    public static final class_1792 THE_HERO_MUSIC_DISC = registerItem("the_hero_music_disc", new class_1792(new class_1792.class_1793().method_60745(ModSounds.THE_HERO_KEY).method_7889(1).method_24359().method_7894(class_1814.field_8904)));

    /**
     * Same settings chain, with ModSounds.ETHERION_KEY. All four discs share the same class_1814
     * constant.
     */
    public static final class_1792 ETHERION_MUSIC_DISC = registerItem("etherion_music_disc", new class_1792(new class_1792.class_1793().method_60745(ModSounds.ETHERION_KEY).method_7889(1).method_24359().method_7894(class_1814.field_8904)));
    /**
     * The tools are registered through class_2378.method_10230 directly.
     * EtherionToolMaterial.INSTANCE goes both to the item constructor and to
     * class_1810.method_57346 with 3.0F and -2.5F, and the result of that call is passed to
     * method_57348 on the settings.
     */
    public static final class_1792 ETHERION_PICKAXE = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", "etherion_pickaxe"),
            new EtherionPickaxeItem(EtherionToolMaterial.INSTANCE, new class_1792.class_1793()
                    .method_7889(1)
                    .method_24359()
                    .method_57348(class_1810.method_57346(EtherionToolMaterial.INSTANCE, 3.0F, -2.5F))));

    /**
     * The axe uses class_1743.method_57346 with 7.0F and -2.8F. Across the tiers, the first number
     * rises by 2 (7, 9, 11) and the second by 0.2 (-2.8, -2.6, -2.4).
     */
    public static final class_1792 ETHERION_AXE = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", "etherion_axe"),
            new EtherionAxeItem(EtherionToolMaterial.INSTANCE, new class_1792.class_1793()
                    .method_7889(1)
                    .method_24359()
                    .method_57348(class_1743.method_57346(EtherionToolMaterial.INSTANCE, 7.0F, -2.8F))));

    /**
     * The shovel passes the same pair as the etherion pickaxe, 3.0F and -2.5F, and this match
     * holds in all three tiers.
     */
    public static final class_1792 ETHERION_SHOVEL = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", "etherion_shovel"),
            new EtherionShovelItem(EtherionToolMaterial.INSTANCE, new class_1792.class_1793()
                    .method_7889(1)
                    .method_24359()
                    .method_57348(class_1821.method_57346(EtherionToolMaterial.INSTANCE, 3.0F, -2.5F))));

    /**
     * The hoe passes -4.0F first in every tier, while the second value rises by 0.5 per tier: 8.5,
     * then 9.0, then 9.5.
     */
    public static final class_1792 ETHERION_HOE = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", "etherion_hoe"),
            new EtherionHoeItem(EtherionToolMaterial.INSTANCE, new class_1792.class_1793()
                    .method_7889(1)
                    .method_24359()
                    .method_57348(class_1794.method_57346(EtherionToolMaterial.INSTANCE, -4.0F, 8.5F))));

    /**
     * The arcanite pickaxe raises the first value from 3.0 to 3.5 and the second from -2.5 to
     * -2.3. The ultrinium version goes on to 3.7 and -2.1, a step of +0.2 each.
     */
    public static final class_1792 ARCANITE_PICKAXE = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", "arcanite_pickaxe"),
            new ArcanitePickaxeItem(ArcaniteToolMaterial.INSTANCE, new class_1792.class_1793()
                    .method_7889(1)
                    .method_24359()
                    .method_57348(class_1810.method_57346(ArcaniteToolMaterial.INSTANCE, 3.5F, -2.3F))));

    /**
     * The axe's middle tier: 9.0F, -2.6F, between the etherion pair (7.0F, -2.8F) and the
     * ultrinium pair (11.0F, -2.4F).
     */
    public static final class_1792 ARCANITE_AXE = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", "arcanite_axe"),
            new ArcaniteAxeItem(ArcaniteToolMaterial.INSTANCE, new class_1792.class_1793()
                    .method_7889(1)
                    .method_24359()
                    .method_57348(class_1743.method_57346(ArcaniteToolMaterial.INSTANCE, 9.0F, -2.6F))));

    /**
     * Matches ARCANITE_PICKAXE's 3.5F and -2.3F.
     */
    public static final class_1792 ARCANITE_SHOVEL = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", "arcanite_shovel"),
            new ArcaniteShovelItem(ArcaniteToolMaterial.INSTANCE, new class_1792.class_1793()
                    .method_7889(1)
                    .method_24359()
                    .method_57348(class_1821.method_57346(ArcaniteToolMaterial.INSTANCE, 3.5F, -2.3F))));

    /**
     * Same -4.0F first value as the other hoes, with the middle tier's second value of 9.0F.
     */
    public static final class_1792 ARCANITE_HOE = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", "arcanite_hoe"),
            new ArcaniteHoeItem(ArcaniteToolMaterial.INSTANCE, new class_1792.class_1793()
                    .method_7889(1)
                    .method_24359()
                    .method_57348(class_1794.method_57346(ArcaniteToolMaterial.INSTANCE, -4.0F, 9.0F))));

    /**
     * The top pickaxe tier: 3.7F and -2.1F, passed with UltriniumToolMaterial.INSTANCE.
     */
    public static final class_1792 ULTRINIUM_PICKAXE = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", "ultrinium_pickaxe"),
            new UltriniumPickaxeItem(UltriniumToolMaterial.INSTANCE, new class_1792.class_1793()
                    .method_7889(1)
                    .method_24359()
                    .method_57348(class_1810.method_57346(UltriniumToolMaterial.INSTANCE, 3.7F, -2.1F))));

    /**
     * The top axe tier: 11.0F and -2.4F.
     */
    public static final class_1792 ULTRINIUM_AXE = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", "ultrinium_axe"),
            new UltriniumAxeItem(UltriniumToolMaterial.INSTANCE, new class_1792.class_1793()
                    .method_7889(1)
                    .method_24359()
                    .method_57348(class_1743.method_57346(UltriniumToolMaterial.INSTANCE, 11.0F, -2.4F))));

    /**
     * Matches ULTRINIUM_PICKAXE's 3.7F and -2.1F.
     */
    public static final class_1792 ULTRINIUM_SHOVEL = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", "ultrinium_shovel"),
            new UltriniumShovelItem(UltriniumToolMaterial.INSTANCE, new class_1792.class_1793()
                    .method_7889(1)
                    .method_24359()
                    .method_57348(class_1821.method_57346(UltriniumToolMaterial.INSTANCE, 3.7F, -2.1F))));

    /**
     * The top hoe tier: -4.0F and 9.5F.
     */
    public static final class_1792 ULTRINIUM_HOE = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", "ultrinium_hoe"),
            new UltriniumHoeItem(UltriniumToolMaterial.INSTANCE, new class_1792.class_1793()
                    .method_7889(1)
                    .method_24359()
                    .method_57348(class_1794.method_57346(UltriniumToolMaterial.INSTANCE, -4.0F, 9.5F))));



    /**
     * Each helmet variant is a class_1738 built from its own material constant with
     * class_8051.field_41934. All twelve helmets here pass that same slot constant. The etherion
     * helmets pass 500, 750, 625 and 475 to method_7895 for marksman, bastion, vanguard and recon.
     */
    public static final class_1792 ETHERION_MARKSMAN_HELMET = registerItem("etherion_marksman_helmet", new class_1738(EtherionMarksmanArmorMaterial.ETHERION_MARKSMAN_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(500).method_24359())  {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });
    /**
     * Bastion has the highest helmet value in each tier: 750 here, then 900, then 1050.
     */
    public static final class_1792 ETHERION_BASTION_HELMET = registerItem("etherion_bastion_helmet", new class_1738(EtherionBastionArmorMaterial.ETHERION_BASTION_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(750).method_24359())  {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });
    /**
     * The vanguard value sits between bastion and marksman: 625 here, then 775, then 925.
     */
    public static final class_1792 ETHERION_VANGUARD_HELMET = registerItem("etherion_vanguard_helmet", new class_1738(EtherionVanguardArmorMaterial.ETHERION_VANGUARD_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(625).method_24359())  {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });
    /**
     * Recon has the lowest helmet value in each tier: 475 here, 525 for arcanite and 675 for
     * ultrinium.
     */
    public static final class_1792 ETHERION_RECON_HELMET = registerItem("etherion_recon_helmet", new class_1738(EtherionReconArmorMaterial.ETHERION_RECON_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(475).method_24359())  {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });
    /**
     * The chestplate, leggings and boots all use the plain EtherionArmorMaterial constant, while
     * each helmet variant has its own material. The body pieces pass class_8051 field_41935,
     * field_41936 and field_41937, with 725, 675 and 575.
     */
    public static final class_1792 ETHERION_CHESTPLATE = registerItem("etherion_chestplate", new class_1738(EtherionArmorMaterial.ETHERION_ARMOR_MATERIAL, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7889(1).method_7895(725).method_24359())  {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });
    /**
     * Etherion leggings: shared plain material, field_41936, method_7895(675).
     */
    public static final class_1792 ETHERION_LEGGINGS = registerItem("etherion_leggings", new class_1738(EtherionArmorMaterial.ETHERION_ARMOR_MATERIAL, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7889(1).method_7895(675).method_24359())  {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });
    /**
     * Etherion boots: shared plain material, field_41937, method_7895(575).
     */
    public static final class_1792 ETHERION_BOOTS = registerItem("etherion_boots", new class_1738(EtherionArmorMaterial.ETHERION_ARMOR_MATERIAL, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7889(1).method_7895(575).method_24359())  {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });

    /**
     * Arcanite values relative to etherion: marksman, bastion and vanguard helmets gain 150 (500 →
     * 650), while recon, leggings and boots gain only 50, and the chestplate gains 250.
     */
    public static final class_1792 ARCANITE_MARKSMAN_HELMET = registerItem("arcanite_marksman_helmet", new class_1738(ArcaniteMarksmanArmorMaterial.ARCANITE_MARKSMAN_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(650).method_24359())  {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
        }
    });

    /**
     * 750 + 150 = 900.
     */
    public static final class_1792 ARCANITE_BASTION_HELMET = registerItem("arcanite_bastion_helmet", new class_1738(ArcaniteBastionArmorMaterial.ARCANITE_BASTION_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(900).method_24359())  {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
        }
    });
    /**
     * 625 + 150 = 775. The blank line inside the anonymous class body has no effect.
     */
    public static final class_1792 ARCANITE_VANGUARD_HELMET = registerItem("arcanite_vanguard_helmet", new class_1738(ArcaniteVanguardArmorMaterial.ARCANITE_VANGUARD_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(775).method_24359())  {

        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
        }
    });
    /**
     * 475 + 50 = 525, a smaller step than the other arcanite helmets.
     */
    public static final class_1792 ARCANITE_RECON_HELMET = registerItem("arcanite_recon_helmet", new class_1738(ArcaniteReconArmorMaterial.ARCANITE_RECON_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(525).method_24359())  {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
        }
    });
    /**
     * 725 + 250 = 975, the largest step from etherion to arcanite in the armor.
     */
    public static final class_1792 ARCANITE_CHESTPLATE = registerItem("arcanite_chestplate", new class_1738(ArcaniteArmorMaterial.ARCANITE_ARMOR_MATERIAL, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7889(1).method_7895(975).method_24359())  {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
        }
    });
    public static final class_1792 ARCANITE_LEGGINGS = registerItem("arcanite_leggings", new class_1738(ArcaniteArmorMaterial.ARCANITE_ARMOR_MATERIAL, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7889(1).method_7895(725).method_24359())  {
        @Override

        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
        }
    });
    /**
     * 575 + 50 = 625.
     */
    public static final class_1792 ARCANITE_BOOTS = registerItem("arcanite_boots", new class_1738(ArcaniteArmorMaterial.ARCANITE_ARMOR_MATERIAL, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7889(1).method_7895(625).method_24359())  {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
        }
    });

    /**
     * Every ultrinium armor piece passes exactly its arcanite value plus 150. For example,
     * marksman 650 becomes 800, and recon 525 becomes 675.
     */
    public static final class_1792 ULTRINIUM_MARKSMAN_HELMET = registerItem("ultrinium_marksman_helmet", new class_1738(UltriniumMarksmanArmorMaterial.ULTRINIUM_MARKSMAN_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(800).method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
        }
    });
    /**
     * 900 + 150 = 1050.
     */
    public static final class_1792 ULTRINIUM_BASTION_HELMET = registerItem("ultrinium_bastion_helmet", new class_1738(UltriniumBastionArmorMaterial.ULTRINIUM_BASTION_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(1050).method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
        }
    });
    /**
     * 775 + 150 = 925.
     */
    public static final class_1792 ULTRINIUM_VANGUARD_HELMET = registerItem("ultrinium_vanguard_helmet", new class_1738(UltriniumVanguardArmorMaterial.ULTRINIUM_VANGUARD_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(925).method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
        }
    });

    /**
     * 525 + 150 = 675.
     */
    public static final class_1792 ULTRINIUM_RECON_HELMET = registerItem("ultrinium_recon_helmet", new class_1738(UltriniumReconArmorMaterial.ULTRINIUM_RECON_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(675).method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
        }
    });
    /**
     * 975 + 150 = 1125, the highest armor value in the class.
     */
    public static final class_1792 ULTRINIUM_CHESTPLATE = registerItem("ultrinium_chestplate", new class_1738(UltriniumArmorMaterial.ULTRINIUM_ARMOR_MATERIAL, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7889(1).method_7895(1125).method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
        }
    });
    /**
     * 725 + 150 = 875.
     */
    public static final class_1792 ULTRINIUM_LEGGINGS = registerItem("ultrinium_leggings", new class_1738(UltriniumArmorMaterial.ULTRINIUM_ARMOR_MATERIAL, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7889(1).method_7895(875).method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
        }
    });
    /**
     * 625 + 150 = 775.
     */
    public static final class_1792 ULTRINIUM_BOOTS = registerItem("ultrinium_boots", new class_1738(UltriniumArmorMaterial.ULTRINIUM_ARMOR_MATERIAL, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7889(1).method_7895(775).method_24359()) {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
        }
    });


    /**
     * All three shields are built from EtherionShieldItem, even the arcanite and ultrinium ones,
     * so only their paths and method_7895 values (650, 900, 1150, rising by 250) differ. None of
     * them overrides method_7864 here.
     */
    public static final class_1792 ETHERION_SHIELD = registerItem("etherion_shield", new EtherionShieldItem(new class_1792.class_1793().method_7889(1).method_7895(650).method_24359()));
    public static final class_1792 ARCANITE_SHIELD = registerItem("arcanite_shield", new EtherionShieldItem(new class_1792.class_1793().method_7889(1).method_7895(900).method_24359()));
    public static final class_1792 ULTRINIUM_SHIELD = registerItem("ultrinium_shield", new EtherionShieldItem(new class_1792.class_1793().method_7889(1).method_7895(1150).method_24359()));


    /**
     * The horse armor is a class_4059 built from the tier's plain body-armor material,
     * class_9076.field_47825 and false. Its settings have method_7889(1) and method_24359 but no
     * method_7895, unlike the worn armor.
     */
    public static final class_1792 ETHERION_HORSE_ARMOR = registerItem("etherion_horse_armor", new class_4059(EtherionArmorMaterial.ETHERION_ARMOR_MATERIAL, class_4059.class_9076.field_47825,false,new class_1792.class_1793().method_7889(1).method_24359())  {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0x00b6de));
        }
    });
    /**
     * Arcanite horse armor: the same constructor arguments with ArcaniteArmorMaterial, and the
     * arcanite value 0xFF00FF in its override.
     */
    public static final class_1792 ARCANITE_HORSE_ARMOR = registerItem("arcanite_horse_armor", new class_4059(ArcaniteArmorMaterial.ARCANITE_ARMOR_MATERIAL, class_4059.class_9076.field_47825,false,new class_1792.class_1793().method_7889(1).method_24359())  {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFF00FF));
        }
    });
    /**
     * Ultrinium horse armor: the same arguments with UltriniumArmorMaterial, and 0xFA003F in its
     * override.
     */
    public static final class_1792 ULTRINIUM_HORSE_ARMOR = registerItem("ultrinium_horse_armor", new class_4059(UltriniumArmorMaterial.ULTRINIUM_ARMOR_MATERIAL, class_4059.class_9076.field_47825,false,new class_1792.class_1793().method_7889(1).method_24359())  {
        @Override
        public class_2561 method_7864(class_1799 stack) {
            return class_2561.method_43471(this.method_7866(stack)).method_27694(style -> style.method_36139(0xFA003F));
        }
    });







    /**
     * The shared registration helper. It returns the object that class_2378.method_10230 gives
     * back, and the calling field stores that object. Each call uses the fixed namespace "eb2"
     * with the given name, so every name passed here and in the direct calls above must differ.
     */
    private static class_1792 registerItem(String name, class_1792 item) {
        // Builds the key from "eb2" and name with class_2960.method_60655, then hands it, the item
        // and class_7923.field_41178 to class_2378.method_10230.
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", name), item);

    }
    /**
     * Calling this static method first initializes ModItems if it has not been already, so every
     * field above is registered before the log line runs. The method itself only logs and adds
     * three listeners. Their lambdas run whenever the event fires, not here, and calling this
     * method twice would add each listener twice.
     */
    public static void registerModItems() {
        // Writes one info message through EB2.LOGGER. No item depends on it.
        EB2.LOGGER.info("Registering Mod Items for eb2");
        // The first listener, for class_7706.field_41062, receives the scrap, ingots, sheets and
        // nuggets, the minerals, the cores, the weapon parts and all the templates. A constant
        // that is left out of every listener is still registered but is added to no group here.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register((itemGroup) -> {
            // The adds run in this order, which differs from the order of the field declarations.
            // For example, the scrap comes first, and each tier lists ingot, sheet, then nugget.
            itemGroup.method_45421(ETHEREAL_SCRAP);
            itemGroup.method_45421(ETHERION_INGOT);
            itemGroup.method_45421(ETHERION_SHEET);
            itemGroup.method_45421(ETHERION_NUGGET);
            itemGroup.method_45421(ARCANITE_INGOT);
            itemGroup.method_45421(ARCANITE_SHEET);
            itemGroup.method_45421(ARCANITE_NUGGET);
            itemGroup.method_45421(ULTRINIUM_INGOT);
            itemGroup.method_45421(ULTRINIUM_SHEET);
            itemGroup.method_45421(ULTRINIUM_NUGGET);
            itemGroup.method_45421(CORESTONE);
            itemGroup.method_45421(QUARTZ_SHARD);
            itemGroup.method_45421(RESONITE_CRYSTAL);
            itemGroup.method_45421(CORESTONE_DUST);
            itemGroup.method_45421(ARCAN);
            itemGroup.method_45421(RESONITE_POWDER);

            // The cores are added in tier order and then in the order the named cores were
            // declared, ending with STENTORIAN_CORE.
            itemGroup.method_45421(ETHERION_PHOTONIC_CORE);
            itemGroup.method_45421(ARCANITE_PHOTONIC_CORE);
            itemGroup.method_45421(ULTRINIUM_PHOTONIC_CORE);
            itemGroup.method_45421(PULSAR_CORE);
            itemGroup.method_45421(THUNDEROUS_CORE);
            itemGroup.method_45421(REGAL_CORE);
            itemGroup.method_45421(VERDANT_CORE);
            itemGroup.method_45421(SHINY_CORE);
            itemGroup.method_45421(RESONANT_CORE);
            itemGroup.method_45421(ARMORED_CORE);
            itemGroup.method_45421(STENTORIAN_CORE);
            // The weapon parts are added in pairs, body or grip first, in declaration order.
            itemGroup.method_45421(SNIPE_GRADE_BODY);
            itemGroup.method_45421(SNIPE_BARREL);
            itemGroup.method_45421(SHOTBLASTER_GRADE_BODY);
            itemGroup.method_45421(SHOTBLASTER_BARREL);
            itemGroup.method_45421(STOLI_GRIP);
            itemGroup.method_45421(STOLI_BARREL_ASSEMBLY);
            itemGroup.method_45421(DMND_246_BODY);
            itemGroup.method_45421(DMND_246_BARREL);
            itemGroup.method_45421(RS_11_PULSIMETER_BODY);
            itemGroup.method_45421(RS_11_PULSIMETER_GUIDE_RAILS);
            // The base and upgrade templates of the three tiers and the blank template come before
            // the variant templates, so all four sit together ahead of the twelve tier variants.
            itemGroup.method_45421(ETHERION_BASE_SMITHING_TEMPLATE);
            itemGroup.method_45421(ARCANITE_UPGRADE_SMITHING_TEMPLATE);
            itemGroup.method_45421(ULTRINIUM_UPGRADE_SMITHING_TEMPLATE);
            itemGroup.method_45421(BLANK_FORGING_SMITHING_TEMPLATE);
            itemGroup.method_45421(ETHERION_MARKSMAN_SMITHING_TEMPLATE);
            itemGroup.method_45421(ETHERION_BASTION_SMITHING_TEMPLATE);
            itemGroup.method_45421(ETHERION_VANGUARD_SMITHING_TEMPLATE);
            itemGroup.method_45421(ETHERION_RECON_SMITHING_TEMPLATE);
            itemGroup.method_45421(ARCANITE_MARKSMAN_SMITHING_TEMPLATE);
            itemGroup.method_45421(ARCANITE_BASTION_SMITHING_TEMPLATE);
            itemGroup.method_45421(ARCANITE_VANGUARD_SMITHING_TEMPLATE);
            itemGroup.method_45421(ARCANITE_RECON_SMITHING_TEMPLATE);
            itemGroup.method_45421(ULTRINIUM_MARKSMAN_SMITHING_TEMPLATE);
            itemGroup.method_45421(ULTRINIUM_BASTION_SMITHING_TEMPLATE);
            itemGroup.method_45421(ULTRINIUM_VANGUARD_SMITHING_TEMPLATE);
            itemGroup.method_45421(ULTRINIUM_RECON_SMITHING_TEMPLATE);


        });
        // The second listener, for class_7706.field_40202, receives all twenty-four weapons, the
        // armor, the shields, the horse armor and the twelve ammo items.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register((itemGroup) -> {
            itemGroup.method_45421(THUNDERSTRIKE);
            itemGroup.method_45421(THE_VINDICATOR);
            itemGroup.method_45421(RESONANT_SHOTBLASTER);
            itemGroup.method_45421(SONOROUS_SHOTBLASTER);
            itemGroup.method_45421(GOLEMS_FIST);
            itemGroup.method_45421(PIGLIN_DEADSHOT);
            itemGroup.method_45421(DMND_246);
            itemGroup.method_45421(RS_11_PULSIMETER);


            // The arcanite weapons follow the base tier in the same eight-weapon order, and the
            // ultrinium block below repeats that order.
            itemGroup.method_45421(THUNDERSTRIKE_ARCANITE);
            itemGroup.method_45421(THE_VINDICATOR_ARCANITE);
            itemGroup.method_45421(RESONANT_SHOTBLASTER_ARCANITE);
            itemGroup.method_45421(SONOROUS_SHOTBLASTER_ARCANITE);
            itemGroup.method_45421(GOLEMS_FIST_ARCANITE);
            itemGroup.method_45421(PIGLIN_DEADSHOT_ARCANITE);
            itemGroup.method_45421(DMND_246_ARCANITE);
            itemGroup.method_45421(RS_11_PULSIMETER_ARCANITE);

            // Ultrinium weapons, in the same eight-weapon order.
            itemGroup.method_45421(THUNDERSTRIKE_ULTRINIUM);
            itemGroup.method_45421(THE_VINDICATOR_ULTRINIUM);
            itemGroup.method_45421(RESONANT_SHOTBLASTER_ULTRINIUM);
            itemGroup.method_45421(SONOROUS_SHOTBLASTER_ULTRINIUM);
            itemGroup.method_45421(GOLEMS_FIST_ULTRINIUM);
            itemGroup.method_45421(PIGLIN_DEADSHOT_ULTRINIUM);
            itemGroup.method_45421(DMND_246_ULTRINIUM);
            itemGroup.method_45421(RS_11_PULSIMETER_ULTRINIUM);



            // Each tier adds four helmet variants, then its chestplate, leggings and boots, tier
            // after tier, matching the declaration order.
            itemGroup.method_45421(ETHERION_MARKSMAN_HELMET);
            itemGroup.method_45421(ETHERION_BASTION_HELMET);
            itemGroup.method_45421(ETHERION_VANGUARD_HELMET);
            itemGroup.method_45421(ETHERION_RECON_HELMET);
            itemGroup.method_45421(ETHERION_CHESTPLATE);
            itemGroup.method_45421(ETHERION_LEGGINGS);
            itemGroup.method_45421(ETHERION_BOOTS);
            itemGroup.method_45421(ARCANITE_MARKSMAN_HELMET);
            itemGroup.method_45421(ARCANITE_BASTION_HELMET);
            itemGroup.method_45421(ARCANITE_VANGUARD_HELMET);
            itemGroup.method_45421(ARCANITE_RECON_HELMET);
            itemGroup.method_45421(ARCANITE_CHESTPLATE);
            itemGroup.method_45421(ARCANITE_LEGGINGS);
            itemGroup.method_45421(ARCANITE_BOOTS);
            itemGroup.method_45421(ULTRINIUM_MARKSMAN_HELMET);
            itemGroup.method_45421(ULTRINIUM_BASTION_HELMET);
            itemGroup.method_45421(ULTRINIUM_VANGUARD_HELMET);
            itemGroup.method_45421(ULTRINIUM_RECON_HELMET);
            itemGroup.method_45421(ULTRINIUM_CHESTPLATE);
            itemGroup.method_45421(ULTRINIUM_LEGGINGS);
            itemGroup.method_45421(ULTRINIUM_BOOTS);
            // The shields follow the armor in tier order, then the horse armor.
            itemGroup.method_45421(ETHERION_SHIELD);
            itemGroup.method_45421(ARCANITE_SHIELD);
            itemGroup.method_45421(ULTRINIUM_SHIELD);
            // Horse armor in etherion, arcanite, ultrinium order.
            itemGroup.method_45421(ETHERION_HORSE_ARMOR);
            itemGroup.method_45421(ARCANITE_HORSE_ARMOR);
            itemGroup.method_45421(ULTRINIUM_HORSE_ARMOR);

            // The ammo is grouped by kind first and then by grade within each kind.
            itemGroup.method_45421(SHOTBLASTER_AMMO_ETHERION_GRADE);
            itemGroup.method_45421(SHOTBLASTER_AMMO_ARCANITE_GRADE);
            itemGroup.method_45421(SHOTBLASTER_AMMO_ULTRINIUM_GRADE);
            itemGroup.method_45421(SNIPE_AMMO_ETHERION_GRADE);
            itemGroup.method_45421(SNIPE_AMMO_ARCANITE_GRADE);
            itemGroup.method_45421(SNIPE_AMMO_ULTRINIUM_GRADE);
            itemGroup.method_45421(STOLI_AMMO_ETHERION_GRADE);
            itemGroup.method_45421(STOLI_AMMO_ARCANITE_GRADE);
            itemGroup.method_45421(STOLI_AMMO_ULTRINIUM_GRADE);
            itemGroup.method_45421(HEAVY_AMMO_ETHERION_GRADE);
            itemGroup.method_45421(HEAVY_AMMO_ARCANITE_GRADE);
            itemGroup.method_45421(HEAVY_AMMO_ULTRINIUM_GRADE);
        });


        // The third listener, for class_7706.field_41060, receives the twelve tools, the hammer
        // and wrench, and the four discs.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register((itemGroup) -> {
            itemGroup.method_45421(ETHERION_PICKAXE);
            itemGroup.method_45421(ETHERION_AXE);
            itemGroup.method_45421(ETHERION_SHOVEL);
            itemGroup.method_45421(ETHERION_HOE);
            itemGroup.method_45421(ARCANITE_PICKAXE);
            itemGroup.method_45421(ARCANITE_AXE);
            itemGroup.method_45421(ARCANITE_SHOVEL);
            itemGroup.method_45421(ARCANITE_HOE);
            itemGroup.method_45421(ULTRINIUM_PICKAXE);
            itemGroup.method_45421(ULTRINIUM_AXE);
            itemGroup.method_45421(ULTRINIUM_SHOVEL);
            itemGroup.method_45421(ULTRINIUM_HOE);


            // The hammer and wrench come after all the tier tools.
            itemGroup.method_45421(ETHEREAL_FORGING_HAMMER);
            itemGroup.method_45421(ETHEREAL_WRENCH);



            // The discs are added last, and their order here differs from the order of their
            // declarations only in being listed as declared.
            itemGroup.method_45421(BLASTER_BATTLE_2_MUSIC_DISC);
            itemGroup.method_45421(BLASTER_BATTLE_MUSIC_DISC);
            itemGroup.method_45421(THE_HERO_MUSIC_DISC);
            itemGroup.method_45421(ETHERION_MUSIC_DISC);
        });


    }



}

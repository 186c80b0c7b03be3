/*
 * Builds and registers every eb2 item as a static constant of ModItems, then places each one into
 * one of three vanilla creative item groups. Each field initializer builds an item from a
 * class_1792.class_1793 settings chain and registers it, either through registerItem, through
 * registerAmmo or with a direct class_2378.method_10230 call, then stores the returned item.
 * Because the fields are static, the registrations run once, in declaration order, when the class
 * is first initialized. Calling registerModItems triggers that initialization before its body logs
 * and attaches three ItemGroupEvents listeners. Those listeners only read the finished fields, and
 * every registered field is added to exactly one group.
 */
package net.zalreren.eb2.item;

import net.zalreren.eb2.EB2;
import net.zalreren.eb2.ammunition.AmmoCaliber;
import net.zalreren.eb2.ammunition.AmmoSpecialization;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeTemplateItem;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeTier;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeType;
import net.zalreren.eb2.item.custom.EtherealPersonalAssistantDeviceItem;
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
 * Never instantiated: it serves as a namespace for the item constants, the two private
 * registration helpers and registerModItems. Declaration order fixes only the order of registry
 * insertion. Inside the creative groups, items appear in the order the listeners in
 * registerModItems add them, which differs from field order in several places. Static initializers
 * run top to bottom, so an initializer must not read a field declared below it; that field would
 * still be null at that point.
 */
public class ModItems {

    /**
     * Most styled items in the class follow the pattern shown here. The registered object is a
     * one-off anonymous subclass whose method_7864 wraps the stack's method_7866 key in
     * method_43471 and applies a style built from a single int. The int 46814 marks the etherion
     * family and is repeated by hand on every etherion-named item that has an override, and also
     * on the resonite items, hammer, wrench and personal assistant device. Changing the family's
     * look means editing each copy.
     */
    public static final class_1792 ETHERION_INGOT = registerItem("etherion_ingot",
            new class_1792(new class_1792.class_1793().method_24359()) {
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    // The translated words still come from the translation key returned by
                    // method_7866(stack); only the style changes. The lambda receives the base
                    // style and returns the one to use, so any other style properties already set
                    // are kept unless method_36139 replaces them.
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });
    /**
     * Built the same way as the ingot, including method_24359() on the settings. All three ingots,
     * nuggets and sheets share that call, while the corestone, resonite and core items further
     * down leave it out.
     */
    public static final class_1792 ETHERION_NUGGET = registerItem("etherion_nugget",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });

    /**
     * Arcanite-named items that override method_7864 all pass 0xFF00FF instead of 46814. The
     * arcanite tools, weapons and shield have no override in this class, so this value does not
     * reach them.
     */
    public static final class_1792 ARCANITE_INGOT = registerItem("arcanite_ingot",
            new class_1792(new class_1792.class_1793().method_24359()) {
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(0xFF00FF));
                }
            });

    public static final class_1792 ARCANITE_NUGGET = registerItem("arcanite_nugget",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(0xFF00FF));
                }
            });


    /**
     * Ultrinium-named items with an override all pass 16384063, the third family value after 46814
     * and 0xFF00FF. The ingot, nugget, sheet, photonic core, templates, worn armor and horse armor
     * repeat it independently.
     */
    public static final class_1792 ULTRINIUM_INGOT = registerItem("ultrinium_ingot",
            new class_1792(new class_1792.class_1793().method_24359()) {
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(16384063));
                }
            });
    public static final class_1792 ULTRINIUM_NUGGET = registerItem("ultrinium_nugget",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(16384063));
                }
            });

    /**
     * The three sheets differ from their ingots only by id, and each copies its family's style
     * int.
     */
    public static final class_1792 ETHERION_SHEET = registerItem("etherion_sheet",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });
    public static final class_1792 ARCANITE_SHEET = registerItem("arcanite_sheet",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(0xFF00FF));
                }
            });
    public static final class_1792 ULTRINIUM_SHEET = registerItem("ultrinium_sheet",
            new class_1792(new class_1792.class_1793().method_24359()) {
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(16384063));
                }
            });


    /**
     * The only item styled with 11393254. It is also the first entry added to the field_41062
     * group, ahead of the metals.
     */
    public static final class_1792 ETHEREAL_SCRAP = registerItem("ethereal_scrap",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(11393254));
                }
            });
    /**
     * Corestone and its dust share 14794457. Unlike the metal items, their settings are a bare
     * class_1792.class_1793() without method_24359(), and ARCAN and RESONITE_POWDER below are
     * built the same way.
     */
    public static final class_1792 CORESTONE = registerItem("corestone",
            new class_1792(new class_1792.class_1793()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(14794457));
                }
            });
    public static final class_1792 CORESTONE_DUST = registerItem("corestone_dust",
            new class_1792(new class_1792.class_1793()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(14794457));
                }
            });
    /**
     * Styled with 11112610, which no other item in the class uses.
     */
    public static final class_1792 ARCAN = registerItem("arcan",
            new class_1792(new class_1792.class_1793()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(11112610));
                }
            });
    /**
     * Uses 46814, so the resonite powder and crystal take the etherion family's style rather than
     * a value of their own.
     */
    public static final class_1792 RESONITE_POWDER = registerItem("resonite_powder",
            new class_1792(new class_1792.class_1793()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });

    /**
     * A plain class_1792 with no method_7864 override and no method_24359(). Its name therefore
     * uses the default behavior of class_1792, unlike the styled raw materials it is listed with.
     */
    public static final class_1792 QUARTZ_SHARD = registerItem("quartz_shard",
            new class_1792(new class_1792.class_1793()));

    /**
     * Same construction as RESONITE_POWDER, including the shared 46814 style int.
     */
    public static final class_1792 RESONITE_CRYSTAL = registerItem("resonite_crystal",
            new class_1792(new class_1792.class_1793()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });

    /**
     * The three photonic cores are the only raw components here whose settings call
     * method_7889(1), and they do not call method_24359(). They differ from each other only in id
     * and family style int.
     */
    public static final class_1792 ETHERION_PHOTONIC_CORE = registerItem("etherion_photonic_core",
            new class_1792(new class_1792.class_1793().method_7889(1)){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });
    public static final class_1792 ARCANITE_PHOTONIC_CORE = registerItem("arcanite_photonic_core",
            new class_1792(new class_1792.class_1793().method_7889(1)){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(0xFF00FF));
                }
            });
    public static final class_1792 ULTRINIUM_PHOTONIC_CORE = registerItem("ultrinium_photonic_core",
            new class_1792(new class_1792.class_1793().method_7889(1)){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(16384063));
                }
            });

    /**
     * Each of the seven styled cores has its own distinct int: 14423100, 14390099, 15122058,
     * 26447, 0xFFFF, 10585024 and 6382953, for pulsar, thunderous, regal, verdant, shiny, resonant
     * and armored. None of these ints is shared with any other item.
     */
    public static final class_1792 PULSAR_CORE = registerItem("pulsar_core",
            new class_1792(new class_1792.class_1793()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(14423100));
                }
            });
    public static final class_1792 THUNDEROUS_CORE = registerItem("thunderous_core",
            new class_1792(new class_1792.class_1793()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(14390099));
                }
            });
    public static final class_1792 REGAL_CORE = registerItem("regal_core",
            new class_1792(new class_1792.class_1793()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(15122058));
                }
            });
    public static final class_1792 VERDANT_CORE = registerItem("verdant_core",
            new class_1792(new class_1792.class_1793()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(26447));
                }
            });
    public static final class_1792 SHINY_CORE = registerItem("shiny_core",
            new class_1792(new class_1792.class_1793()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(0xFFFF));
                }
            });
    public static final class_1792 RESONANT_CORE = registerItem("resonant_core",
            new class_1792(new class_1792.class_1793()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(10585024));
                }
            });
    public static final class_1792 ARMORED_CORE = registerItem("armored_core",
            new class_1792(new class_1792.class_1793()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(6382953));
                }
            });
    /**
     * A plain class_1792 with neither an override nor method_24359(). It is the one core whose
     * name is not restyled here.
     */
    public static final class_1792 STENTORIAN_CORE = registerItem("stentorian_core",
            new class_1792(new class_1792.class_1793()));

    /**
     * Ordinary class_1792 instances with the etherion style. The five etherion templates differ
     * from each other only by the variant word in the id.
     */
    public static final class_1792 ETHERION_BASE_SMITHING_TEMPLATE = registerItem("etherion_base_smithing_template",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });

    /**
     * The marksman, bastion, vanguard and recon template ids repeat across all three metals,
     * mirroring the four helmet variants defined further down.
     */
    public static final class_1792 ETHERION_MARKSMAN_SMITHING_TEMPLATE = registerItem("etherion_marksman_smithing_template",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });
    public static final class_1792 ETHERION_BASTION_SMITHING_TEMPLATE = registerItem("etherion_bastion_smithing_template",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });
    public static final class_1792 ETHERION_VANGUARD_SMITHING_TEMPLATE = registerItem("etherion_vanguard_smithing_template",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });
    public static final class_1792 ETHERION_RECON_SMITHING_TEMPLATE = registerItem("etherion_recon_smithing_template",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });

    /**
     * The arcanite and ultrinium families call their fifth template "upgrade" where etherion calls
     * it "base". Code that looks templates up by id must use those exact words.
     */
    public static final class_1792 ARCANITE_UPGRADE_SMITHING_TEMPLATE = registerItem("arcanite_upgrade_smithing_template",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(0xFF00FF));
                }
            });

    public static final class_1792 ARCANITE_MARKSMAN_SMITHING_TEMPLATE = registerItem("arcanite_marksman_smithing_template",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(0xFF00FF));
                }
            });
    public static final class_1792 ARCANITE_BASTION_SMITHING_TEMPLATE = registerItem("arcanite_bastion_smithing_template",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(0xFF00FF));
                }
            });
    public static final class_1792 ARCANITE_VANGUARD_SMITHING_TEMPLATE = registerItem("arcanite_vanguard_smithing_template",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(0xFF00FF));
                }
            });
    public static final class_1792 ARCANITE_RECON_SMITHING_TEMPLATE = registerItem("arcanite_recon_smithing_template",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(0xFF00FF));
                }
            });

    /**
     * The ultrinium upgrade template, styled with the ultrinium int like the four ultrinium
     * variant templates that follow.
     */
    public static final class_1792 ULTRINIUM_UPGRADE_SMITHING_TEMPLATE = registerItem("ultrinium_upgrade_smithing_template",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(16384063));
                }
            });

    public static final class_1792 ULTRINIUM_MARKSMAN_SMITHING_TEMPLATE = registerItem("ultrinium_marksman_smithing_template",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(16384063));
                }
            });
    public static final class_1792 ULTRINIUM_BASTION_SMITHING_TEMPLATE = registerItem("ultrinium_bastion_smithing_template",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(16384063));
                }
            });
    public static final class_1792 ULTRINIUM_VANGUARD_SMITHING_TEMPLATE = registerItem("ultrinium_vanguard_smithing_template",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(16384063));
                }
            });
    public static final class_1792 ULTRINIUM_RECON_SMITHING_TEMPLATE = registerItem("ultrinium_recon_smithing_template",
            new class_1792(new class_1792.class_1793().method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(16384063));
                }
            });
    /**
     * The only smithing template without method_24359() and without a style override.
     */
    public static final class_1792 BLANK_FORGING_SMITHING_TEMPLATE = registerItem("blank_forging_smithing_template",
            new class_1792(new class_1792.class_1793()));


    /**
     * Registered with class_2378.method_10230 and class_2960.method_60655("eb2", …) written out in
     * full. That is the same call registerItem makes, so the result equals
     * registerItem("ethereal_forging_hammer", …). EtherealForgingHammer and the weapon, tool and
     * shield classes below are used without imports, so Java resolves them within
     * net.zalreren.eb2.item.
     */
    public static final class_1792 ETHEREAL_FORGING_HAMMER = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("eb2", "ethereal_forging_hammer"),
            new EtherealForgingHammer(new class_1792.class_1793().method_7889(1).method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });
    /**
     * The wrench's settings are a bare class_1792.class_1793(), so unlike the hammer it has
     * neither method_7889(1) nor method_24359(). EtherealWrenchItem is imported from the custom
     * subpackage.
     */
    public static final class_1792 ETHEREAL_WRENCH = registerItem("ethereal_wrench",
            new EtherealWrenchItem(new class_1792.class_1793()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });

    /**
     * The unsuffixed weapon tier. Each of the eight weapons gets method_7889(1), method_24359()
     * and a method_7895 value. The first six step down by 50 from 650 to 400, and DMND_246 and
     * RS_11_PULSIMETER break the pattern at 750 and 800. The weapons have no method_7864 overrides
     * here.
     */
    public static final class_1792 THUNDERSTRIKE = registerItem("thunderstrike",
            new ThunderstrikeItem(new class_1792.class_1793().method_7889(1).method_7895(650).method_24359()));
    public static final class_1792 THE_VINDICATOR = registerItem("the_vindicator",
            new TheVindicatorItem(new class_1792.class_1793().method_7889(1).method_7895(600).method_24359()));
    public static final class_1792 RESONANT_SHOTBLASTER = registerItem("resonant_shotblaster",
            new ResonantShotblasterItem(new class_1792.class_1793().method_7889(1).method_7895(550).method_24359()));
    public static final class_1792 SONOROUS_SHOTBLASTER = registerItem("sonorous_shotblaster",
            new SonorousShotblasterItem(new class_1792.class_1793().method_7889(1).method_7895(500).method_24359()));
    public static final class_1792 GOLEMS_FIST = registerItem("golems_fist",
            new GolemsFistItem(new class_1792.class_1793().method_7889(1).method_7895(450).method_24359()));
    public static final class_1792 PIGLIN_DEADSHOT = registerItem("piglin_deadshot",
            new PiglinDeadshotItem(new class_1792.class_1793().method_7889(1).method_7895(400).method_24359()));
    /**
     * DMND_246 and RS_11_PULSIMETER are the two highest method_7895 values in every weapon tier.
     * In each tier their values are 1.5 and 1.6 times the THUNDERSTRIKE value for the same tier.
     */
    public static final class_1792 DMND_246 = registerItem("dmnd_246",
            new DMND246Item(new class_1792.class_1793().method_7889(1).method_7895(750).method_24359()));

    /**
     * Listed last in each weapon tier both here and in the field_40202 listener. It also has its
     * own body and guide-rail parts further down.
     */
    public static final class_1792 RS_11_PULSIMETER = registerItem("rs_11_pulsimeter",
            new RS11PulsimeterItem(new class_1792.class_1793().method_7889(1).method_7895(800).method_24359()));

    /**
     * Every arcanite weapon's method_7895 value is exactly twice its unsuffixed counterpart. For
     * example, THUNDERSTRIKE 650 becomes 1300, PIGLIN_DEADSHOT 400 becomes 800, DMND_246 750
     * becomes 1500 and RS_11_PULSIMETER 800 becomes 1600.
     */
    public static final class_1792 THUNDERSTRIKE_ARCANITE = registerItem("thunderstrike_arcanite",
            new ThunderstrikeArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(1300).method_24359()));
    public static final class_1792 THE_VINDICATOR_ARCANITE = registerItem("the_vindicator_arcanite",
            new TheVindicatorArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(1200).method_24359()));
    public static final class_1792 RESONANT_SHOTBLASTER_ARCANITE = registerItem("resonant_shotblaster_arcanite",
            new ResonantShotblasterArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(1100).method_24359()));
    public static final class_1792 SONOROUS_SHOTBLASTER_ARCANITE = registerItem("sonorous_shotblaster_arcanite",
            new SonorousShotblasterArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(1000).method_24359()));
    public static final class_1792 GOLEMS_FIST_ARCANITE = registerItem("golems_fist_arcanite",
            new GolemsFistArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(900).method_24359()));
    public static final class_1792 PIGLIN_DEADSHOT_ARCANITE = registerItem("piglin_deadshot_arcanite",
            new PiglinDeadshotArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(800).method_24359()));
    public static final class_1792 DMND_246_ARCANITE = registerItem("dmnd_246_arcanite",
            new DMND246ArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(1500).method_24359()));
    public static final class_1792 RS_11_PULSIMETER_ARCANITE = registerItem("rs_11_pulsimeter_arcanite",
            new RS11PulsimeterArcaniteItem(new class_1792.class_1793().method_7889(1).method_7895(1600).method_24359()));



    /**
     * Every ultrinium weapon's method_7895 value is exactly three times the unsuffixed one: 650
     * becomes 1950, 450 becomes 1350, 750 becomes 2250 and 800 becomes 2400. The ratio holds for
     * all eight rows, so a weapon with base value N sits at 2N and 3N in the higher tiers.
     */
    public static final class_1792 THUNDERSTRIKE_ULTRINIUM = registerItem("thunderstrike_ultrinium",
            new ThunderstrikeUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(1950).method_24359()));
    public static final class_1792 THE_VINDICATOR_ULTRINIUM = registerItem("the_vindicator_ultrinium",
            new TheVindicatorUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(1800).method_24359()));
    public static final class_1792 RESONANT_SHOTBLASTER_ULTRINIUM = registerItem("resonant_shotblaster_ultrinium",
            new ResonantShotblasterUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(1650).method_24359()));
    public static final class_1792 SONOROUS_SHOTBLASTER_ULTRINIUM = registerItem("sonorous_shotblaster_ultrinium",
            new SonorousShotblasterUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(1500).method_24359()));
    public static final class_1792 GOLEMS_FIST_ULTRINIUM = registerItem("golems_fist_ultrinium",
            new GolemsFistUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(1350).method_24359()));
    public static final class_1792 PIGLIN_DEADSHOT_ULTRINIUM = registerItem("piglin_deadshot_ultrinium",
            new PiglinDeadshotUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(1200).method_24359()));
    public static final class_1792 DMND_246_ULTRINIUM = registerItem("dmnd_246_ultrinium",
            new DMND246UltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(2250).method_24359()));
    public static final class_1792 RS_11_PULSIMETER_ULTRINIUM = registerItem("rs_11_pulsimeter_ultrinium",
            new RS11PulsimeterUltriniumItem(new class_1792.class_1793().method_7889(1).method_7895(2400).method_24359()));

    /**
     * Twenty-eight ammo items form the full grid of four AmmoCaliber values (STOLI, SNIPE,
     * SHOTBLASTER, HEAVY) and seven AmmoSpecialization values. Each id is the caliber word, then
     * "_ammo_", then the specialization word. Within each caliber block the specializations appear
     * in one fixed order, and the field_40202 listener repeats that order.
     */
    public static final class_1792 STOLI_AMMO_STANDARD = registerAmmo("stoli_ammo_standard", AmmoCaliber.STOLI, AmmoSpecialization.STANDARD);
    public static final class_1792 STOLI_AMMO_INCENDIARY = registerAmmo("stoli_ammo_incendiary", AmmoCaliber.STOLI, AmmoSpecialization.INCENDIARY);
    /**
     * The id uses "cryo" while the enum constant is CRYOGENIC. This is the only specialization
     * whose id word differs from its constant name, and it recurs for every caliber. Anything that
     * finds these items by registry id must use the short spelling.
     */
    public static final class_1792 STOLI_AMMO_CRYO = registerAmmo("stoli_ammo_cryo", AmmoCaliber.STOLI, AmmoSpecialization.CRYOGENIC);
    public static final class_1792 STOLI_AMMO_PENETRATOR = registerAmmo("stoli_ammo_penetrator", AmmoCaliber.STOLI, AmmoSpecialization.PENETRATOR);
    public static final class_1792 STOLI_AMMO_DISRUPTOR = registerAmmo("stoli_ammo_disruptor", AmmoCaliber.STOLI, AmmoSpecialization.DISRUPTOR);
    public static final class_1792 STOLI_AMMO_PURIFIER = registerAmmo("stoli_ammo_purifier", AmmoCaliber.STOLI, AmmoSpecialization.PURIFIER);
    public static final class_1792 STOLI_AMMO_OVERCHARGED = registerAmmo("stoli_ammo_overcharged", AmmoCaliber.STOLI, AmmoSpecialization.OVERCHARGED);
    public static final class_1792 SNIPE_AMMO_STANDARD = registerAmmo("snipe_ammo_standard", AmmoCaliber.SNIPE, AmmoSpecialization.STANDARD);
    public static final class_1792 SNIPE_AMMO_INCENDIARY = registerAmmo("snipe_ammo_incendiary", AmmoCaliber.SNIPE, AmmoSpecialization.INCENDIARY);
    public static final class_1792 SNIPE_AMMO_CRYO = registerAmmo("snipe_ammo_cryo", AmmoCaliber.SNIPE, AmmoSpecialization.CRYOGENIC);
    public static final class_1792 SNIPE_AMMO_PENETRATOR = registerAmmo("snipe_ammo_penetrator", AmmoCaliber.SNIPE, AmmoSpecialization.PENETRATOR);
    public static final class_1792 SNIPE_AMMO_DISRUPTOR = registerAmmo("snipe_ammo_disruptor", AmmoCaliber.SNIPE, AmmoSpecialization.DISRUPTOR);
    public static final class_1792 SNIPE_AMMO_PURIFIER = registerAmmo("snipe_ammo_purifier", AmmoCaliber.SNIPE, AmmoSpecialization.PURIFIER);
    public static final class_1792 SNIPE_AMMO_OVERCHARGED = registerAmmo("snipe_ammo_overcharged", AmmoCaliber.SNIPE, AmmoSpecialization.OVERCHARGED);
    public static final class_1792 SHOTBLASTER_AMMO_STANDARD = registerAmmo("shotblaster_ammo_standard", AmmoCaliber.SHOTBLASTER, AmmoSpecialization.STANDARD);
    public static final class_1792 SHOTBLASTER_AMMO_INCENDIARY = registerAmmo("shotblaster_ammo_incendiary", AmmoCaliber.SHOTBLASTER, AmmoSpecialization.INCENDIARY);
    public static final class_1792 SHOTBLASTER_AMMO_CRYO = registerAmmo("shotblaster_ammo_cryo", AmmoCaliber.SHOTBLASTER, AmmoSpecialization.CRYOGENIC);
    public static final class_1792 SHOTBLASTER_AMMO_PENETRATOR = registerAmmo("shotblaster_ammo_penetrator", AmmoCaliber.SHOTBLASTER, AmmoSpecialization.PENETRATOR);
    public static final class_1792 SHOTBLASTER_AMMO_DISRUPTOR = registerAmmo("shotblaster_ammo_disruptor", AmmoCaliber.SHOTBLASTER, AmmoSpecialization.DISRUPTOR);
    public static final class_1792 SHOTBLASTER_AMMO_PURIFIER = registerAmmo("shotblaster_ammo_purifier", AmmoCaliber.SHOTBLASTER, AmmoSpecialization.PURIFIER);
    public static final class_1792 SHOTBLASTER_AMMO_OVERCHARGED = registerAmmo("shotblaster_ammo_overcharged", AmmoCaliber.SHOTBLASTER, AmmoSpecialization.OVERCHARGED);
    public static final class_1792 HEAVY_AMMO_STANDARD = registerAmmo("heavy_ammo_standard", AmmoCaliber.HEAVY, AmmoSpecialization.STANDARD);
    public static final class_1792 HEAVY_AMMO_INCENDIARY = registerAmmo("heavy_ammo_incendiary", AmmoCaliber.HEAVY, AmmoSpecialization.INCENDIARY);
    public static final class_1792 HEAVY_AMMO_CRYO = registerAmmo("heavy_ammo_cryo", AmmoCaliber.HEAVY, AmmoSpecialization.CRYOGENIC);
    public static final class_1792 HEAVY_AMMO_PENETRATOR = registerAmmo("heavy_ammo_penetrator", AmmoCaliber.HEAVY, AmmoSpecialization.PENETRATOR);
    public static final class_1792 HEAVY_AMMO_DISRUPTOR = registerAmmo("heavy_ammo_disruptor", AmmoCaliber.HEAVY, AmmoSpecialization.DISRUPTOR);
    public static final class_1792 HEAVY_AMMO_PURIFIER = registerAmmo("heavy_ammo_purifier", AmmoCaliber.HEAVY, AmmoSpecialization.PURIFIER);
    public static final class_1792 HEAVY_AMMO_OVERCHARGED = registerAmmo("heavy_ammo_overcharged", AmmoCaliber.HEAVY, AmmoSpecialization.OVERCHARGED);

    /**
     * Weapon parts are plain class_1792 instances with method_24359() and no style override. They
     * come in pairs per weapon family: body and barrel, grip and barrel assembly, or body and
     * guide rails. The field_41062 listener adds each pair together.
     */
    public static final class_1792 SNIPE_GRADE_BODY = registerItem("snipe_grade_body",
            new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 SNIPE_BARREL = registerItem("snipe_barrel",
            new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 SHOTBLASTER_GRADE_BODY = registerItem("shotblaster_grade_body",
            new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 SHOTBLASTER_BARREL = registerItem("shotblaster_barrel",
            new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 STOLI_GRIP = registerItem("stoli_grip",
            new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 STOLI_BARREL_ASSEMBLY = registerItem("stoli_barrel_assembly",
            new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 DMND_246_BODY = registerItem("dmnd_246_body",
            new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 DMND_246_BARREL = registerItem("dmnd_246_barrel",
            new class_1792(new class_1792.class_1793().method_24359()));

    /**
     * The RS_11_PULSIMETER pair uses guide rails where the other families have a barrel. These are
     * the last weapon parts added to the field_41062 group.
     */
    public static final class_1792 RS_11_PULSIMETER_BODY = registerItem("rs_11_pulsimeter_body",
            new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 RS_11_PULSIMETER_GUIDE_RAILS = registerItem("rs_11_pulsimeter_guide_rails",
            new class_1792(new class_1792.class_1793().method_24359()));

    /**
     * Builds each ammo item as a BlasterAmmoItem carrying its caliber and specialization, with
     * settings method_7889(64) and method_24359(), and registers it through registerItem. The ammo
     * fields above can call it even though it is declared below them, because static methods are
     * usable as soon as class initialization starts. Only reading a not-yet-initialized static
     * field would yield null.
     */
    private static class_1792 registerAmmo(String name, AmmoCaliber caliber, AmmoSpecialization specialization) {
        return registerItem(name,
                new BlasterAmmoItem(caliber, specialization, new class_1792.class_1793().method_7889(64).method_24359()));
    }



    /**
     * Each disc passes a ModSounds key to method_60745 and also sets method_7889(1),
     * method_24359() and method_7894(class_1814.field_8904). Reading the static ModSounds key here
     * initializes ModSounds if that has not happened yet, so its keys are in place before the disc
     * is built.
     */
    public static final class_1792 BLASTER_BATTLE_2_MUSIC_DISC = registerItem("blaster_battle_2_music_disc",
            new class_1792(new class_1792.class_1793().method_60745(ModSounds.BLASTER_BATTLE_2_KEY).method_7889(1).method_24359().method_7894(class_1814.field_8904))
    );

    public static final class_1792 BLASTER_BATTLE_MUSIC_DISC = registerItem("blaster_battle_music_disc",
            new class_1792(new class_1792.class_1793().method_60745(ModSounds.BLASTER_BATTLE_KEY).method_7889(1).method_24359().method_7894(class_1814.field_8904))
    );

    public static final class_1792 THE_HERO_MUSIC_DISC = registerItem("the_hero_music_disc",
            new class_1792(new class_1792.class_1793().method_60745(ModSounds.THE_HERO_KEY).method_7889(1).method_24359().method_7894(class_1814.field_8904))
    );
    /**
     * The four discs share the same settings chain apart from the ModSounds key. A new disc only
     * needs a new key and id, plus a matching method_45421 call in the field_41060 listener.
     */
    public static final class_1792 ETHERION_MUSIC_DISC = registerItem("etherion_music_disc",
            new class_1792(new class_1792.class_1793().method_60745(ModSounds.ETHERION_KEY).method_7889(1).method_24359().method_7894(class_1814.field_8904))
    );



    /**
     * Tools register through class_2378.method_10230 directly, exactly as the hammer does. Each
     * passes the same material INSTANCE to its own constructor and to method_57346 of the matching
     * vanilla class. The result of method_57346 is fed into method_57348 on the settings, so the
     * material must match in both places. Within a tier the pickaxe and shovel take identical
     * float pairs, here (3.0F, -2.5F).
     */
    public static final class_1792 ETHERION_PICKAXE = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("eb2", "etherion_pickaxe"),
            new EtherionPickaxeItem(EtherionToolMaterial.INSTANCE, new class_1792.class_1793().method_7889(1).method_24359().method_57348(class_1810.method_57346(EtherionToolMaterial.INSTANCE, 3.0F, -2.5F))));
    /**
     * The axe's pair is (7.0F, -2.8F). Across the tiers, its first float rises by 2.0 each step
     * (7.0, 9.0, 11.0) and its second by 0.2 (-2.8, -2.6, -2.4).
     */
    public static final class_1792 ETHERION_AXE = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("eb2", "etherion_axe"),
            new EtherionAxeItem(EtherionToolMaterial.INSTANCE, new class_1792.class_1793().method_7889(1).method_24359().method_57348(class_1743.method_57346(EtherionToolMaterial.INSTANCE, 7.0F, -2.8F))));
    public static final class_1792 ETHERION_SHOVEL = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("eb2", "etherion_shovel"),
            new EtherionShovelItem(EtherionToolMaterial.INSTANCE, new class_1792.class_1793().method_7889(1).method_24359().method_57348(class_1821.method_57346(EtherionToolMaterial.INSTANCE, 3.0F, -2.5F))));
    /**
     * The hoe keeps -4.0F as its first float in every tier, and only the second float changes per
     * tier: 8.5F here, 9.0F for arcanite and 9.5F for ultrinium. Its argument pattern differs from
     * the other three tools, which start with the positive float.
     */
    public static final class_1792 ETHERION_HOE = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("eb2", "etherion_hoe"),
            new EtherionHoeItem(EtherionToolMaterial.INSTANCE, new class_1792.class_1793().method_7889(1).method_24359().method_57348(class_1794.method_57346(EtherionToolMaterial.INSTANCE, -4.0F, 8.5F))));




    /**
     * Compared with etherion, the arcanite pickaxe and shovel pair moves from (3.0F, -2.5F) to
     * (3.5F, -2.3F). Both tools still share one pair, and ArcaniteToolMaterial.INSTANCE replaces
     * the etherion material in both the constructor and method_57346.
     */
    public static final class_1792 ARCANITE_PICKAXE = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("eb2", "arcanite_pickaxe"),
            new ArcanitePickaxeItem(ArcaniteToolMaterial.INSTANCE, new class_1792.class_1793().method_7889(1).method_24359().method_57348(class_1810.method_57346(ArcaniteToolMaterial.INSTANCE, 3.5F, -2.3F))));
    public static final class_1792 ARCANITE_AXE = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("eb2", "arcanite_axe"),
            new ArcaniteAxeItem(ArcaniteToolMaterial.INSTANCE, new class_1792.class_1793().method_7889(1).method_24359().method_57348(class_1743.method_57346(ArcaniteToolMaterial.INSTANCE, 9.0F, -2.6F))));
    public static final class_1792 ARCANITE_SHOVEL = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("eb2", "arcanite_shovel"),
            new ArcaniteShovelItem(ArcaniteToolMaterial.INSTANCE, new class_1792.class_1793().method_7889(1).method_24359().method_57348(class_1821.method_57346(ArcaniteToolMaterial.INSTANCE, 3.5F, -2.3F))));
    public static final class_1792 ARCANITE_HOE = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("eb2", "arcanite_hoe"),
            new ArcaniteHoeItem(ArcaniteToolMaterial.INSTANCE, new class_1792.class_1793().method_7889(1).method_24359().method_57348(class_1794.method_57346(ArcaniteToolMaterial.INSTANCE, -4.0F, 9.0F))));






    /**
     * The ultrinium pickaxe and shovel pair is (3.7F, -2.1F). Its second float continues the +0.2
     * step per tier (-2.5, -2.3, -2.1), while the first float grew by 0.5 and then by 0.2. All
     * four tools use UltriniumToolMaterial.INSTANCE in both places.
     */
    public static final class_1792 ULTRINIUM_PICKAXE = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("eb2", "ultrinium_pickaxe"),
            new UltriniumPickaxeItem(UltriniumToolMaterial.INSTANCE, new class_1792.class_1793().method_7889(1).method_24359().method_57348(class_1810.method_57346(UltriniumToolMaterial.INSTANCE, 3.7F, -2.1F))));
    public static final class_1792 ULTRINIUM_AXE = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("eb2", "ultrinium_axe"),
            new UltriniumAxeItem(UltriniumToolMaterial.INSTANCE, new class_1792.class_1793().method_7889(1).method_24359().method_57348(class_1743.method_57346(UltriniumToolMaterial.INSTANCE, 11.0F, -2.4F))));
    public static final class_1792 ULTRINIUM_SHOVEL = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("eb2", "ultrinium_shovel"),
            new UltriniumShovelItem(UltriniumToolMaterial.INSTANCE, new class_1792.class_1793().method_7889(1).method_24359().method_57348(class_1821.method_57346(UltriniumToolMaterial.INSTANCE, 3.7F, -2.1F))));
    public static final class_1792 ULTRINIUM_HOE = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("eb2", "ultrinium_hoe"),
            new UltriniumHoeItem(UltriniumToolMaterial.INSTANCE, new class_1792.class_1793().method_7889(1).method_24359().method_57348(class_1794.method_57346(UltriniumToolMaterial.INSTANCE, -4.0F, 9.5F))));




    /**
     * Each metal has four helmet variants. Every helmet has its own variant armor material
     * constant and class_1738.class_8051.field_41934. The chestplate, leggings and boots instead
     * share the family's base material, with field_41935, field_41936 and field_41937. Apart from
     * the material, the helmets differ only in method_7895: 500, 750, 625 and 475 for marksman,
     * bastion, vanguard and recon.
     */
    public static final class_1792 ETHERION_MARKSMAN_HELMET  = registerItem("etherion_marksman_helmet",
            new class_1738(EtherionMarksmanArmorMaterial.ETHERION_MARKSMAN_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(500).method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });
    public static final class_1792 ETHERION_BASTION_HELMET  = registerItem("etherion_bastion_helmet",
            new class_1738(EtherionBastionArmorMaterial.ETHERION_BASTION_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(750).method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });
    /**
     * The vanguard value, 625, sits between the marksman and bastion values in all three tiers
     * (625, 775, 925). Recon is always the lowest helmet value in its tier.
     */
    public static final class_1792 ETHERION_VANGUARD_HELMET  = registerItem("etherion_vanguard_helmet",
            new class_1738(EtherionVanguardArmorMaterial.ETHERION_VANGUARD_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(625).method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });
    public static final class_1792 ETHERION_RECON_HELMET  = registerItem("etherion_recon_helmet",
            new class_1738(EtherionReconArmorMaterial.ETHERION_RECON_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(475).method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });

    /**
     * The three etherion body pieces all use EtherionArmorMaterial.ETHERION_ARMOR_MATERIAL, the
     * same material object passed to ETHERION_HORSE_ARMOR further down. Their method_7895 values
     * are 725, 675 and 575 for chestplate, leggings and boots.
     */
    public static final class_1792 ETHERION_CHESTPLATE  = registerItem("etherion_chestplate",
            new class_1738(EtherionArmorMaterial.ETHERION_ARMOR_MATERIAL, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7889(1).method_7895(725).method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });
    public static final class_1792 ETHERION_LEGGINGS  = registerItem("etherion_leggings",
            new class_1738(EtherionArmorMaterial.ETHERION_ARMOR_MATERIAL, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7889(1).method_7895(675).method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });
    public static final class_1792 ETHERION_BOOTS  = registerItem("etherion_boots",
            new class_1738(EtherionArmorMaterial.ETHERION_ARMOR_MATERIAL, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7889(1).method_7895(575).method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });

    public static final class_1792 ARCANITE_MARKSMAN_HELMET  = registerItem("arcanite_marksman_helmet",
            new class_1738(ArcaniteMarksmanArmorMaterial.ARCANITE_MARKSMAN_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(650).method_24359()){
                // Without the annotation, this method still replaces method_7864 because its
                // signature matches the inherited one exactly. If that signature changed, the
                // compiler would not report that the override no longer applies.
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(0xFF00FF));
                }
            });
    public static final class_1792 ARCANITE_BASTION_HELMET  = registerItem("arcanite_bastion_helmet",
            new class_1738(ArcaniteBastionArmorMaterial.ARCANITE_BASTION_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(900).method_24359()){
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(0xFF00FF));
                }
            });
    public static final class_1792 ARCANITE_VANGUARD_HELMET  = registerItem("arcanite_vanguard_helmet",
            new class_1738(ArcaniteVanguardArmorMaterial.ARCANITE_VANGUARD_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(775).method_24359()){
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(0xFF00FF));
                }
            });
    public static final class_1792 ARCANITE_RECON_HELMET  = registerItem("arcanite_recon_helmet",
            new class_1738(ArcaniteReconArmorMaterial.ARCANITE_RECON_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(525).method_24359()){
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(0xFF00FF));
                }
            });

    /**
     * The arcanite body pieces go from the etherion 725, 675 and 575 to 975, 725 and 625. The
     * chestplate gains 250, while the leggings and boots gain 50 each.
     */
    public static final class_1792 ARCANITE_CHESTPLATE  = registerItem("arcanite_chestplate",
            new class_1738(ArcaniteArmorMaterial.ARCANITE_ARMOR_MATERIAL, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7889(1).method_7895(975).method_24359()){
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(0xFF00FF));
                }
            });
    public static final class_1792 ARCANITE_LEGGINGS  = registerItem("arcanite_leggings",
            new class_1738(ArcaniteArmorMaterial.ARCANITE_ARMOR_MATERIAL, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7889(1).method_7895(725).method_24359()){
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(0xFF00FF));
                }
            });
    public static final class_1792 ARCANITE_BOOTS  = registerItem("arcanite_boots",
            new class_1738(ArcaniteArmorMaterial.ARCANITE_ARMOR_MATERIAL, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7889(1).method_7895(625).method_24359()){
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(0xFF00FF));
                }
            });


    /**
     * Every ultrinium armor value is its arcanite counterpart plus 150, for all seven pieces.
     * Helmets go 650 to 800, 900 to 1050, 775 to 925 and 525 to 675. The body pieces go 975 to
     * 1125, 725 to 875 and 625 to 775.
     */
    public static final class_1792 ULTRINIUM_MARKSMAN_HELMET  = registerItem("ultrinium_marksman_helmet",
            new class_1738(UltriniumMarksmanArmorMaterial.ULTRINIUM_MARKSMAN_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(800).method_24359()){
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(16384063));
                }
            });
    public static final class_1792 ULTRINIUM_BASTION_HELMET  = registerItem("ultrinium_bastion_helmet",
            new class_1738(UltriniumBastionArmorMaterial.ULTRINIUM_BASTION_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(1050).method_24359()){
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(16384063));
                }
            });
    public static final class_1792 ULTRINIUM_VANGUARD_HELMET  = registerItem("ultrinium_vanguard_helmet",
            new class_1738(UltriniumVanguardArmorMaterial.ULTRINIUM_VANGUARD_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(925).method_24359()){
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(16384063));
                }
            });
    public static final class_1792 ULTRINIUM_RECON_HELMET  = registerItem("ultrinium_recon_helmet",
            new class_1738(UltriniumReconArmorMaterial.ULTRINIUM_RECON_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7889(1).method_7895(675).method_24359()){
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(16384063));
                }
            });

    /**
     * The ultrinium chestplate, leggings and boots share
     * UltriniumArmorMaterial.ULTRINIUM_ARMOR_MATERIAL, which ULTRINIUM_HORSE_ARMOR also uses.
     */
    public static final class_1792 ULTRINIUM_CHESTPLATE  = registerItem("ultrinium_chestplate",
            new class_1738(UltriniumArmorMaterial.ULTRINIUM_ARMOR_MATERIAL, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7889(1).method_7895(1125).method_24359()){
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(16384063));
                }
            });
    public static final class_1792 ULTRINIUM_LEGGINGS  = registerItem("ultrinium_leggings",
            new class_1738(UltriniumArmorMaterial.ULTRINIUM_ARMOR_MATERIAL, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7889(1).method_7895(875).method_24359()){
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(16384063));
                }
            });
    public static final class_1792 ULTRINIUM_BOOTS  = registerItem("ultrinium_boots",
            new class_1738(UltriniumArmorMaterial.ULTRINIUM_ARMOR_MATERIAL, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7889(1).method_7895(775).method_24359()){
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(16384063));
                }
            });


    /**
     * All three shields are EtherionShieldItem instances. They differ only in id and in a
     * method_7895 value that rises by 250 per tier (650, 900, 1150). None overrides method_7864
     * here, so any per-material name styling for them has to come from EtherionShieldItem itself.
     */
    public static final class_1792 ETHERION_SHIELD = registerItem("etherion_shield",
            new EtherionShieldItem(new class_1792.class_1793().method_7889(1).method_7895(650).method_24359()));
    public static final class_1792 ARCANITE_SHIELD = registerItem("arcanite_shield",
            new EtherionShieldItem(new class_1792.class_1793().method_7889(1).method_7895(900).method_24359()));
    public static final class_1792 ULTRINIUM_SHIELD = registerItem("ultrinium_shield",
            new EtherionShieldItem(new class_1792.class_1793().method_7889(1).method_7895(1150).method_24359()));


    public static final class_1792 ETHERION_HORSE_ARMOR = registerItem("etherion_horse_armor",
            new class_4059(EtherionArmorMaterial.ETHERION_ARMOR_MATERIAL, class_4059.class_9076.field_47825, false,
                    new class_1792.class_1793().method_7889(1).method_24359()){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            });
    public static final class_1792 ARCANITE_HORSE_ARMOR = registerItem("arcanite_horse_armor",
            new class_4059(ArcaniteArmorMaterial.ARCANITE_ARMOR_MATERIAL, class_4059.class_9076.field_47825, false,
                    new class_1792.class_1793().method_7889(1).method_24359()){
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(0xFF00FF));
                }
            });
    public static final class_1792 ULTRINIUM_HORSE_ARMOR = registerItem("ultrinium_horse_armor",
            new class_4059(UltriniumArmorMaterial.ULTRINIUM_ARMOR_MATERIAL, class_4059.class_9076.field_47825, false,
                    new class_1792.class_1793().method_7889(1).method_24359()){
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(16384063));
                }
            });


    /**
     * The personal assistant device uses method_7894 with class_1814.field_8903, a different
     * class_1814 constant from the field_8904 used by the music discs. Its override applies the
     * etherion int on top of whatever EtherealPersonalAssistantDeviceItem provides.
     */
    public static final class_1792 ETHEREAL_PERSONAL_ASSISTANT_DEVICE = registerItem("ethereal_personal_assistant_device",
            new EtherealPersonalAssistantDeviceItem(new class_1792.class_1793().method_7889(1).method_24359().method_7894(class_1814.field_8903)){
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    return class_2561.method_43471(this.method_7866(stack)).method_27694((style) -> style.method_36139(46814));
                }
            }
            );

    /**
     * Each industrial template pairs one IndustrialUpgradeType with one IndustrialUpgradeTier. The
     * settings use method_7889(64), and these templates have neither method_24359() nor a style
     * override. The etherion tier offers three types: ACCELERATION, EFFICIENCY and CAPACITY.
     */
    public static final class_1792 ETHERION_ACCELERATION_TEMPLATE = registerItem("etherion_acceleration_template",
            new IndustrialUpgradeTemplateItem(IndustrialUpgradeType.ACCELERATION, IndustrialUpgradeTier.ETHERION, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 ETHERION_EFFICIENCY_TEMPLATE = registerItem("etherion_efficiency_template",
            new IndustrialUpgradeTemplateItem(IndustrialUpgradeType.EFFICIENCY, IndustrialUpgradeTier.ETHERION, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 ETHERION_CAPACITY_TEMPLATE = registerItem("etherion_capacity_template",
            new IndustrialUpgradeTemplateItem(IndustrialUpgradeType.CAPACITY, IndustrialUpgradeTier.ETHERION, new class_1792.class_1793().method_7889(64)));

    /**
     * The arcanite tier has seven types: the three etherion ones plus REPLICATION, REFINEMENT,
     * PARALLEL_PROCESSING and OVERDRIVE.
     */
    public static final class_1792 ARCANITE_ACCELERATION_TEMPLATE = registerItem("arcanite_acceleration_template",
            new IndustrialUpgradeTemplateItem(IndustrialUpgradeType.ACCELERATION, IndustrialUpgradeTier.ARCANITE, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 ARCANITE_EFFICIENCY_TEMPLATE = registerItem("arcanite_efficiency_template",
            new IndustrialUpgradeTemplateItem(IndustrialUpgradeType.EFFICIENCY, IndustrialUpgradeTier.ARCANITE, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 ARCANITE_CAPACITY_TEMPLATE = registerItem("arcanite_capacity_template",
            new IndustrialUpgradeTemplateItem(IndustrialUpgradeType.CAPACITY, IndustrialUpgradeTier.ARCANITE, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 ARCANITE_REPLICATION_TEMPLATE = registerItem("arcanite_replication_template",
            new IndustrialUpgradeTemplateItem(IndustrialUpgradeType.REPLICATION, IndustrialUpgradeTier.ARCANITE, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 ARCANITE_REFINEMENT_TEMPLATE = registerItem("arcanite_refinement_template",
            new IndustrialUpgradeTemplateItem(IndustrialUpgradeType.REFINEMENT, IndustrialUpgradeTier.ARCANITE, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 ARCANITE_PARALLEL_PROCESSING_TEMPLATE = registerItem("arcanite_parallel_processing_template",
            new IndustrialUpgradeTemplateItem(IndustrialUpgradeType.PARALLEL_PROCESSING, IndustrialUpgradeTier.ARCANITE, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 ARCANITE_OVERDRIVE_TEMPLATE = registerItem("arcanite_overdrive_template",
            new IndustrialUpgradeTemplateItem(IndustrialUpgradeType.OVERDRIVE, IndustrialUpgradeTier.ARCANITE, new class_1792.class_1793().method_7889(64)));

    /**
     * The ultrinium tier has six types: every arcanite type except REFINEMENT, which has no
     * ultrinium template.
     */
    public static final class_1792 ULTRINIUM_ACCELERATION_TEMPLATE = registerItem("ultrinium_acceleration_template",
            new IndustrialUpgradeTemplateItem(IndustrialUpgradeType.ACCELERATION, IndustrialUpgradeTier.ULTRINIUM, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 ULTRINIUM_EFFICIENCY_TEMPLATE = registerItem("ultrinium_efficiency_template",
            new IndustrialUpgradeTemplateItem(IndustrialUpgradeType.EFFICIENCY, IndustrialUpgradeTier.ULTRINIUM, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 ULTRINIUM_CAPACITY_TEMPLATE = registerItem("ultrinium_capacity_template",
            new IndustrialUpgradeTemplateItem(IndustrialUpgradeType.CAPACITY, IndustrialUpgradeTier.ULTRINIUM, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 ULTRINIUM_REPLICATION_TEMPLATE = registerItem("ultrinium_replication_template",
            new IndustrialUpgradeTemplateItem(IndustrialUpgradeType.REPLICATION, IndustrialUpgradeTier.ULTRINIUM, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 ULTRINIUM_PARALLEL_PROCESSING_TEMPLATE = registerItem("ultrinium_parallel_processing_template",
            new IndustrialUpgradeTemplateItem(IndustrialUpgradeType.PARALLEL_PROCESSING, IndustrialUpgradeTier.ULTRINIUM, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 ULTRINIUM_OVERDRIVE_TEMPLATE = registerItem("ultrinium_overdrive_template",
            new IndustrialUpgradeTemplateItem(IndustrialUpgradeType.OVERDRIVE, IndustrialUpgradeTier.ULTRINIUM, new class_1792.class_1793().method_7889(64)));

    /**
     * The only template on IndustrialUpgradeTier.UNIVERSAL and the only one of type
     * SLOT_EXPANSION. Its id carries no metal prefix.
     */
    public static final class_1792 INDUSTRIAL_SLOT_EXPANSION_TEMPLATE = registerItem("industrial_slot_expansion_template",
            new IndustrialUpgradeTemplateItem(IndustrialUpgradeType.SLOT_EXPANSION, IndustrialUpgradeTier.UNIVERSAL, new class_1792.class_1793().method_7889(64)));




    /**
     * Turns a bare name into the identifier eb2:name and registers the item in the registry
     * referenced by class_7923.field_41178. For example, registerItem("arcan", item) registers
     * under eb2:arcan. method_10230 returns the object it registered, so each field holds the same
     * instance that was passed in, including anonymous subclasses. Every name here is lowercase
     * with underscores, and each must be unique within the namespace, because the registry rejects
     * a second entry with the same identifier.
     */
    private static class_1792 registerItem(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("eb2", name), item);
    }



    /**
     * Calling this static method first completes initialization of ModItems if it has not already
     * run. Every field above is therefore created and registered before the log line executes, and
     * the body itself only logs and subscribes listeners. A second call would subscribe each of
     * the three listeners again, but it would not repeat any registration, because class
     * initialization happens only once.
     */
    public static void registerModItems () {
        EB2.LOGGER.info("Registering Mod Items for eb2");

        // The field_41062 listener receives that group's entries object. Each method_45421 call
        // appends one item, so the call order is the order shown in the group. The listener runs
        // only when the group's contents are built, after class initialization, so every field it
        // reads is already set.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(itemGroup -> {
            // Scrap leads the group, before the refined metals.
            itemGroup.method_45421(ETHEREAL_SCRAP);


            // The metals are grouped by family in the order ingot, sheet, nugget. The fields are
            // declared as ingot and nugget first with sheets later, so the displayed order comes
            // from these calls, not from the declarations.
            itemGroup.method_45421(ETHERION_INGOT);
            itemGroup.method_45421(ETHERION_SHEET);
            itemGroup.method_45421(ETHERION_NUGGET);
            itemGroup.method_45421(ARCANITE_INGOT);
            itemGroup.method_45421(ARCANITE_SHEET);
            itemGroup.method_45421(ARCANITE_NUGGET);
            itemGroup.method_45421(ULTRINIUM_INGOT);
            itemGroup.method_45421(ULTRINIUM_SHEET);
            itemGroup.method_45421(ULTRINIUM_NUGGET);


            // The raw materials mix the corestone and resonite lines: corestone, quartz shard and
            // resonite crystal first, then the dust, ARCAN and the powder.
            itemGroup.method_45421(CORESTONE);
            itemGroup.method_45421(QUARTZ_SHARD);
            itemGroup.method_45421(RESONITE_CRYSTAL);
            itemGroup.method_45421(CORESTONE_DUST);
            itemGroup.method_45421(ARCAN);
            itemGroup.method_45421(RESONITE_POWDER);

            // The photonic cores follow the family order used throughout: etherion, arcanite,
            // ultrinium.
            itemGroup.method_45421(ETHERION_PHOTONIC_CORE);
            itemGroup.method_45421(ARCANITE_PHOTONIC_CORE);
            itemGroup.method_45421(ULTRINIUM_PHOTONIC_CORE);

            // All eight cores appear in declaration order, including the plain STENTORIAN_CORE.
            itemGroup.method_45421(PULSAR_CORE);
            itemGroup.method_45421(THUNDEROUS_CORE);
            itemGroup.method_45421(REGAL_CORE);
            itemGroup.method_45421(VERDANT_CORE);
            itemGroup.method_45421(SHINY_CORE);
            itemGroup.method_45421(RESONANT_CORE);
            itemGroup.method_45421(ARMORED_CORE);
            itemGroup.method_45421(STENTORIAN_CORE);

            // The weapon parts are added in pairs, and each pair is kept together.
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

            // The four standalone smithing templates come first: etherion base, arcanite upgrade,
            // ultrinium upgrade, blank forging. This is not their declaration order, since each
            // upgrade template is declared just before its own family's variants.
            itemGroup.method_45421(ETHERION_BASE_SMITHING_TEMPLATE);
            itemGroup.method_45421(ARCANITE_UPGRADE_SMITHING_TEMPLATE);
            itemGroup.method_45421(ULTRINIUM_UPGRADE_SMITHING_TEMPLATE);
            itemGroup.method_45421(BLANK_FORGING_SMITHING_TEMPLATE);


            // Twelve variant templates follow, ordered by family and then marksman, bastion,
            // vanguard, recon, matching the helmet order in the field_40202 listener.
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
            // The industrial templates are listed per tier as acceleration, capacity, efficiency.
            // Declaration order puts efficiency before capacity, so the group order follows these
            // calls.
            itemGroup.method_45421(ETHERION_ACCELERATION_TEMPLATE);
            itemGroup.method_45421(ETHERION_CAPACITY_TEMPLATE);
            itemGroup.method_45421(ETHERION_EFFICIENCY_TEMPLATE);
            itemGroup.method_45421(ARCANITE_ACCELERATION_TEMPLATE);
            itemGroup.method_45421(ARCANITE_CAPACITY_TEMPLATE);
            itemGroup.method_45421(ARCANITE_EFFICIENCY_TEMPLATE);
            // Within the arcanite tier the extra types come in the order overdrive, refinement,
            // replication, parallel processing. The ultrinium block below repeats this order
            // without refinement.
            itemGroup.method_45421(ARCANITE_OVERDRIVE_TEMPLATE);
            itemGroup.method_45421(ARCANITE_REFINEMENT_TEMPLATE);
            itemGroup.method_45421(ARCANITE_REPLICATION_TEMPLATE);
            itemGroup.method_45421(ARCANITE_PARALLEL_PROCESSING_TEMPLATE);
            itemGroup.method_45421(ULTRINIUM_ACCELERATION_TEMPLATE);
            itemGroup.method_45421(ULTRINIUM_CAPACITY_TEMPLATE);
            itemGroup.method_45421(ULTRINIUM_EFFICIENCY_TEMPLATE);
            itemGroup.method_45421(ULTRINIUM_OVERDRIVE_TEMPLATE);
            itemGroup.method_45421(ULTRINIUM_REPLICATION_TEMPLATE);
            itemGroup.method_45421(ULTRINIUM_PARALLEL_PROCESSING_TEMPLATE);
            // Slot expansion is the final entry of the group.
            itemGroup.method_45421(INDUSTRIAL_SLOT_EXPANSION_TEMPLATE);



        });

        // The field_40202 listener adds every weapon, every worn armor piece, the shields, the
        // horse armor and all the ammo. Entries appear in the order of these calls.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(itemGroup -> {
            // The unsuffixed weapons, in the same order as their declarations. The arcanite and
            // ultrinium tiers below repeat this sequence.
            itemGroup.method_45421(THUNDERSTRIKE);
            itemGroup.method_45421(THE_VINDICATOR);
            itemGroup.method_45421(RESONANT_SHOTBLASTER);
            itemGroup.method_45421(SONOROUS_SHOTBLASTER);
            itemGroup.method_45421(GOLEMS_FIST);
            itemGroup.method_45421(PIGLIN_DEADSHOT);
            itemGroup.method_45421(DMND_246);
            itemGroup.method_45421(RS_11_PULSIMETER);


            itemGroup.method_45421(THUNDERSTRIKE_ARCANITE);
            itemGroup.method_45421(THE_VINDICATOR_ARCANITE);
            itemGroup.method_45421(RESONANT_SHOTBLASTER_ARCANITE);
            itemGroup.method_45421(SONOROUS_SHOTBLASTER_ARCANITE);
            itemGroup.method_45421(GOLEMS_FIST_ARCANITE);
            itemGroup.method_45421(PIGLIN_DEADSHOT_ARCANITE);
            itemGroup.method_45421(DMND_246_ARCANITE);
            itemGroup.method_45421(RS_11_PULSIMETER_ARCANITE);

            itemGroup.method_45421(THUNDERSTRIKE_ULTRINIUM);
            itemGroup.method_45421(THE_VINDICATOR_ULTRINIUM);
            itemGroup.method_45421(RESONANT_SHOTBLASTER_ULTRINIUM);
            itemGroup.method_45421(SONOROUS_SHOTBLASTER_ULTRINIUM);
            itemGroup.method_45421(GOLEMS_FIST_ULTRINIUM);
            itemGroup.method_45421(PIGLIN_DEADSHOT_ULTRINIUM);
            itemGroup.method_45421(DMND_246_ULTRINIUM);
            itemGroup.method_45421(RS_11_PULSIMETER_ULTRINIUM);

            // Armor is grouped by family, with the four helmets first and then chestplate,
            // leggings and boots.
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

            // The three shields, all EtherionShieldItem instances, in tier order.
            itemGroup.method_45421(ETHERION_SHIELD);
            itemGroup.method_45421(ARCANITE_SHIELD);
            itemGroup.method_45421(ULTRINIUM_SHIELD);

            // Horse armor is added alongside the worn armor rather than with the tools.
            itemGroup.method_45421(ETHERION_HORSE_ARMOR);
            itemGroup.method_45421(ARCANITE_HORSE_ARMOR);
            itemGroup.method_45421(ULTRINIUM_HORSE_ARMOR);

            // The 28 ammo entries are grouped by caliber: stoli, snipe, shotblaster, heavy. The
            // same seven specializations follow in the same order inside each caliber.
            itemGroup.method_45421(STOLI_AMMO_STANDARD);
            itemGroup.method_45421(STOLI_AMMO_INCENDIARY);
            itemGroup.method_45421(STOLI_AMMO_CRYO);
            itemGroup.method_45421(STOLI_AMMO_PENETRATOR);
            itemGroup.method_45421(STOLI_AMMO_DISRUPTOR);
            itemGroup.method_45421(STOLI_AMMO_PURIFIER);
            itemGroup.method_45421(STOLI_AMMO_OVERCHARGED);

            itemGroup.method_45421(SNIPE_AMMO_STANDARD);
            itemGroup.method_45421(SNIPE_AMMO_INCENDIARY);
            itemGroup.method_45421(SNIPE_AMMO_CRYO);
            itemGroup.method_45421(SNIPE_AMMO_PENETRATOR);
            itemGroup.method_45421(SNIPE_AMMO_DISRUPTOR);
            itemGroup.method_45421(SNIPE_AMMO_PURIFIER);
            itemGroup.method_45421(SNIPE_AMMO_OVERCHARGED);

            itemGroup.method_45421(SHOTBLASTER_AMMO_STANDARD);
            itemGroup.method_45421(SHOTBLASTER_AMMO_INCENDIARY);
            itemGroup.method_45421(SHOTBLASTER_AMMO_CRYO);
            itemGroup.method_45421(SHOTBLASTER_AMMO_PENETRATOR);
            itemGroup.method_45421(SHOTBLASTER_AMMO_DISRUPTOR);
            itemGroup.method_45421(SHOTBLASTER_AMMO_PURIFIER);
            itemGroup.method_45421(SHOTBLASTER_AMMO_OVERCHARGED);

            itemGroup.method_45421(HEAVY_AMMO_STANDARD);
            itemGroup.method_45421(HEAVY_AMMO_INCENDIARY);
            itemGroup.method_45421(HEAVY_AMMO_CRYO);
            itemGroup.method_45421(HEAVY_AMMO_PENETRATOR);
            itemGroup.method_45421(HEAVY_AMMO_DISRUPTOR);
            itemGroup.method_45421(HEAVY_AMMO_PURIFIER);
            itemGroup.method_45421(HEAVY_AMMO_OVERCHARGED);

        });

        // The field_41060 listener adds the twelve material tools first, then the hammer and
        // wrench, then the personal assistant device and the four music discs.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(itemGroup -> {
            // The tools are ordered pickaxe, axe, shovel, hoe within each family, and the families
            // go etherion, arcanite, ultrinium.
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

            // The hammer and wrench follow the material tools. These are the two items registered
            // with the etherion style that are not made from a metal material.
            itemGroup.method_45421(ETHEREAL_FORGING_HAMMER);
            itemGroup.method_45421(ETHEREAL_WRENCH);

            itemGroup.method_45421(ETHEREAL_PERSONAL_ASSISTANT_DEVICE);

            // The discs appear in a different order from their declarations: the second battle
            // disc is listed before the first, followed by the hero and etherion discs.
            itemGroup.method_45421(BLASTER_BATTLE_2_MUSIC_DISC);
            itemGroup.method_45421(BLASTER_BATTLE_MUSIC_DISC);
            itemGroup.method_45421(THE_HERO_MUSIC_DISC);
            itemGroup.method_45421(ETHERION_MUSIC_DISC);


        });


    }


}

/*
 * Creates the mod's sound events and registers each one in the game's sound registry under the eb2
 * namespace as its static field is initialised. It also builds four registry keys whose paths
 * match four of those sounds. Registration runs once, on first class initialisation, in field
 * declaration order. registerSounds exists so start-up code can trigger that initialisation with a
 * single call.
 */
package net.zalreren.eb2.sound;

import net.zalreren.eb2.EB2;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9793;

public class ModSounds {
    /**
     * Each string becomes the id path under eb2, so two fields given the same string would
     * register the same id twice.
     */
    public static final class_3414 THUNDERSTRIKE_FIRING = registerSoundEvent("thunderstrike_firing");
    public static final class_3414 THE_VINDICATOR_FIRING = registerSoundEvent("the_vindicator_firing");
    public static final class_3414 SHOTBLASTER_FIRING = registerSoundEvent("shotblaster_firing");
    public static final class_3414 PIGLIN_DEADSHOT_FIRING = registerSoundEvent("piglin_deadshot_firing");
    public static final class_3414 GOLEMS_FIST_FIRING = registerSoundEvent("golems_fist_firing");
    public static final class_3414 RS11_PULSIMETER_FIRING = registerSoundEvent("rs11_pulsimeter_firing");
    public static final class_3414 DMND246_FIRING = registerSoundEvent("dmnd246_firing");
    public static final class_3414 GENERIC_RELOAD = registerSoundEvent("generic_reload");

    public static final class_3414 ELEMENTAL_INFUSER_AMBIENT = registerSoundEvent("elemental_infuser_ambient");
    public static final class_3414 ELEMENTAL_INFUSER_AMBIENT_2 = registerSoundEvent("elemental_infuser_ambient_2");
    public static final class_3414 ETHEREAL_CHARGING_STATION_AMBIENT = registerSoundEvent("ethereal_charging_station_ambient");
    public static final class_3414 ETHEREAL_CHARGING_STATION_AMBIENT_2 = registerSoundEvent("ethereal_charging_station_ambient_2");


    public static final class_3414 BLASTER_BATTLE_2 = registerSoundEvent("blaster_battle_2");
    public static final class_3414 BLASTER_BATTLE = registerSoundEvent("blaster_battle");
    public static final class_3414 THE_HERO = registerSoundEvent("the_hero");
    public static final class_3414 ETHERION = registerSoundEvent("etherion");

    /**
     * These keys are only built here, not registered. Each reuses the path of a sound above (for
     * example eb2:blaster_battle_2) but points into the registry named by class_7924.field_52176,
     * so the sound and the key are separate entries that share a spelling.
     */
    public static final class_5321<class_9793> BLASTER_BATTLE_2_KEY = class_5321.method_29179(class_7924.field_52176, class_2960.method_60655("eb2", "blaster_battle_2"));
    public static final class_5321<class_9793> BLASTER_BATTLE_KEY = class_5321.method_29179(class_7924.field_52176, class_2960.method_60655("eb2", "blaster_battle"));
    public static final class_5321<class_9793> THE_HERO_KEY = class_5321.method_29179(class_7924.field_52176, class_2960.method_60655("eb2", "the_hero"));
    public static final class_5321<class_9793> ETHERION_KEY = class_5321.method_29179(class_7924.field_52176, class_2960.method_60655("eb2", "etherion"));

    /**
     * Builds the id once and uses it both as the registry entry name and as the sound's own id, so
     * the two cannot drift apart. It returns the registered value so it can be stored in the
     * static field.
     */
    private static class_3414 registerSoundEvent(String name) {
        class_2960 id = class_2960.method_60655("eb2", name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    /**
     * The body only logs, but calling it makes the JVM initialise the class first, which runs
     * every registration above.
     */
    public static void registerSounds() {
        EB2.LOGGER.info("Registering Mod Sounds for eb2");
    }
}

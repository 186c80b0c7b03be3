/*
 * Declares the mod's sound events as static constants, each registered under the "eb2" namespace
 * while the class initializes, plus four keys whose paths match four of those sounds. Nothing is
 * registered until the class is first loaded, which a startup call to registerSounds ensures.
 * Registration then runs in field declaration order, so every constant holds its registered event
 * once any member is reached.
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

public class ModSounds
{
	/**
	 * Each name becomes the path of an "eb2" identifier, so "thunderstrike_firing" yields
	 * eb2:thunderstrike_firing, and sounds are played and resolved by that id.
	 */
	public static final class_3414 THUNDERSTRIKE_FIRING =  registerSoundEvent("thunderstrike_firing");
	public static final class_3414 THE_VINDICATOR_FIRING =  registerSoundEvent("the_vindicator_firing");
	public static final class_3414 SHOTBLASTER_FIRING =  registerSoundEvent("shotblaster_firing");
	public static final class_3414 PIGLIN_DEADSHOT_FIRING =  registerSoundEvent("piglin_deadshot_firing");
	public static final class_3414 GOLEMS_FIST_FIRING =  registerSoundEvent("golems_fist_firing");
	public static final class_3414 RS11_PULSIMETER_FIRING =  registerSoundEvent("rs11_pulsimeter_firing");
	public static final class_3414 DMND246_FIRING =  registerSoundEvent("dmnd246_firing");
	
	public static final class_3414 GENERIC_RELOAD = registerSoundEvent("generic_reload");
	
	public static final class_3414 ELEMENTAL_INFUSER_AMBIENT = registerSoundEvent("elemental_infuser_ambient");
	public static final class_3414 ELEMENTAL_INFUSER_AMBIENT_2 = registerSoundEvent("elemental_infuser_ambient_2");
	
	public static final class_3414 ETHEREAL_CHARGING_STATION_AMBIENT = registerSoundEvent("ethereal_charging_station_ambient");
	public static final class_3414 ETHEREAL_CHARGING_STATION_AMBIENT_2 = registerSoundEvent("ethereal_charging_station_ambient_2");
	
	/**
	 * These four sounds use the same paths as the four keys declared below, so a key and its sound
	 * share one id, such as eb2:the_hero.
	 */
	public static final class_3414 BLASTER_BATTLE_2 = registerSoundEvent("blaster_battle_2");
	public static final class_3414 BLASTER_BATTLE = registerSoundEvent("blaster_battle");
	public static final class_3414 THE_HERO = registerSoundEvent("the_hero");
	public static final class_3414 ETHERION = registerSoundEvent("etherion");
	
	//Reactor Sounds
	public static final class_3414 REACTOR_STARTUP = registerSoundEvent("reactor.startup");
	public static final class_3414 REACTOR_OPERATING_LOOP = registerSoundEvent("reactor.operating_loop");
	public static final class_3414 REACTOR_SHUTDOWN = registerSoundEvent("reactor.shutdown");
	public static final class_3414 REACTOR_CORE_INSERT = registerSoundEvent("reactor.core_insert");
	public static final class_3414 REACTOR_WARNING = registerSoundEvent("reactor.warning");
	
	// Wrench sounds
	public static final class_3414 WRENCH_TARGET_SELECT = registerSoundEvent("wrench.target_select");
	public static final class_3414 WRENCH_CONNECT = registerSoundEvent("wrench.connect");
	public static final class_3414 WRENCH_DISCONNECT = registerSoundEvent("wrench.disconnect");
	public static final class_3414 WRENCH_ERROR = registerSoundEvent("wrench.error");
	public static final class_3414 WRENCH_MAX_CONNECTIONS = registerSoundEvent("wrench.max_connections");
	
	//Accumulator Sounds
	public static final class_3414 ACCUMULATOR_TRANSFER_LOOP = registerSoundEvent("accumulator.transfer_loop");
	public static final class_3414 ACCUMULATOR_FULL = registerSoundEvent("accumulator.full");
	public static final class_3414 ACCUMULATOR_DEPLETED = registerSoundEvent("accumulator.depleted");
	public static final class_3414 ACCUMULATOR_MODE_CHANGE = registerSoundEvent("accumulator.mode_change");
	
	// Infuser sounds
	public static final class_3414 INFUSER_OPERATING_LOOP = registerSoundEvent("infuser.operating_loop");
	public static final class_3414 INFUSER_COMPLETE = registerSoundEvent("infuser.complete");
	
	// Ethereal Charging Station sounds
	public static final class_3414 CHARGING_STATION_OPERATING_LOOP = registerSoundEvent("charging_station.operating_loop");
	public static final class_3414 CHARGING_STATION_COMPLETE = registerSoundEvent("charging_station.complete");
	
	public static final class_3414 RESONITE_SWITCH_TOGGLE = registerSoundEvent("resonite_switch.toggle");

	
	/**
	 * These lines only build keys for the registry named by class_7924.field_52176 and register
	 * nothing. A key names an entry by its id, so each one pairs with the sound constant of the
	 * same path.
	 */
	public static final class_5321<class_9793> BLASTER_BATTLE_2_KEY = class_5321.method_29179(class_7924.field_52176, class_2960.method_60655("eb2", "blaster_battle_2"));
	public static final class_5321<class_9793> BLASTER_BATTLE_KEY = class_5321.method_29179(class_7924.field_52176, class_2960.method_60655("eb2", "blaster_battle"));
	public static final class_5321<class_9793> THE_HERO_KEY = class_5321.method_29179(class_7924.field_52176, class_2960.method_60655("eb2", "the_hero"));
	public static final class_5321<class_9793> ETHERION_KEY = class_5321.method_29179(class_7924.field_52176, class_2960.method_60655("eb2", "etherion"));
	

	
	/**
	 * Builds the id once and uses it both as the registry name and inside the new sound event, so
	 * the event's own id always equals the id it is registered under. The registered event is
	 * returned and stored in the caller's constant.
	 */
	private static class_3414 registerSoundEvent(String Name)
	{
		class_2960 id = class_2960.method_60655("eb2", Name);
		return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
	}
	
	/**
	 * The body only logs, but calling any static method first runs the class's static
	 * initializers, so this call is what performs every registration above. It must therefore run
	 * before anything looks these sounds up by id.
	 */
	public static void registerSounds()
	{
		EB2.LOGGER.info("Registering Mod Sounds for eb2");

	}
}

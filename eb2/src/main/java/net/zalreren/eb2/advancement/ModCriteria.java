/*
 * Creates one instance of each of the seventeen mod criteria and registers it under the "eb2"
 * namespace from a static field initializer. All registrations therefore run together, in
 * declaration order, the first time the class is initialized. registerCriteria does nothing but
 * log, and calling it is what forces that initialization, so it has to be called during startup
 * for these ids to exist. Other code, such as QuartzGeodeDiscoveryHandler, fires a criterion
 * through these fields.
 */
package net.zalreren.eb2.advancement;

import net.zalreren.eb2.EB2;
import net.minecraft.class_179;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModCriteria {

  // -- Simple (no data) criteria -----------------------------------
  public static final DiscoverQuartzGeodeCriterion       DISCOVER_QUARTZ_GEODE       = register("discover_quartz_geode",        new DiscoverQuartzGeodeCriterion());
  /**
   * Each name becomes the path of the registry id, e.g. "golems_fist_iron_golem_kill" registers as
   * eb2:golems_fist_iron_golem_kill.
   */
  public static final GolemsFistIronGolemKillCriterion   GOLEMS_FIST_IRON_GOLEM_KILL = register("golems_fist_iron_golem_kill",  new GolemsFistIronGolemKillCriterion());
  public static final PiglinDeadshotBruteKillCriterion   PIGLIN_DEADSHOT_BRUTE_KILL  = register("piglin_deadshot_brute_kill",   new PiglinDeadshotBruteKillCriterion());
  public static final ThunderstrikeChargeCreeperCriterion THUNDERSTRIKE_CHARGE_CREEPER = register("thunderstrike_charge_creeper", new ThunderstrikeChargeCreeperCriterion());
  public static final PulsimeterIgniteTntCriterion       PULSIMETER_IGNITE_TNT       = register("pulsimeter_ignite_tnt",        new PulsimeterIgniteTntCriterion());
  public static final MountedChargeTripleHitCriterion    MOUNTED_CHARGE_TRIPLE_HIT   = register("mounted_charge_triple_hit",    new MountedChargeTripleHitCriterion());
  public static final AirborneMountedChargeHitCriterion  AIRBORNE_MOUNTED_CHARGE_HIT = register("airborne_mounted_charge_hit",  new AirborneMountedChargeHitCriterion());
  public static final ResonantBarrierBlockCriterion      RESONANT_BARRIER_BLOCK      = register("resonant_barrier_block",       new ResonantBarrierBlockCriterion());
  public static final ResonantBarrierGhastKillCriterion  RESONANT_BARRIER_GHAST_KILL = register("resonant_barrier_ghast_kill",  new ResonantBarrierGhastKillCriterion());
  public static final CataclysmicImpactCriterion         CATACLYSMIC_IMPACT          = register("cataclysmic_impact",           new CataclysmicImpactCriterion());
  public static final SeismicLeap200BlocksCriterion      SEISMIC_LEAP_200_BLOCKS     = register("seismic_leap_200_blocks",      new SeismicLeap200BlocksCriterion());
  public static final ReconAncientCityCriterion          RECON_ANCIENT_CITY          = register("recon_ancient_city",           new ReconAncientCityCriterion());
  public static final SensorSweepWardenUnnoticedCriterion SENSOR_SWEEP_WARDEN_UNNOTICED = register("sensor_sweep_warden_unnoticed", new SensorSweepWardenUnnoticedCriterion());
  public static final ObserveEtherealVillagerCriterion    OBSERVE_ETHEREAL_VILLAGER    = register("observe_ethereal_villager",    new ObserveEtherealVillagerCriterion());
  public static final EtherionShieldBlockCriterion        ETHERION_SHIELD_BLOCK        = register("etherion_shield_block",        new EtherionShieldBlockCriterion());
  public static final ArcaniteShieldParryCriterion        ARCANITE_SHIELD_PARRY        = register("arcanite_shield_parry",        new ArcaniteShieldParryCriterion());
  public static final UltriniumReflectionKillCriterion    ULTRINIUM_REFLECTION_KILL    = register("ultrinium_reflection_kill",    new UltriniumReflectionKillCriterion());

  /**
   * Registers criterion in class_7923.field_47496 under the id made from "eb2" and name. It
   * returns the value that class_2378.method_10230 gives back typed as T, so each field keeps its
   * concrete class and its trigger(player) method. The bound class_179<?> admits any criterion
   * type.
   */
  private static <T extends class_179<?>> T register(String name, T criterion) {
    return class_2378.method_10230(class_7923.field_47496, class_2960.method_60655("eb2", name), criterion);
  }

  /**
   * The log line is the only body, but the call makes the JVM initialize ModCriteria and run every
   * register above. A second call logs again without registering again, because static
   * initializers run once.
   */
  public static void registerCriteria() {
    EB2.LOGGER.info("Registering Advancement Criteria for eb2");
  }

}

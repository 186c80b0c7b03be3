// Stand-in for Minecraft's DamageSources: makes the damage sources of each vanilla damage type the mod and stand-ins use.
package net.minecraft;

import java.util.Set;

public class class_8109 {
    public class_1282 method_48802(class_1657 attacker) { // playerAttack
        return new class_1282("minecraft:player_attack", attacker, attacker, Set.of(), false);
    }

    public class_1282 method_48812(class_1309 attacker) { // mobAttack
        return new class_1282("minecraft:mob_attack", attacker, attacker, Set.of(), false);
    }

    public class_1282 method_48831() { // magic
        return new class_1282("minecraft:magic", null, null, Set.of(), true);
    }

    /** Stand-in helper: an arrow hit, tagged as a projectile. */
    public class_1282 arrow(class_1297 arrow, class_1297 attacker) {
        return new class_1282("minecraft:arrow", arrow, attacker, Set.of(class_8103.field_42247), false);
    }

    /** Stand-in helper: a fireball hit, tagged as a projectile. */
    public class_1282 fireball(class_1297 fireball, class_1297 attacker) {
        return new class_1282(attacker == null ? "minecraft:unattributed_fireball" : "minecraft:fireball", fireball, attacker,
                Set.of(class_8103.field_42247), false);
    }

    /** Stand-in helper: an explosion, tagged as an explosion. */
    public class_1282 explosion(class_1297 source, class_1297 attacker) {
        // Picks player_explosion only when the attacker is a player, unlike Minecraft, which picks
        // it whenever both source and attacker are non-null.
        return new class_1282(attacker instanceof class_1657 ? "minecraft:player_explosion" : "minecraft:explosion", source, attacker,
                Set.of(class_8103.field_42249), false);
    }

    /** Stand-in helper: landing damage, tagged as a fall. */
    public class_1282 fall() {
        return new class_1282("minecraft:fall", null, null, Set.of(class_8103.field_42250), true);
    }

    /** Stand-in helper: lightning strike damage. */
    public class_1282 lightningBolt() {
        return new class_1282("minecraft:lightning_bolt", null, null, Set.of(), false);
    }
}

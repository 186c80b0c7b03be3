// Stand-in for Minecraft's DamageSource: a damage type id, its tags, and the direct/attacking entities.
package net.minecraft;

import java.util.Set;

public class class_1282 {
    private final String typeId;
    private final class_1297 source;
    private final class_1297 attacker;
    private final Set<class_6862<?>> tags;
    private final boolean bypassesArmor;

    public class_1282(String typeId, class_1297 source, class_1297 attacker, Set<class_6862<?>> tags, boolean bypassesArmor) {
        this.typeId = typeId;
        this.source = source;
        this.attacker = attacker;
        this.tags = tags;
        this.bypassesArmor = bypassesArmor;
    }

    /** Stand-in helper: the damage type id, e.g. "minecraft:player_attack". */
    public String getTypeId() {
        return typeId;
    }

    /** Stand-in helper: whether armour is ignored (magic and fall damage). */
    public boolean bypassesArmor() {
        return bypassesArmor;
    }

    public boolean method_48789(class_6862<?> tag) { // isIn
        return tags.contains(tag);
    }

    public class_1297 method_5526() { // getSource
        return source;
    }

    public class_1297 method_5529() { // getAttacker
        return attacker;
    }

    public class_243 method_5510() { // getPosition
        // Minecraft first returns an explicitly stored position and falls back to the source
        // entity's position only when there is none.
        return source != null ? source.method_19538() : null;
    }

    @Override
    public String toString() {
        return "DamageSource(" + typeId + ")";
    }
}

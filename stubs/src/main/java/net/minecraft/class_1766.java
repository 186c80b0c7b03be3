// Stand-in for Minecraft's MiningToolItem: a tool of a material that mines one block tag (durability and mining rules from the material).
package net.minecraft;

import java.util.List;

public class class_1766 extends class_1792 {
    private final class_1832 material;

    public class_1766(class_1832 material, class_6862<class_2248> effectiveBlocks, class_1792.class_1793 settings) {
        super(settings.maxDamageIfUnset(material.method_8025()).tool(material.method_58418(effectiveBlocks)));
        this.material = material;
    }

    /** Stand-in accessor. */
    public class_1832 getMaterial() {
        return material;
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) { // canRepair
        return material.method_8023().method_8093(ingredient);
    }

    public static class_9285 method_57346(class_1832 material, float baseAttackDamage, float attackSpeed) { // createAttributeModifiers
        return new class_9285(List.of(
                new class_9285.Entry(class_2960.method_60655("minecraft", "generic.attack_damage"), baseAttackDamage + material.method_8028(), "mainhand"),
                new class_9285.Entry(class_2960.method_60655("minecraft", "generic.attack_speed"), attackSpeed, "mainhand")));
    }

    /** Stand-in helper: the block tag minecraft:mineable/<tool>. */
    static class_6862<class_2248> mineable(String tool) {
        return class_6862.method_40092(class_7924.BLOCK, class_2960.method_60655("minecraft", "mineable/" + tool));
    }
}

// Stand-in for Minecraft's EntityAttributeInstance: a base value plus modifiers keyed by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps an attribute's base value and its modifiers keyed by id, and computes the value anew on
 * each read. Minecraft's instance instead caches that value and calls an update callback when it
 * changes; this stub has neither.
 */
public class class_1324 {
    private final class_6880<class_1320> attribute;
    private double baseValue;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_6880<class_1320> attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.comp_349().method_6194();
    }

    public void method_6192(double baseValue) { // setBaseValue
        this.baseValue = baseValue;
    }

    public void method_26835(class_1322 modifier) { // addTemporaryModifier
        if (modifiers.containsKey(modifier.id())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.id(), modifier);
    }

    public boolean method_6196(class_2960 id) { // hasModifier
        return modifiers.containsKey(id);
    }

    public class_1322 method_6199(class_2960 id) { // getModifier
        return modifiers.get(id);
    }

    public boolean method_6200(class_2960 id) { // removeModifier
        return modifiers.remove(id) != null;
    }

    public double method_6194() { // getValue
        double value = baseValue;
        for (class_1322 m : modifiers.values()) {
            if (m.operation() == class_1322.class_1323.field_6328) value += m.value();
        }
        double result = value;
        for (class_1322 m : modifiers.values()) {
            if (m.operation() == class_1322.class_1323.field_6330) result += value * m.value();
        }
        for (class_1322 m : modifiers.values()) {
            if (m.operation() == class_1322.class_1323.field_6331) result *= 1.0 + m.value();
        }
        return attribute.comp_349().method_6165(result);
    }
}

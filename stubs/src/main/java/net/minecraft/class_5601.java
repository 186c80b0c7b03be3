// Stand-in for Minecraft's EntityModelLayer: names one model (id plus layer name) and, for the stand-in, its part names.
package net.minecraft;

import java.util.List;

/**
 * Lacks equals, so layers with equal id and name still differ, unlike Minecraft's.
 */
public class class_5601 {
    private final class_2960 id;
    private final String name;
    private final List<String> partNames;

    public class_5601(class_2960 id, String name, String... partNames) {
        this.id = id;
        this.name = name;
        this.partNames = List.of(partNames);
    }

    /** Stand-in accessors. */
    public class_2960 getId() { return id; }
    public String getName() { return name; }
    public List<String> getPartNames() { return partNames; }

    @Override
    public String toString() { return id + "#" + name; }
}

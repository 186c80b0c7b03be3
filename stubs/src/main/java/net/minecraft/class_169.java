// Stand-in for Minecraft's LootContextParameter: a typed key for one value a loot context carries.
package net.minecraft;

public class class_169<T> {
    private final class_2960 id;

    public class_169(class_2960 id) {
        this.id = id;
    }

    /** Stand-in accessor. */
    public class_2960 getId() {
        return id;
    }

    @Override
    public String toString() {
        return "<parameter " + id + ">";
    }
}

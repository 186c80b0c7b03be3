// Stand-in for Minecraft's StructureAccessor: the structures placed in a world (added by a stand-in hook; none by default).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches only starts given to addStart; the first match wins, else field_16713.
 */
public class class_5138 {
    private final List<class_3449> starts = new ArrayList<>();

    /** Stand-in hook: records a placed structure. */
    public void addStart(class_3449 start) { starts.add(start); }

    public class_3449 method_38854(class_2338 pos, class_3195 structure) { // getStructureContaining
        for (class_3449 start : starts) {
            if (start.method_16656() == structure && start.contains(pos)) return start;
        }
        return class_3449.field_16713;
    }
}

// Stand-in for Minecraft's VoxelShape: a list of boxes in block-local coordinates (0..1).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class class_265 {
    /** Stand-in: the whole block and nothing. */
    public static final class_265 FULL_CUBE = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));
    public static final class_265 EMPTY = new class_265(List.of());
    private final List<class_238> boxes;

    private class_265(List<class_238> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    /** Stand-in hook: one box. */
    public static class_265 cuboid(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(List.of(new class_238(minX, minY, minZ, maxX, maxY, maxZ)));
    }

    /** Stand-in hook: both shapes' boxes together. */
    public class_265 union(class_265 other) {
        List<class_238> all = new ArrayList<>(boxes);
        all.addAll(other.boxes);
        return new class_265(all);
    }

    /** Stand-in hook: whether one box fills the whole 1x1 face on that side. */
    public boolean coversFace(class_2350 side) {
        for (class_238 b : boxes) {
            boolean x = b.field_1323 <= 0 && b.field_1320 >= 1, y = b.field_1322 <= 0 && b.field_1325 >= 1, z = b.field_1321 <= 0 && b.field_1324 >= 1;
            boolean covers = switch (side) {
                case field_11033 -> b.field_1322 <= 0 && x && z;
                case field_11036 -> b.field_1325 >= 1 && x && z;
                case field_11043 -> b.field_1321 <= 0 && x && y;
                case field_11035 -> b.field_1324 >= 1 && x && y;
                case field_11039 -> b.field_1323 <= 0 && y && z;
                case field_11034 -> b.field_1320 >= 1 && y && z;
            };
            if (covers) return true;
        }
        return false;
    }

    /** The first point where the segment enters a box of this shape placed at pos, with the side it enters through. */
    public class_3965 method_1092(class_243 start, class_243 end, class_2338 pos) { // raycast
        class_243 best = null;
        class_238 bestBox = null;
        for (class_238 box : boxes) {
            class_238 placed = box.method_996(pos);
            Optional<class_243> hit = placed.method_992(start, end);
            if (hit.isPresent() && (best == null || start.method_1025(hit.get()) < start.method_1025(best))) {
                best = hit.get();
                bestBox = placed;
            }
        }
        if (best == null) return null;
        class_243 d = end.method_1020(start);
        double eps = 1.0E-7;
        class_2350 side;
        if (d.field_1352 > 0 && Math.abs(best.field_1352 - bestBox.field_1323) < eps) side = class_2350.field_11039;
        else if (d.field_1352 < 0 && Math.abs(best.field_1352 - bestBox.field_1320) < eps) side = class_2350.field_11034;
        else if (d.field_1351 > 0 && Math.abs(best.field_1351 - bestBox.field_1322) < eps) side = class_2350.field_11033;
        else if (d.field_1351 < 0 && Math.abs(best.field_1351 - bestBox.field_1325) < eps) side = class_2350.field_11036;
        else if (d.field_1350 > 0 && Math.abs(best.field_1350 - bestBox.field_1321) < eps) side = class_2350.field_11043;
        else if (d.field_1350 < 0 && Math.abs(best.field_1350 - bestBox.field_1324) < eps) side = class_2350.field_11035;
        else side = class_2350.field_11036;
        // The inside flag is true here only when the entry point equals start exactly, whereas
        // Minecraft's VoxelShape.raycast first tests a point just past start along the segment
        // and, if that point lies in the shape, returns it as an inside hit on the side facing
        // against the direction of travel.
        return new class_3965(best, side, pos, best.equals(start));
    }
}

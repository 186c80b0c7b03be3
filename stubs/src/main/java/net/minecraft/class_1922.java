// Stand-in for Minecraft's BlockView: read access to block states, block entities and fluids, and a block raycast.
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos); // getBlockState

    class_2586 method_8321(class_2338 pos); // getBlockEntity

    default class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); } // getFluidState

    /** Walks the blocks along the segment in order and returns the first hit on a block's shape, or a miss at the end. */
    default class_3965 method_17742(class_3959 context) { // raycast
        class_243 start = context.method_17750();
        class_243 end = context.method_17747();
        double dx = end.field_1352 - start.field_1352, dy = end.field_1351 - start.field_1351, dz = end.field_1350 - start.field_1350;
        int x = (int) Math.floor(start.field_1352), y = (int) Math.floor(start.field_1351), z = (int) Math.floor(start.field_1350);
        int endX = (int) Math.floor(end.field_1352), endY = (int) Math.floor(end.field_1351), endZ = (int) Math.floor(end.field_1350);
        int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? x + 1 - start.field_1352 : start.field_1352 - x);
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? y + 1 - start.field_1351 : start.field_1351 - y);
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? z + 1 - start.field_1350 : start.field_1350 - z);
        class_2338.class_2339 cursor = new class_2338.class_2339();
        // The walk gives up after 100,000 cells, a cap that Minecraft's block traversal does not
        // have.
        for (int guard = 0; guard < 100_000; guard++) {
            cursor.method_10103(x, y, z);
            class_2680 state = method_8320(cursor);
            if (!state.method_26215()) {
                class_2338 pos = cursor.method_10062();
                // Only the block shape from the context is tested here; Minecraft's raycast also
                // tests the fluid shape and keeps the nearer of the two hits.
                class_3965 hit = context.method_17748(state, this, pos).method_1092(start, end, pos);
                if (hit != null) return hit;
            }
            if (x == endX && y == endY && z == endZ) break;
            if (tMaxX < tMaxY && tMaxX < tMaxZ) {
                if (tMaxX > 1.0) break;
                x += stepX;
                tMaxX += tDeltaX;
            } else if (tMaxY < tMaxZ) {
                if (tMaxY > 1.0) break;
                y += stepY;
                tMaxY += tDeltaY;
            } else {
                if (tMaxZ > 1.0) break;
                z += stepZ;
                tMaxZ += tDeltaZ;
            }
        }
        class_2350 facing = Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) >= Math.abs(dz) ? (dx > 0 ? class_2350.field_11034 : class_2350.field_11039)
                : Math.abs(dy) >= Math.abs(dz) ? (dy > 0 ? class_2350.field_11036 : class_2350.field_11033)
                : (dz > 0 ? class_2350.field_11035 : class_2350.field_11043);
        return class_3965.method_17778(end, facing.method_10153(), class_2338.method_49637(end.field_1352, end.field_1351, end.field_1350));
    }
}

// Stand-in for Minecraft's WorldChunk: a 16x16 column view of a world's block entities.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2818 {
    private final class_1937 world;
    private final int chunkX;
    private final int chunkZ;

    public class_2818(class_1937 world, int chunkX, int chunkZ) {
        this.world = world;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public Map<class_2338, class_2586> method_12214() { // getBlockEntities
        // This stub builds a fresh map from the world's block entities on every call, where the
        // game returns the chunk's own live map.
        Map<class_2338, class_2586> result = new LinkedHashMap<>();
        for (class_2586 blockEntity : world.getBlockEntities()) {
            class_2338 pos = blockEntity.method_11016();
            if (pos.method_10263() >> 4 == chunkX && pos.method_10260() >> 4 == chunkZ) {
                result.put(pos, blockEntity);
            }
        }
        return result;
    }
}

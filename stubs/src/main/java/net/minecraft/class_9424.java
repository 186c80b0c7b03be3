// Stand-in for Minecraft's ToolComponent: a tool's mining rules (per block tag: speed and whether drops are correct).
package net.minecraft;

import java.util.List;
import java.util.Optional;

public record class_9424(List<class_9424.class_9425> rules, float defaultMiningSpeed, int damagePerBlock) {

    /** Stand-in helper: the mining speed for a block with this id (first matching rule, else the default). */
    public float getSpeed(class_2960 blockId) {
        // Rules match a block id here rather than a BlockState's tags, unlike Minecraft's
        // ToolComponent, which takes a BlockState.
        for (class_9425 rule : rules) {
            if (rule.speed().isPresent() && rule.blocks().contains(blockId)) return rule.speed().get();
        }
        return defaultMiningSpeed;
    }

    /** Stand-in helper: whether the tool is correct for drops of this block (first matching rule, else false). */
    public boolean isCorrectForDrops(class_2960 blockId) {
        for (class_9425 rule : rules) {
            if (rule.correctForDrops().isPresent() && rule.blocks().contains(blockId)) return rule.correctForDrops().get();
        }
        return false;
    }

    /** Stand-in for Minecraft's ToolComponent$Rule (class_9424.class_9425): a block tag with an optional speed and drop flag. */
    public record class_9425(class_6862<class_2248> blocks, Optional<Float> speed, Optional<Boolean> correctForDrops) {
    }
}

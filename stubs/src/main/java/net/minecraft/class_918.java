// Stand-in for Minecraft's ItemRenderer: hands code-drawn items to their registered renderer and records what was drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;

public class class_918 {
    /** Stand-in record: the stacks drawn since the host last cleared it. */
    public final List<class_1799> rendered = new ArrayList<>();

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices, class_4597 vertexConsumers, class_1937 world, int seed) { // renderItem
        if (stack.method_7960()) return;
        rendered.add(stack);
        BuiltinItemRendererRegistry.DynamicItemRenderer renderer = BuiltinItemRendererRegistry.INSTANCE.get(stack.method_7909());
        // A stack with no registered builtin renderer draws nothing, unlike Minecraft, which draws
        // its baked model.
        if (renderer != null) renderer.render(stack, mode, matrices, vertexConsumers, light, overlay);
    }
}

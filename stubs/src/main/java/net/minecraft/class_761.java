// Stand-in for Minecraft's WorldRenderer: per frame draws block entities and players through their renderers and fires the world render events; keeps block-breaking progress.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

public class class_761 {
    /** Block-breaking progress shown for one breaker: position and stage 0-9. */
    public record BreakingInfo(class_2338 pos, int stage) { }

    private final class_310 client;
    private final Map<Integer, BreakingInfo> breakingInfos = new LinkedHashMap<>();
    private final Map<class_2591<?>, class_827<?>> blockEntityRenderers = new HashMap<>();
    private final class_1007 playerRenderer;

    public class_761(class_310 client) {
        this.client = client;
        this.playerRenderer = new class_1007(client.method_31974());
    }

    /** Sets the cracks a breaker shows; a stage outside 0-9 removes them. */
    public void method_8569(int entityId, class_2338 pos, int stage) { // setBlockBreakingInfo
        if (stage >= 0 && stage < 10) {
            breakingInfos.put(entityId, new BreakingInfo(pos, stage));
        } else {
            breakingInfos.remove(entityId);
        }
    }

    /** Stand-in accessor: breaking progress by breaker entity id. */
    public Map<Integer, BreakingInfo> getBlockBreakingInfos() { return breakingInfos; }

    /** Stand-in accessor: the player renderer. */
    public class_1007 getPlayerRenderer() { return playerRenderer; }

    /** Stand-in for render(...): one frame of the world as seen from the camera. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(class_4587 matrices, class_4184 camera, class_9779 tickCounter, class_4597 vertexConsumers) {
        class_638 world = client.field_1687;
        if (world == null) return;
        float tickDelta = tickCounter.method_60637(false);
        class_243 cam = camera.method_19326();
        // Every block entity and the player get full block and sky light here, unlike Minecraft,
        // which reads the light at each position from the world.
        int light = class_765.method_23687(15, 15);

        for (class_2586 blockEntity : world.getBlockEntities()) {
            class_827 renderer = rendererFor(blockEntity.method_11017());
            if (renderer == null) continue;
            class_2338 pos = blockEntity.method_11016();
            matrices.method_22903();
            matrices.method_22904(pos.method_10263() - cam.field_1352, pos.method_10264() - cam.field_1351, pos.method_10260() - cam.field_1350);
            renderer.method_3569(blockEntity, tickDelta, matrices, vertexConsumers, light, 0);
            matrices.method_22909();
        }

        // The stand-in's client holds one player, its own; it is drawn unless seen from the eyes.
        if (client.field_1724 != null && client.field_1690.method_31044() != class_5498.field_26664) {
            matrices.method_22903();
            matrices.method_22904(-cam.field_1352, -cam.field_1351, -cam.field_1350);
            playerRenderer.render(client.field_1724, tickDelta, matrices, vertexConsumers, light);
            matrices.method_22909();
        }

        WorldRenderContext context = new WorldRenderContext() {
            @Override public class_4587 matrixStack() { return matrices; }
            @Override public class_4184 camera() { return camera; }
            @Override public class_9779 tickCounter() { return tickCounter; }
        };
        // Only AFTER_TRANSLUCENT fires here, unlike Fabric, which fires a series of world render
        // events at set points in each frame.
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(context);
    }

    private class_827<?> rendererFor(class_2591<?> type) {
        if (!blockEntityRenderers.containsKey(type)) {
            class_5614<?> factory = class_5616.get(type);
            blockEntityRenderers.put(type, factory == null ? null : factory.create(new class_5614.class_5615(client.method_31974())));
        }
        return blockEntityRenderers.get(type);
    }
}

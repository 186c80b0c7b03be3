/*
 * Item renderer that skins a model, built from a part looked up through the client, with the mod's
 * ultrinium shield texture. The model is created lazily on the first render and reused afterwards.
 * Each render brackets its work in a push and pop of the matrix stack, applies a flip and draws
 * both model parts with a single vertex consumer.
 */
package net.zalreren.eb2.client.render.item;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5602;
import net.minecraft.class_600;
import net.minecraft.class_630;
import net.minecraft.class_811;

public class UltriniumShieldRenderer implements BuiltinItemRendererRegistry.DynamicItemRenderer {

    private static final class_2960 ULTRINIUM_SHIELD_TEXTURE =
            class_2960.method_60655("eb2", "textures/entity/ultrinium_shield.png");

    private class_600 shieldModel;

    /**
     * Creates the model only while the cached field is still null; every later call returns that
     * same object.
     */
    private class_600 getShieldModel() {
        if (shieldModel == null) {
            class_310 client = class_310.method_1551();
            class_630 modelPart = client.method_31974().method_32072(class_5602.field_27595);
            shieldModel = new class_600(modelPart);
        }
        return shieldModel;
    }

    @Override
    public void render(class_1799 stack, class_811 mode, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        class_600 model = getShieldModel();

        matrices.method_22903();

        // Flip to match vanilla shield coordinate system
        matrices.method_22905(1.0F, -1.0F, -1.0F);

        // One consumer, bound to the ultrinium texture, serves both parts drawn below.
        class_4588 vertexConsumer = vertexConsumers.getBuffer(
                class_1921.method_23572(ULTRINIUM_SHIELD_TEXTURE));

        model.method_23774().method_22698(matrices, vertexConsumer, light, overlay);
        model.method_23775().method_22698(matrices, vertexConsumer, light, overlay);

        // Popping here keeps the flip from leaking into whatever the caller renders next.
        matrices.method_22909();
    }
}

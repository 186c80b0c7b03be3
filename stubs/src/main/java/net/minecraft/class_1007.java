// Stand-in for Minecraft's PlayerEntityRenderer: poses the player model (part visibility) before drawing a player.
package net.minecraft;

public class class_1007 implements class_3883<class_742, class_591<class_742>> {
    private final class_591<class_742> model;

    public class_1007(class_5599 modelLoader) {
        this.model = new class_591<>(modelLoader.method_32072(class_5602.PLAYER), false);
    }

    @Override
    public class_591<class_742> method_4038() { return model; } // getModel

    /** Shows every part for a player in play; a spectator shows only the head. */
    private void method_4218(class_742 player) { // setModelPose
        // Skin layer settings are ignored: a player in play shows every part, while the game hides
        // each outer layer the player switched off.
        boolean spectator = player.method_7325();
        model.setVisible(!spectator);
        model.field_3398.field_3665 = true;
        model.field_3394.field_3665 = true;
    }

    /** Stand-in for drawing one player: poses the model, then renders its visible parts. */
    public void render(class_742 player, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_4218(player);
        matrices.method_22903();
        matrices.method_22904(player.method_19538().field_1352, player.method_19538().field_1351, player.method_19538().field_1350);
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23572(class_2960.method_60656("textures/entity/player/wide/steve.png")));
        for (class_630 part : new class_630[] { model.field_3398, model.field_3394, model.field_3391, model.field_3483,
                model.field_3401, model.field_27433, model.field_3486, model.field_3484,
                model.field_3392, model.field_3397, model.field_3479, model.field_3482 }) {
            part.method_22698(matrices, buffer, light, 0);
        }
        matrices.method_22909();
    }
}

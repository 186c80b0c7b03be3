// Stand-in for Blaze3D's RenderSystem: no drawing, only the render state the mod sets, kept in fields.
package com.mojang.blaze3d.systems;

import net.minecraft.class_2960;

import java.util.function.Supplier;

public final class RenderSystem {
    private static boolean blend;
    private static boolean cull = true;
    private static boolean depthTest;
    private static boolean depthMask = true;
    private static Supplier<?> shader;
    private static final class_2960[] shaderTextures = new class_2960[12];

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    /**
     * Does nothing in this stub, while Blaze3D's defaultBlendFunc sets the usual source-alpha,
     * one-minus-source-alpha blend function.
     */
    public static void defaultBlendFunc() {
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void setShader(Supplier<?> program) {
        shader = program;
    }

    public static void setShaderTexture(int unit, class_2960 texture) {
        shaderTextures[unit] = texture;
    }
}

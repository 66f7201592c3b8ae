// Stand-in of the game: global render state (blending and the shader colour).
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final float[] SHADER_COLOR = {1.0f, 1.0f, 1.0f, 1.0f};

    private RenderSystem() {
    }

    /**
     * Does nothing here, whereas the game turns on GL blending.
     */
    public static void enableBlend() {
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        SHADER_COLOR[0] = r;
        SHADER_COLOR[1] = g;
        SHADER_COLOR[2] = b;
        SHADER_COLOR[3] = a;
    }

    /** A copy of the shader colour: red, green, blue, alpha. */
    public static float[] getShaderColor() {
        return SHADER_COLOR.clone();
    }
}

// Stand-in for Minecraft's ParticleType: a registered particle kind with the codecs for its effects.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public abstract class class_2396<T extends class_2394> {
    private final boolean alwaysShow;

    protected class_2396(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
    }

    public abstract MapCodec<T> method_29138(); // getCodec

    public abstract class_9139<? super class_9129, T> method_56179(); // getPacketCodec

    @Override
    public String toString() { return "ParticleType{" + class_7923.field_41180.method_10221(this) + "}"; }
}

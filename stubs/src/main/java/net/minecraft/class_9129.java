// Stand-in for Minecraft's RegistryByteBuf: a PacketByteBuf for values that may refer to registries (the stand-in registries are static).
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_9129 extends class_2540 {
    /**
     * Takes no registry manager, unlike Minecraft's constructor, which requires one.
     */
    public class_9129(ByteBuf buf) {
        super(buf);
    }
}

// Stand-in for Minecraft's PacketCodecs: packet codecs for plain values, over any Netty buffer.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import org.joml.Vector3f;

import java.util.ArrayList;
import java.util.List;

public class class_9135 {
    public static final class_9139<ByteBuf, Boolean> field_48547 = class_9139.method_56438( // BOOL
            (value, buf) -> buf.writeBoolean(value), ByteBuf::readBoolean);
    public static final class_9139<ByteBuf, Integer> field_48550 = class_9139.method_56438( // VAR_INT
            (value, buf) -> class_2540.writeVarInt(buf, value), class_2540::readVarInt);
    public static final class_9139<ByteBuf, String> field_48554 = class_9139.method_56438( // STRING
            (value, buf) -> class_2540.writeString(buf, value, Short.MAX_VALUE), buf -> class_2540.readString(buf, Short.MAX_VALUE));
    public static final class_9139<ByteBuf, Vector3f> field_48558 = class_9139.method_56438( // VECTOR3F
            (value, buf) -> {
                buf.writeFloat(value.x());
                buf.writeFloat(value.y());
                buf.writeFloat(value.z());
            },
            buf -> new Vector3f(buf.readFloat(), buf.readFloat(), buf.readFloat()));
    public static final class_9139<ByteBuf, Integer> field_49675 = class_9139.method_56438( // INTEGER
            (value, buf) -> buf.writeInt(value), ByteBuf::readInt);

    /** The element count as a VarInt, then each element. */
    public static <B extends ByteBuf, V> class_9139.class_9155<B, V, List<V>> method_56363() { // toList
        return element -> class_9139.method_56438(
                (list, buf) -> {
                    class_2540.writeVarInt(buf, list.size());
                    for (V value : list) element.encode(buf, value);
                },
                buf -> {
                    int size = class_2540.readVarInt(buf);
                    List<V> list = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) list.add(element.decode(buf));
                    return list;
                });
    }
}

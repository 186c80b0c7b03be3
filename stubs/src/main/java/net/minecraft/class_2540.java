// Stand-in for Minecraft's PacketByteBuf: a Netty buffer (a view sharing the wrapped buffer's bytes) with Minecraft's value encodings.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    /**
     * This stub keeps its own reader and writer indices, copied from parent when it is created,
     * unlike Minecraft's PacketByteBuf, which passes every call on to parent so that reads and
     * writes move parent's indices as well.
     */
    public class_2540(ByteBuf parent) {
        super(parent);
    }

    /** Stand-in helper: 7 bits per byte, high bit set while more bytes follow. */
    public static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    /** Stand-in helper: reads what writeVarInt wrote. */
    public static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /** Stand-in helper: UTF-8 length as a VarInt, then the bytes; at most maxLength characters. */
    public static void writeString(ByteBuf buf, String value, int maxLength) {
        if (value.length() > maxLength) {
            throw new IllegalStateException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    /** Stand-in helper: reads what writeString wrote. */
    public static String readString(ByteBuf buf, int maxLength) {
        int length = readVarInt(buf);
        if (length > maxLength * 3 || length < 0) {
            throw new IllegalStateException("The received encoded string buffer length is wrong (" + length + " > " + maxLength * 3 + ")");
        }
        String value = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (value.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + value.length() + " > " + maxLength + ")");
        }
        return value;
    }

    public class_2540 method_10804(int value) { // writeVarInt
        writeVarInt(this, value);
        return this;
    }

    public int method_10816() { // readVarInt
        return readVarInt(this);
    }

    public class_2540 method_10814(String value) { // writeString
        return method_10788(value, Short.MAX_VALUE);
    }

    public class_2540 method_10788(String value, int maxLength) { // writeString
        writeString(this, value, maxLength);
        return this;
    }

    public String method_10800(int maxLength) { // readString
        return readString(this, maxLength);
    }

    public class_2540 method_10797(UUID uuid) { // writeUuid
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID method_10790() { // readUuid
        return new UUID(readLong(), readLong());
    }

    public class_2540 method_10807(class_2338 pos) { // writeBlockPos
        class_2338.field_48404.encode(this, pos);
        return this;
    }

    public class_2338 method_10811() { // readBlockPos
        return class_2338.field_48404.decode(this);
    }

    public class_2540 method_53002(int value) { // writeInt
        writeInt(value);
        return this;
    }

    public class_2540 method_52940(double value) { // writeDouble
        writeDouble(value);
        return this;
    }

    public class_2540 method_52964(boolean value) { // writeBoolean
        writeBoolean(value);
        return this;
    }
}

// Stand-in for Minecraft's PacketByteBuf: only the members that eb2 calls.
package net.minecraft;

public class class_2540 {
    public class_2540 method_10788(String p0, int p1) { return null; } // writeString
    public java.util.UUID method_10790() { return null; } // readUuid
    public class_2540 method_10797(java.util.UUID p0) { return null; } // writeUuid
    public String method_10800(int p0) { return null; } // readString
    public class_2540 method_10804(int p0) { return null; } // writeVarInt
    public class_2540 method_10807(class_2338 p0) { return null; } // writeBlockPos
    public class_2338 method_10811() { return null; } // readBlockPos
    public class_2540 method_10814(String p0) { return null; } // writeString
    public int method_10816() { return 0; } // readVarInt
}

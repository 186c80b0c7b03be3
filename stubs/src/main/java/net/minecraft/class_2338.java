// Stand-in for Minecraft's BlockPos: only the members that eb2 calls.
package net.minecraft;

public class class_2338 extends class_2382 {
    public static class_9139 field_48404; // PACKET_CODEC
    public class_2338 method_10062() { return null; } // toImmutable
    public long method_10063() { return 0L; } // asLong
    public class_2338 method_10084() { return null; } // up
    public class_2338 method_10086(int p0) { return null; } // up
    public static Iterable method_10097(class_2338 p0, class_2338 p1) { return null; } // iterate
    public static class_2338 method_49637(double p0, double p1, double p2) { return null; } // ofFloored
    /** Stand-in for Minecraft's BlockPos$Mutable (class_2338.class_2339). */
    public static class class_2339 extends class_2338 {
        public class_2338.class_2339 method_10103(int p0, int p1, int p2) { return null; } // set
    }
}

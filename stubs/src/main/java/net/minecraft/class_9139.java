// Stand-in for Minecraft's PacketCodec: only the members that eb2 calls.
package net.minecraft;

public interface class_9139<B, V> {
    static class_9139 method_56431(Object p0) { return null; } // unit
    default class_9139 method_56433(class_9139.class_9155 p0) { return null; } // collect
    static class_9139 method_56434(class_9139 p0, java.util.function.Function p1, java.util.function.Function p2) { return null; } // tuple
    static class_9139 method_56435(class_9139 p0, java.util.function.Function p1, class_9139 p2, java.util.function.Function p3, java.util.function.BiFunction p4) { return null; } // tuple
    static class_9139 method_56436(class_9139 p0, java.util.function.Function p1, class_9139 p2, java.util.function.Function p3, class_9139 p4, java.util.function.Function p5, com.mojang.datafixers.util.Function3 p6) { return null; } // tuple
    static class_9139 method_56438(class_9142 p0, class_9140 p1) { return null; } // of
    static class_9139 method_56905(class_9139 p0, java.util.function.Function p1, class_9139 p2, java.util.function.Function p3, class_9139 p4, java.util.function.Function p5, class_9139 p6, java.util.function.Function p7, com.mojang.datafixers.util.Function4 p8) { return null; } // tuple
    static class_9139 method_58025(class_9139 p0, java.util.function.Function p1, class_9139 p2, java.util.function.Function p3, class_9139 p4, java.util.function.Function p5, class_9139 p6, java.util.function.Function p7, class_9139 p8, java.util.function.Function p9, class_9139 p10, java.util.function.Function p11, com.mojang.datafixers.util.Function6 p12) { return null; } // tuple
    /** Stand-in for Minecraft's PacketCodec$ResultFunction (class_9139.class_9155). */
    public interface class_9155<B, S, T> {
    }
}

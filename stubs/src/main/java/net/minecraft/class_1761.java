// Stand-in for Minecraft's ItemGroup: only the members that eb2 calls.
package net.minecraft;

public class class_1761 {
    /** Stand-in for Minecraft's ItemGroup$Entries (class_1761.class_7704). */
    public interface class_7704 {
        default void method_45421(class_1935 p0) { } // add
    }
    /** Stand-in for Minecraft's ItemGroup$Builder (class_1761.class_7913). */
    public static class class_7913 {
        public class_1761.class_7913 method_47317(class_1761.class_7914 p0) { return null; } // entries
        public class_1761.class_7913 method_47320(java.util.function.Supplier p0) { return null; } // icon
        public class_1761.class_7913 method_47321(class_2561 p0) { return null; } // displayName
        public class_1761 method_47324() { return null; } // build
    }
    /** Stand-in for Minecraft's ItemGroup$EntryCollector (class_1761.class_7914). */
    public interface class_7914 {
    }
}

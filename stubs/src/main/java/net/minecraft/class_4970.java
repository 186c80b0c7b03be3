// Stand-in for Minecraft's AbstractBlock: only the members that eb2 calls.
package net.minecraft;

public abstract class class_4970 {
    public com.mojang.serialization.MapCodec method_53969() { return null; } // getCodec
    public static com.mojang.serialization.MapCodec method_54094(java.util.function.Function p0) { return null; } // createCodec
    public class_9062 method_55765(class_1799 p0, class_2680 p1, class_1937 p2, class_2338 p3, class_1657 p4, class_1268 p5, class_3965 p6) { return null; } // onUseWithItem
    public class_1269 method_55766(class_2680 p0, class_1937 p1, class_2338 p2, class_1657 p3, class_3965 p4) { return null; } // onUse
    public class_1792 method_8389() { return null; } // asItem
    public boolean method_9498(class_2680 p0) { return false; } // hasComparatorOutput
    public boolean method_9506(class_2680 p0) { return false; } // emitsRedstonePower
    public void method_9514(class_2680 p0, class_3218 p1, class_2338 p2, class_5819 p3) { } // randomTick
    public int method_9524(class_2680 p0, class_1922 p1, class_2338 p2, class_2350 p3) { return 0; } // getWeakRedstonePower
    public class_265 method_9530(class_2680 p0, class_1922 p1, class_2338 p2, class_3726 p3) { return null; } // getOutlineShape
    public void method_9536(class_2680 p0, class_1937 p1, class_2338 p2, class_2680 p3, boolean p4) { } // onStateReplaced
    public class_3610 method_9545(class_2680 p0) { return null; } // getFluidState
    public boolean method_9558(class_2680 p0, class_4538 p1, class_2338 p2) { return false; } // canPlaceAt
    public class_2680 method_9559(class_2680 p0, class_2350 p1, class_2680 p2, class_1936 p3, class_2338 p4, class_2338 p5) { return null; } // getStateForNeighborUpdate
    public java.util.List method_9560(class_2680 p0, class_8567.class_8568 p1) { return null; } // getDroppedStacks
    public int method_9572(class_2680 p0, class_1937 p1, class_2338 p2) { return 0; } // getComparatorOutput
    public void method_9588(class_2680 p0, class_3218 p1, class_2338 p2, class_5819 p3) { } // scheduledTick
    public int method_9603(class_2680 p0, class_1922 p1, class_2338 p2, class_2350 p3) { return 0; } // getStrongRedstonePower
    public class_2464 method_9604(class_2680 p0) { return null; } // getRenderType
    public void method_9612(class_2680 p0, class_1937 p1, class_2338 p2, class_2248 p3, class_2338 p4, boolean p5) { } // neighborUpdate
    public void method_9615(class_2680 p0, class_1937 p1, class_2338 p2, class_2680 p3, boolean p4) { } // onBlockAdded
    /** Stand-in for Minecraft's AbstractBlock$Settings (class_4970.class_2251). */
    public static class class_2251 {
        public class_4970.class_2251 method_22488() { return null; } // nonOpaque
        public class_4970.class_2251 method_29292() { return null; } // requiresTool
        public class_4970.class_2251 method_42327() { return null; } // dropsNothing
        public class_4970.class_2251 method_45477() { return null; } // noBlockBreakParticles
        public class_4970.class_2251 method_9626(class_2498 p0) { return null; } // sounds
        public class_4970.class_2251 method_9629(float p0, float p1) { return null; } // strength
        public class_4970.class_2251 method_9631(java.util.function.ToIntFunction p0) { return null; } // luminance
        public class_4970.class_2251 method_9632(float p0) { return null; } // strength
        public static class_4970.class_2251 method_9637() { return null; } // create
        public class_4970.class_2251 method_9640() { return null; } // ticksRandomly
    }
    /** Stand-in for Minecraft's AbstractBlock$AbstractBlockState (class_4970.class_4971). */
    public static class class_4971 extends class_2688<class_2248, class_2680> {
    }
}

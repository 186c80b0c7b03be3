// Stand-in for Minecraft's World: only the members that eb2 calls.
package net.minecraft;

public class class_1937 implements class_1936 {
    public static class_5321 field_25180; // NETHER
    public static class_5321 field_25181; // END
    public class_5819 field_9229; // random
    public boolean field_9236; // isClient
    public java.util.List method_18456() { return null; } // getPlayers
    public boolean method_22352(class_2338 p0, boolean p1) { return false; } // breakBlock
    public class_5321 method_27983() { return null; } // getRegistryKey
    public void method_43128(class_1657 p0, double p1, double p2, double p3, class_3414 p4, class_3419 p5, float p6, float p7) { } // playSound
    public class_8109 method_48963() { return null; } // getDamageSources
    public boolean method_49803(class_2338 p0) { return false; } // isReceivingRedstonePower
    public void method_60511(class_1657 p0, double p1, double p2, double p3, class_6880 p4, class_3419 p5, float p6, float p7) { } // playSound
    public boolean method_8311(class_2338 p0) { return false; } // isSkyVisible
    public int method_8314(class_1944 p0, class_2338 p1) { return 0; } // getLightLevel
    public java.util.List method_8333(class_1297 p0, class_238 p1, java.util.function.Predicate p2) { return null; } // getOtherEntities
    public java.util.List method_8335(class_1297 p0, class_238 p1) { return null; } // getOtherEntities
    public java.util.List method_8390(Class p0, class_238 p1, java.util.function.Predicate p2) { return null; } // getEntitiesByClass
    public void method_8413(class_2338 p0, class_2680 p1, class_2680 p2, int p3) { } // updateListeners
    public class_269 method_8428() { return null; } // getScoreboard
    public class_1863 method_8433() { return null; } // getRecipeManager
    public class_1927 method_8437(class_1297 p0, double p1, double p2, double p3, float p4, class_1937.class_7867 p5) { return null; } // createExplosion
    public void method_8452(class_2338 p0, class_2248 p1) { } // updateNeighborsAlways
    public void method_8455(class_2338 p0, class_2248 p1) { } // updateComparators
    public void method_8486(double p0, double p1, double p2, class_3414 p3, class_3419 p4, float p5, float p6, boolean p7) { } // playSound
    public boolean method_8501(class_2338 p0, class_2680 p1) { return false; } // setBlockState
    public long method_8510() { return 0L; } // getTime
    public class_1927 method_8537(class_1297 p0, double p1, double p2, double p3, float p4, boolean p5, class_1937.class_7867 p6) { return null; } // createExplosion
    public boolean method_8649(class_1297 p0) { return false; } // spawnEntity
    public boolean method_8650(class_2338 p0, boolean p1) { return false; } // removeBlock
    public boolean method_8652(class_2338 p0, class_2680 p1, int p2) { return false; } // setBlockState
    /** Stand-in for Minecraft's World$ExplosionSourceType (class_1937.class_7867). */
    public enum class_7867 {
        field_40888;
    }
}

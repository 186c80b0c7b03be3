// Stand-in for Minecraft's Item: only the members that eb2 calls.
package net.minecraft;

public class class_1792 implements class_1935 {
    public boolean method_31567(class_1799 p0) { return false; } // isItemBarVisible
    public int method_31569(class_1799 p0) { return 0; } // getItemBarStep
    public int method_31571(class_1799 p0) { return 0; } // getItemBarColor
    public class_1271 method_7836(class_1937 p0, class_1657 p1, class_1268 p2) { return null; } // use
    public void method_7851(class_1799 p0, class_1792.class_9635 p1, java.util.List p2, class_1836 p3) { } // appendTooltip
    public class_2561 method_7864(class_1799 p0) { return null; } // getName
    public String method_7866(class_1799 p0) { return null; } // getTranslationKey
    public boolean method_7878(class_1799 p0, class_1799 p1) { return false; } // canRepair
    public class_1269 method_7884(class_1838 p0) { return null; } // useOnBlock
    public boolean method_7886(class_1799 p0) { return false; } // hasGlint
    /** Stand-in for Minecraft's Item$TooltipContext (class_1792.class_9635). */
    public interface class_9635 {
    }
    /** Stand-in for Minecraft's Item$Settings (class_1792.class_1793). */
    public static class class_1793 {
        public class_1792.class_1793 method_24359() { return null; } // fireproof
        public class_1792.class_1793 method_57348(class_9285 p0) { return null; } // attributeModifiers
        public class_1792.class_1793 method_60745(class_5321 p0) { return null; } // jukeboxPlayable
        public class_1792.class_1793 method_7889(int p0) { return null; } // maxCount
        public class_1792.class_1793 method_7894(class_1814 p0) { return null; } // rarity
        public class_1792.class_1793 method_7895(int p0) { return null; } // maxDamage
    }
}

// Stand-in for Minecraft's DrawContext: only the members that eb2 calls.
package net.minecraft;

public class class_332 {
    public void method_25290(class_2960 p0, int p1, int p2, float p3, float p4, int p5, int p6, int p7, int p8) { } // drawTexture
    public void method_25294(int p0, int p1, int p2, int p3, int p4) { } // fill
    public void method_25300(class_327 p0, String p1, int p2, int p3, int p4) { } // drawCenteredTextWithShadow
    public int method_25303(class_327 p0, String p1, int p2, int p3, int p4) { return 0; } // drawTextWithShadow
    public void method_49601(int p0, int p1, int p2, int p3, int p4) { } // drawBorder
    public int method_51421() { return 0; } // getScaledWindowWidth
    public int method_51430(class_327 p0, class_5481 p1, int p2, int p3, int p4, boolean p5) { return 0; } // drawText
    public int method_51433(class_327 p0, String p1, int p2, int p3, int p4, boolean p5) { return 0; } // drawText
    public void method_51434(class_327 p0, java.util.List p1, int p2, int p3) { } // drawTooltip
    public void method_51438(class_327 p0, class_2561 p1, int p2, int p3) { } // drawTooltip
    public int method_51439(class_327 p0, class_2561 p1, int p2, int p3, int p4, boolean p5) { return 0; } // drawText
    public void method_51440(class_327 p0, class_5348 p1, int p2, int p3, int p4, int p5) { } // drawTextWrapped
    public int method_51443() { return 0; } // getScaledWindowHeight
    public class_4587 method_51448() { return null; } // getMatrices
}

// Stand-in for Minecraft's BufferRenderer: "draws" a built buffer by remembering it (no pixels).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_286 {
    /** Stand-in record of the buffers drawn, in order; the host may clear it. */
    public static final List<class_9801> DRAWN = new ArrayList<>();

    public static void method_43433(class_9801 buffer) { // drawWithGlobalProgram
        DRAWN.add(buffer);
    }
}

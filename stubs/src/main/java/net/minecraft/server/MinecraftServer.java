// Stand-in for Minecraft's MinecraftServer: only the members that eb2 calls.
package net.minecraft.server;

import net.minecraft.class_3324;

public abstract class MinecraftServer {
    public void method_3735() { } // loadWorld
    public class_3324 method_3760() { return null; } // getPlayerManager
    public int method_3780() { return 0; } // getTicks
}

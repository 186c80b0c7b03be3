// Stand-in for Minecraft's ServerPlayNetworkHandler: one player's connection to the server (in-process, no socket).
package net.minecraft;

public class class_3244 {
    public class_3222 field_14140; // player

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }
}

// Stand-in for Minecraft's ServerScoreboard: the server side scoreboard (no clients to sync in the stand-in).
package net.minecraft;

public class class_2995 extends class_269 {
}

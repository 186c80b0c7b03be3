// Stand-in for Minecraft's ServerCommandSource: only the members that eb2 calls.
package net.minecraft;

public class class_2168 {
    public class_3222 method_9207() { return null; } // getPlayerOrThrow
    public void method_9213(class_2561 p0) { } // sendError
    public void method_9226(java.util.function.Supplier p0, boolean p1) { } // sendFeedback
    public class_1297 method_9228() { return null; } // getEntity
    public boolean method_9259(int p0) { return false; } // hasPermissionLevel
}

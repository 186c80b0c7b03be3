// Stand-in for Minecraft's ShieldEntityModel: the shield's plate and handle parts.
package net.minecraft;

public class class_600 {
    private final class_630 plate;
    private final class_630 handle;

    public class_600(class_630 root) {
        this.plate = root.getChild("plate");
        this.handle = root.getChild("handle");
    }

    public class_630 method_23774() { return plate; } // getPlate

    public class_630 method_23775() { return handle; } // getHandle
}

// Stand-in for Minecraft's ClientPlayNetworkHandler: the client's end of one connection (in-process; identity marks a session).
package net.minecraft;

public class class_634 {
    private final class_310 client;

    public class_634(class_310 client) {
        this.client = client;
    }

    /** Stand-in accessor: the client this connection belongs to. */
    public class_310 getClient() { return client; }
}

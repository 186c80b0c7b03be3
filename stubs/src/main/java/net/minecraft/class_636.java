// Stand-in for Minecraft's ClientPlayerInteractionManager: sends the player's screen button clicks to the server.
package net.minecraft;

import java.util.function.BiConsumer;

public class class_636 {
    private final class_310 client;
    private final class_634 networkHandler;
    /**
     * Stand-in hook: where a button click goes (syncId, buttonId), set by the host to reach its
     * server. Unset, the click is applied to the open screen's own handler for the client player.
     */
    public BiConsumer<Integer, Integer> buttonClickSink;

    public class_636(class_310 client, class_634 networkHandler) {
        this.client = client;
        this.networkHandler = networkHandler;
    }

    public void method_2900(int syncId, int buttonId) { // clickButton
        if (buttonClickSink != null) {
            buttonClickSink.accept(syncId, buttonId);
        } else if (client.field_1755 instanceof class_465<?> screen && screen.getScreenHandler().field_7763 == syncId) {
            screen.getScreenHandler().method_7604(client.field_1724, buttonId);
        }
    }
}

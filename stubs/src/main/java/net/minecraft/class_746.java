// Stand-in for Minecraft's ClientPlayerEntity: the local player as the client holds it, bound to the client's network handler and refreshed from its server player every client tick.
package net.minecraft;

import java.util.ArrayList;

public class class_746 extends class_742 {
    public final class_634 field_3944; // networkHandler
    protected final class_310 client;

    public class_746(class_310 client, class_638 world, class_634 networkHandler, String name) {
        super(world, name);
        this.client = client;
        this.field_3944 = networkHandler;
    }

    /**
     * Stand-in for the game's player sync packets: takes over the server player's position, rotation,
     * health, inventory (copied stacks, selected slot), status effects (copies), fall distance, on-ground
     * state, air and frozen ticks.
     */
    public void syncFrom(class_1657 serverPlayer) {
        class_243 pos = serverPlayer.method_19538();
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        method_36456(serverPlayer.method_36454());
        method_36457(serverPlayer.method_36455());
        method_6073(serverPlayer.method_6067());
        method_6033(serverPlayer.method_6032());
        field_6017 = serverPlayer.field_6017;
        method_24830(serverPlayer.method_24828());
        method_5855(serverPlayer.method_5669());
        method_32317(serverPlayer.method_32312());

        class_1661 from = serverPlayer.method_31548();
        class_1661 to = method_31548();
        for (int slot = 0; slot < from.method_5439(); slot++) {
            to.method_5447(slot, from.method_5438(slot).method_7972());
        }
        to.field_7545 = from.field_7545;

        for (class_1293 effect : new ArrayList<>(method_6026())) {
            method_6016(effect.method_5579());
        }
        for (class_1293 effect : serverPlayer.method_6026()) {
            setStatusEffect(new class_1293(effect.method_5579(), effect.method_5584(), effect.method_5578(),
                    effect.method_5591(), effect.method_5581(), effect.method_5592()));
        }
    }
}

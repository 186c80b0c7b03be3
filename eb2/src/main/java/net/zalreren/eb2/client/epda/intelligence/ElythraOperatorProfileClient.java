/*
 * Receives profile score payloads on the client and loads their four scores into
 * ElythraOperatorProfile, and clears that profile on disconnect. register() is guarded by a flag
 * so the receiver and the disconnect handler are added once. The receiver records the connection
 * handler when the payload arrives and rechecks it inside client.execute before loading anything.
 */
package net.zalreren.eb2.client.epda.intelligence;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ElythraOperatorProfileClient {

    private static boolean registered = false;

    private ElythraOperatorProfileClient() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        registered = true;

        ClientPlayNetworking.registerGlobalReceiver(
                ElythraOperatorProfilePayload.ID,
                (payload, context) -> {

                    class_310 client = context.client();

                    // The handler is captured now so the deferred task can tell whether the
                    // connection has changed in the meantime.
                    class_634 sourceHandler =
                                    context.player().field_3944;

                    client.execute(() -> {

                        // Ignore payloads from a connection that is no longer active
                        if (client.method_1562() != sourceHandler) {
                            return;
                        }

                        // The load is skipped whenever either client field is null.
                        if (client.field_1724 == null || client.field_1687 == null) {
                            return;
                        }

                        ElythraOperatorProfile.loadScores(
                                payload.exploration(),
                                payload.combat(),
                                payload.research(),
                                payload.survival()
                        );
                    });
                }
        );

        // Resetting on disconnect keeps the previous connection's scores from carrying into the
        // next session.
        ClientPlayConnectionEvents.DISCONNECT.register(
                (handler, client) -> ElythraOperatorProfile.resetProfile()
        );
    }
}

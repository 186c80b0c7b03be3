/*
 * Holds a one-shot flag; register() only sets it on the first call and registers nothing.
 */
package net.zalreren.eb2.client.epda.intelligence;

public final class ElythraCombatBehaviorClient {

    private static boolean registered = false;

    private ElythraCombatBehaviorClient() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        registered = true;
    }
}

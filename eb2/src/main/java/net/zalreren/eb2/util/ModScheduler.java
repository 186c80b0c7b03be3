/*
 * Holds a tick hook whose body is empty, so calling it does nothing. The private constructor
 * prevents instances.
 */
package net.zalreren.eb2.util;

/**
 * The mod's server-tick scheduler. EB2 advances it once per server tick, after every world has
 * ticked. No code in the mod schedules work through it yet, so a tick has nothing to run.
 */
public class ModScheduler {
    private ModScheduler() {
    }

    public static void tick() {
    }
}

/*
 * Throttles client updates for one block entity. queue sets a pending flag. tick counts up to
 * SYNC_INTERVAL_TICKS and sends once the gap is reached and something is pending.
 * synchronizeImmediately sends and restarts the count. Because the counter starts at the interval,
 * the first queued change goes out on the very next tick.
 */
package net.zalreren.eb2.energy;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/**
 * Sends a machine's changed energy and state to clients and neighbours. Frequent small changes
 * (energy inserted by wireless transfer, ordinary repair steps) are queued and go out together at
 * most once every SYNC_INTERVAL_TICKS; larger changes are pushed at once.
 *
 * The owner creates this in a field initialiser, before it has a world, so nothing here touches
 * the world until a sync actually runs.
 */
public class IndustrialEnergySync {
    /**
     * The shortest gap, in server ticks, between two syncs sent for queued changes.
     */
    private static final int SYNC_INTERVAL_TICKS = 10;

    private final class_2586 owner;
    private boolean pending = false;
    /**
     * Starts at the interval so the first sync is not delayed. tick stops raising it there, so it
     * stays small however long the owner runs.
     */
    private int ticksSinceSync = SYNC_INTERVAL_TICKS;

    public IndustrialEnergySync(class_2586 owner) {
        this.owner = owner;
    }

    /**
     * Records a change that clients should see soon. The owner is marked changed at once, so the
     * new value is saved even if the sync itself waits.
     */
    public void queue() {
        pending = true;
        owner.method_5431();
    }

    /**
     * Called once at the start of each of the owner's server ticks. A queued change goes out as
     * soon as SYNC_INTERVAL_TICKS have passed since the last sync.
     */
    public void tick() {
        // Example: after an immediate sync sets the count to 0, a change queued right away goes
        // out on the tenth tick call, when the count reaches 10.
        if (ticksSinceSync < SYNC_INTERVAL_TICKS) {
            ticksSinceSync++;
        }
        if (pending && ticksSinceSync >= SYNC_INTERVAL_TICKS) {
            synchronizeImmediately();
        }
    }

    /**
     * Marks the owner changed and, on the server, resends its block-entity data to clients
     * (method_8413), refreshes comparators (method_8455) and notifies neighbours (method_8452),
     * so a Resonite Comparator beside the machine reads the new energy. Anything queued is
     * covered by this sync.
     */
    public void synchronizeImmediately() {
        // The flag and counter reset before the world check, so a call with no world, or on the
        // client, still restarts the throttle.
        pending = false;
        ticksSinceSync = 0;
        owner.method_5431();

        class_1937 world = owner.method_10997();
        // Returns before touching the world when there is none, when field_9236 is set, or when
        // method_11015 holds. In those cases only the owner is marked.
        if (world == null || world.field_9236 || owner.method_11015()) {
            return;
        }

        class_2338 pos = owner.method_11016();
        class_2680 state = owner.method_11010();
        // Old and new state are the same object, so this call only passes on the block-entity
        // data.
        world.method_8413(pos, state, state, 3);
        world.method_8455(pos, state.method_26204());
        world.method_8452(pos, state.method_26204());
    }
}

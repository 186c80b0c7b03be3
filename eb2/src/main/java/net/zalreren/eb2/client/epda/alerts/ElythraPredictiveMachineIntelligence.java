package net.zalreren.eb2.client.epda.alerts;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.diagnostics.ElythraMachineScanner;
import net.minecraft.class_2338;

/**
 * Watches Resonite Accumulator charge levels and warns before reserves run low.
 *
 * <p>History is kept per accumulator and persists only in client memory. Once enough steadily
 * decreasing samples have been gathered, the depletion rate between the first and the latest sample
 * is used to estimate when reserves are likely to fall below 20%.
 * </p>
 *
 */
public final class ElythraPredictiveMachineIntelligence {
    private static final int MAX_SAMPLES = 7;
    private static final int MIN_SAMPLES = 4;
    /**
     * When the map is full, new accumulators are ignored until forget or reset frees a slot.
     */
    private static final int MAX_TRACKED = 256;

    private static final long MIN_OBSERVATION_MS = 15_000L;
    private static final long FORECAST_HORIZON_MS = 2L * 60L * 1000L; // Only warn when the low point is this close
    private static final long ALERT_COOLDOWN_MS = 3L * 60L * 1000L;  // Minimum time between alerts for one accumulator
    private static final double LOW_THRESHOLD = 0.20D;
    private static final double MIN_DEPLETION_PER_SECOND = 0.0005D;

    private record Sample(long time, double fraction) {}

    private static final class History {
        final Deque<Sample> samples = new ArrayDeque<>();
        long lastAlert;
        boolean predicted;
    }

    private static final Map<class_2338, History> TRACKED = new HashMap<>();

    private ElythraPredictiveMachineIntelligence() {}

    /**
     * Records one scan sample and, when the sustained trend warrants it, submits a warning.
     */
    public static void observe(ElythraMachineScanner.MachineScanResult machine, long now) {
        if (!ElythraDeviceAccess.canOperate()) {
            reset(); // Drop all history while the device cannot operate.
            return;
        }

        if (machine == null || !machine.isAccumulator() || machine.maxRE() <= 0) return;

        final class_2338 pos = machine.position().method_10062();
        // Charge as a fraction clamped to 0..1. For example, 900 of 1000 RE gives 0.9.
        final double fraction = Math.max(0.0D, Math.min(1.0D, machine.storedRE() / (double) machine.maxRE()));
        History history = TRACKED.get(pos);
        if (history == null) {
            if (TRACKED.size() >= MAX_TRACKED) return;
            history = new History();
            TRACKED.put(pos, history);
        }

        // At or below 20% the history is wiped. Only a crossing from above is ever forecast, and a
        // fresh decline must be gathered after this.
        if (fraction <= LOW_THRESHOLD) {
            history.samples.clear();
            history.predicted = false;
            return;
        }

        final Sample previous = history.samples.peekLast();
        // Samples with an equal or earlier timestamp are skipped. This keeps times strictly
        // increasing, so the elapsed seconds used below are always positive.
        if (previous != null && now <= previous.time()) return;

        // A rise of more than 0.002 counts as recharging. It restarts the trend and allows another
        // prediction.
        if (previous != null && fraction > previous.fraction() + 0.002D) {
            history.samples.clear();
            history.predicted = false;
        }

        history.samples.addLast(new Sample(now, fraction));

        while (history.samples.size() > MAX_SAMPLES) {
            history.samples.removeFirst();
        }

        // Once a warning is accepted, no more are raised until a recharge or a drop below the
        // threshold clears the history.
        if (history.samples.size() < MIN_SAMPLES || history.predicted) return;

        final Sample first = history.samples.peekFirst();
        if (first == null || now - first.time() < MIN_OBSERVATION_MS) return;

        int decreasing = 0;
        int transitions = 0;
        Sample prior = null;

        for (Sample sample : history.samples) {
            if (prior != null) {
                transitions++;
                if (sample.fraction() < prior.fraction() - 0.0001D) {
                    decreasing++;
                }
            }
            prior = sample;
        }

        // With 7 samples there are 6 transitions and at least 5 must fall. With 4 samples, all 3
        // must fall.
        if (decreasing < Math.max(3, transitions - 1)) return; // Require a sustained decline before predicting.

        final double seconds = (now - first.time()) / 1000.0D;
        // Only the first and latest samples set the rate. For example, 0.60 to 0.50 over 20 s
        // gives 0.005 per second.
        final double depletionPerSecond = (first.fraction() - fraction) / seconds;
        if (depletionPerSecond < MIN_DEPLETION_PER_SECOND) return;

        // Continuing the example: (0.50 − 0.20) / 0.005 = 60 s. That is within the 120 s horizon,
        // so a warning is sent saying 1 minute.
        final double untilLowSeconds = (fraction - LOW_THRESHOLD) / depletionPerSecond;
        if (untilLowSeconds <= 0.0D || untilLowSeconds * 1000.0D > FORECAST_HORIZON_MS) return;

        // The cooldown is kept even after a recharge resets predicted.
        if (history.lastAlert != 0L && now - history.lastAlert < ALERT_COOLDOWN_MS) return;

        final int minutes = Math.max(1, (int) Math.ceil(untilLowSeconds / 60.0D));
        final String message =
                "Operator, this Resonite Accumulator has shown sustained energy depletion. "
                        + "If the current trend continues, reserves may fall below 20% in approximately "
                        + minutes
                        + (minutes == 1 ? " minute. " : " minutes. ")
                        + "I recommend checking energy generation and connected machinery.";

        final boolean accepted = ElythraAlertManager.submit(
                "predictive_accumulator_low",
                "PREDICTED ENERGY SHORTAGE",
                message,
                ElythraAlertManager.Severity.WARNING,
                pos
        );

        // A rejected submission leaves predicted false, so a later sample tries again.
        if (accepted) {
            history.lastAlert = now;
            history.predicted = true;
        }
    }

    public static void forget(class_2338 pos) {
        TRACKED.remove(pos);
    }

    public static void reset() {
        TRACKED.clear();

    }

    /**
     * This query also discards history while the device cannot operate.
     */
    public static int getTrackedMachineCount() {
        if (!ElythraDeviceAccess.canOperate()) {
            reset(); // Drop all history while the device cannot operate.
            return 0;
        }
        return TRACKED.size();
    }
}

/*
 * Drives a periodic threat scan around the value of client.field_1724 and turns the results into
 * Elythra notifications and emotion reactions through an encounter state machine kept entirely in
 * static fields. tick runs on every client tick, samples health for an open encounter, and on
 * every 20th counted tick calls scanThreats. scanThreats filters nearby class_1309 entities
 * through ElythraThreatClassifier, scores them into a ThreatLevel and publishes a ThreatReport.
 * The first scan with threats opens an encounter, later scans update its peak stats and pressure
 * timer, and a quiet scan 10 seconds after the last threat closes it with an optional assessment.
 * A null client or a world or dimension change wipes everything via resetSession, while being
 * disabled or unable to operate only clears encounter state.
 */
package net.zalreren.eb2.client.epda.tactical;

import java.util.ArrayList;
import java.util.List;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.dialogue.ElythraEmergencyEmotionController;
import net.zalreren.eb2.client.epda.dialogue.ElythraPersonality;
import net.zalreren.eb2.client.epda.notifications.ElythraNotificationManager;

/**
 * Scans nearby entities and emits Elythra warnings for dangerous situations.
 *
 * <p>
 * It evaluates entities around the player, determines the current local
 * threat level, tracks combat encounters, and sends rate-limited
 * notifications and visual reactions.
 * </p>
 */
public final class ElythraThreatMonitor {
        /**
         * Counted in calls to tick that get past the pause check, so a scan runs on every 20th
         * such call; the counter returns to zero after each scan.
         */
        private static final int SCAN_INTERVAL_TICKS = 20;
        /**
         * Used twice: the search box is grown by this much on each side, then candidates are kept
         * only when their squared distance is at most 24 * 24 = 576, which drops entities in the
         * box corners.
         */
        private static final double DETECTION_RADIUS = 24.0D;
        /**
         * An open encounter closes only on a scan that finds no threats at least this long after
         * lastThreatSeenTime; any threat seen in between pushes the deadline back.
         */
        private static final long ENCOUNTER_CLEAR_DELAY_MS = 10_000L;
        /**
         * Minimum spacing between encounter introductions; a critical escalation message also
         * restarts this window because it writes lastEncounterNotificationTime too.
         */
        private static final long NEW_ENCOUNTER_COOLDOWN_MS = 30_000L;
        /**
         * How long HECTIC_HOSTILE_THRESHOLD or more threats must persist, measured from the first
         * scan that saw them, before the pressure warning may fire.
         */
        private static final long HECTIC_WARNING_DELAY_MS = 10_000L;
        /**
         * Minimum gap between pressure warnings across encounters; within one encounter
         * hecticWarningAnnounced already limits them to a single warning.
         */
        private static final long HECTIC_WARNING_COOLDOWN_MS = 60_000L;
        /**
         * Minimum gap between post-combat assessments; an encounter that closes inside this window
         * ends without a message.
         */
        private static final long POST_COMBAT_COOLDOWN_MS = 45_000L;
        /**
         * Encounters lasting less than this, from encounterStartTime to the closing scan, never
         * count as meaningful in finishEncounter.
         */
        private static final long MIN_MEANINGFUL_ENCOUNTER_MS = 5_000L;
        /**
         * Hostile count at which updateHecticPressure starts timing; any scan below it resets the
         * timer.
         */
        private static final int HECTIC_HOSTILE_THRESHOLD = 3;
        /**
         * Percentage at or below which health counts as critical: it suppresses introductions,
         * escalations and pressure warnings, latches near-death and blocks the closing message.
         * With 20 maximum health, 5 or less qualifies.
         */
        private static final int CRITICAL_HEALTH_PERCENT = 25;
        /**
         * Damage taken in an encounter, as a percentage of the maximum captured at its start, that
         * selects the recovery message; 6 of 20 is exactly 30 and qualifies.
         */
        private static final int DIFFICULT_FIGHT_DAMAGE_PERCENT = 30;


        /**
         * Reaction key for in-fight reactions from contact, escalation and pressure; dismissed
         * whenever an encounter ends or state is cleared.
         */
        private static final String REACTION_ID = "tactical_hostiles";
        /**
         * Separate key for the post-combat reaction so it outlives endEncounter; it is dismissed
         * only when the next encounter begins or state is cleared.
         */
        private static final String AFTERMATH_REACTION_ID = "tactical_combat_aftermath";

        /**
         * Threat severity values used by Elythra's combat monitor.
         */
        public enum ThreatLevel {
                /**
                 * Declaration order matters: ordinals rank severity, and the peak level of an
                 * encounter is raised by ordinal comparison.
                 */
                NONE,
                LOW,
                MODERATE,
                HIGH,
                CRITICAL
        }

        /**
         * Summary of nearby tactical information.
         *
         * @param level threat level
         * @param hostileCount number of nearby hostile entities
         * @param nearestName entity type name of the nearest hostile entity
         * @param nearestDistance distance to the nearest hostile entity
         */
        public record ThreatReport(ThreatLevel level, int hostileCount, String nearestName, double nearestDistance) {
                /**
                 * Returns an empty threat report.
                 *
                 * @return report representing no nearby hostile entities
                 */
                public static ThreatReport empty() {
                        // Positive infinity as the distance keeps the empty report farther than
                        // any real contact; the name is left blank.
                        return new ThreatReport(ThreatLevel.NONE, 0, "", Double.POSITIVE_INFINITY);
                }
        }

        /**
         * Only changed through setEnabled; while false, tick clears encounter state on every call.
         */
        private static boolean enabled = true;
        private static int ticks;
        /**
         * Replaced on each scan and read through getLatestReport, so between scans it holds the
         * previous scan's result.
         */
        private static ThreatReport latestReport = ThreatReport.empty();

        /**
         * While true, tick samples health on every call and not only on scans.
         */
        private static boolean encounterActive;
        private static long encounterStartTime;
        /**
         * Time of the most recent scan that found threats, compared against
         * ENCOUNTER_CLEAR_DELAY_MS to close the encounter.
         */
        private static long lastThreatSeenTime;
        /**
         * Zero means no introduction or escalation has been sent this session, which lets the
         * first one through regardless of the cooldown.
         */
        private static long lastEncounterNotificationTime;
        /**
         * Survives encounter ends so the 60 second pressure cooldown spans encounters; zero means
         * none sent this session.
         */
        private static long lastHecticWarningTime;
        /**
         * Zero means no sustained pressure is being timed; otherwise it is the time of the first
         * scan in the current run with enough hostiles.
         */
        private static long hecticPressureStartTime;
        /**
         * Once-per-encounter latch for the pressure warning, cleared only when an encounter
         * begins, ends or is cleared.
         */
        private static boolean hecticWarningAnnounced;
        /**
         * Once-per-encounter latch for the critical escalation, also set by a critical
         * introduction so the message is not repeated.
         */
        private static boolean criticalEscalationAnnounced;
        private static ThreatLevel highestEncounterLevel = ThreatLevel.NONE;
        /**
         * Counts encounters in this session; its value modulo 3 picks the dialogue style, so
         * styles cycle 0, 1, 2, 0.
         */
        private static int encounterDialogueSequence;
        /**
         * Fixed for the whole encounter so every message in one fight uses the same phrasing set.
         */
        private static int currentEncounterDialogueStyle;

        private static float encounterStartingHealth;
        private static float encounterMinimumHealth;
        /**
         * Health at the previous sample; only drops below it add to encounterTotalDamage, so
         * healing never offsets damage already counted.
         */
        private static float encounterPreviousHealth;
        /**
         * Defaults to 20 so the damage percentage has a usable divisor outside an encounter;
         * beginEncounter replaces it with at least 1.
         */
        private static float encounterMaximumHealth = 20.0F;
        private static float encounterTotalDamage;
        /**
         * Peak number of simultaneous threats seen in any scan of the encounter.
         */
        private static int encounterMaximumHostiles;
        /**
         * Set once any scan reaches HIGH or CRITICAL or sees 6 or more threats; it never clears
         * until the encounter ends.
         */
        private static boolean encounterWasDangerous;
        /**
         * Latched by updateEncounterHealth when health falls to 25 percent or less; later healing
         * does not clear it.
         */
        private static boolean encounterWasNearDeath;

        /**
         * Zero lets the first assessment of a session through; kept across encounters to enforce
         * the 45 second gap.
         */
        private static long lastPostCombatNotificationTime;

        /**
         * Last seen world and its dimension key; a change in either triggers resetSession. Both
         * start null, so the first valid tick always resets.
         */
        private static net.minecraft.class_1937 previousWorld;
        private static net.minecraft.class_5321<net.minecraft.class_1937> previousDimension;

        /**
         * Only static members; the class is never instantiated.
         */
        private ElythraThreatMonitor() {
        }

        /**
         * Scans the world around the player and updates tactical awareness.
         *
         * @param client Minecraft client instance
         */
        public static void tick(net.minecraft.class_310 client) {
                // A missing client, field_1724 or field_1687 wipes the whole session, including
                // cooldowns and dialogue rotation.
                if (client == null || client.field_1724 == null || client.field_1687 == null) {
                        resetSession();
                        return;
                }

                // Comparing by reference and by dimension key catches both a new world object and
                // a dimension switch. resetSession runs first because it nulls the stored world
                // and dimension, which are then captured again.
                if (client.field_1687 != previousWorld
                                || !client.field_1687.method_27983().equals(previousDimension)) {
                        resetSession();
                        previousWorld = client.field_1687;
                        previousDimension = client.field_1687.method_27983();
                }

                net.minecraft.class_1657 player = client.field_1724;

                // Being unable to run clears the encounter and the published report but keeps the
                // cooldown timestamps, so they still apply once monitoring resumes.
                if (!enabled
                                || !ElythraDeviceAccess.canOperate(client)
                                || player.method_7325()
                                || player.method_31549().field_7477) {
                        clearThreatState();
                        return;
                }

                // When method_1493 is true the tick returns before counting, so neither health
                // sampling nor the scan interval advances.
                if (client.method_1493()) {
                        return;
                }

                // Sampling every tick, not just on scans, catches damage and dips to the critical
                // threshold that happen between scans.
                if (encounterActive) {
                        updateEncounterHealth(player);
                }

                ticks++;
                if (ticks < SCAN_INTERVAL_TICKS) {
                        return;
                }

                ticks = 0;
                scanThreats(client, player);
        }

        /**
         * Runs one scan: collects classified threats, builds the report and drives the encounter
         * lifecycle. Order matters: the encounter opens before lastThreatSeenTime and peak stats
         * are written, and the escalation check runs last so it sees any latch the introduction
         * set.
         */
        private static void scanThreats(net.minecraft.class_310 client, net.minecraft.class_1657 player) {
                // Wall-clock milliseconds, so all encounter timing follows real time rather than
                // ticks.
                long now = System.currentTimeMillis();

                net.minecraft.class_238 searchArea = player.method_5829()
                                .method_1014(DETECTION_RADIUS);

                // The predicate keeps entities where method_5805 is true and method_31481 is
                // false, excludes the player itself and trims the box to a sphere by squared
                // distance.
                List<net.minecraft.class_1309> nearby = client.field_1687
                                .method_8390(
                                                net.minecraft.class_1309.class,
                                                searchArea,
                                                candidate -> candidate.method_5805()
                                                                && !candidate.method_31481()
                                                                && candidate != player
                                                                && candidate.method_5858(player)
                                                                                <= (DETECTION_RADIUS
                                                                                                * DETECTION_RADIUS));

                List<net.minecraft.class_1309> threats = new ArrayList<>();

                // Only whether the classifier rates an entity above NONE matters here; its level
                // is not used further.
                for (net.minecraft.class_1309 entity : nearby) {
                        if (ElythraThreatClassifier.assess(entity).level() != ThreatLevel.NONE) {
                                threats.add(entity);
                        }
                }

                // With no threats the report is emptied and pressure timing stops.
                // ElythraTacticalAnalyzer.analyze still runs, but its result is not used on this
                // path.
                if (threats.isEmpty()) {
                        latestReport = ThreatReport.empty();
                        ElythraTacticalAnalyzer.analyze(client);
                        hecticPressureStartTime = 0L;

                        // The encounter survives quiet scans until 10 seconds have passed since
                        // the last threat: threats last seen at t, a quiet scan at t+9.5s keeps it
                        // open, one at t+10s or later closes it.
                        if (encounterActive
                                        && now - lastThreatSeenTime >= ENCOUNTER_CLEAR_DELAY_MS) {
                                finishEncounter(player, now);
                        }

                        return;
                }

                // Starting at infinity makes the first threat the nearest; highestScore starts at
                // 0, the boundary of NONE.
                net.minecraft.class_1309 nearest = null;
                double nearestSquared = Double.POSITIVE_INFINITY;
                int highestScore = 0;

                for (net.minecraft.class_1309 entity : threats) {
                        double distanceSquared = entity.method_5858(player);
                        double distance = Math.sqrt(distanceSquared);

                        if (distanceSquared < nearestSquared) {
                                nearestSquared = distanceSquared;
                                nearest = entity;
                        }

                        // Only the highest single score drives the level; other entities
                        // contribute solely through the group bonus below.
                        int score = ElythraThreatClassifier
                                        .calculateDangerScore(entity, distance);

                        highestScore = Math.max(highestScore, score);
                }

                // Larger groups raise the overall danger score.
                if (threats.size() >= 6) {
                        highestScore += 25;
                } else if (threats.size() >= 3) {
                        highestScore += 15;
                }

                // Capped so scoreToLevel gets 0 to 100; for example 88 + 25 = 113 becomes 100 and
                // maps to CRITICAL.
                highestScore = Math.min(100, highestScore);

                ThreatLevel level = scoreToLevel(highestScore);

                // Fallback text keeps the report's name non-null if no nearest entity was
                // recorded.
                String nearestName = nearest == null
                                ? "Unknown hostile"
                                : nearest.method_5864().method_5897().getString();

                // The report holds the real distance, the square root of the smallest squared
                // distance.
                latestReport = new ThreatReport(
                                level,
                                threats.size(),
                                nearestName,
                                Math.sqrt(nearestSquared));


                // The analysis supplies the health percentage tested for critical vitals and is
                // passed on to the pressure dialogue.
                ElythraTacticalAnalyzer.TacticalAnalysis analysis =
                                ElythraTacticalAnalyzer.analyze(client);

                boolean criticalVitals =
                                analysis.healthPercent()
                                                <= CRITICAL_HEALTH_PERCENT;

                // Opening resets the per-encounter latches and health baselines before anything
                // from this scan is recorded.
                if (!encounterActive) {
                        beginEncounter(now, player);

                        // Allowed for the first introduction of a session or 30 seconds after the
                        // last introduction or escalation: last at 100000 ms, an encounter at
                        // 125000 is silent and one at 130000 announces.
                        boolean introductionAllowed =
                                        lastEncounterNotificationTime == 0L
                                                        || now
                                                                        - lastEncounterNotificationTime
                                                                        >= NEW_ENCOUNTER_COOLDOWN_MS;

                        // With critical vitals the introduction is skipped and the cooldown left
                        // untouched, so the next encounter can still announce.
                        if (introductionAllowed
                                        && !criticalVitals) {
                                announceInitialEncounter(level);
                                lastEncounterNotificationTime = now;
                        }

                        // A critical introduction already carried the critical message, so the
                        // latch stops the escalation below from repeating it. If the introduction
                        // was suppressed the latch stays clear and the escalation can fire on this
                        // same scan.
                        if (level == ThreatLevel.CRITICAL
                                        && introductionAllowed
                                        && !criticalVitals) {
                                criticalEscalationAnnounced = true;
                        }
                }

                // Every scan with threats pushes back the closing deadline.
                lastThreatSeenTime = now;

                encounterMaximumHostiles = Math.max(
                                encounterMaximumHostiles,
                                threats.size());

                // Keeps the peak level by ordinal, so it never moves down within an encounter.
                if (level.ordinal()
                                > highestEncounterLevel.ordinal()) {
                        highestEncounterLevel = level;
                }

                if (level == ThreatLevel.HIGH
                                || level == ThreatLevel.CRITICAL
                                || threats.size() >= 6) {
                        encounterWasDangerous = true;
                }
                
                // Right after opening, the sample matches the baseline captured by beginEncounter
                // and adds no damage.
                updateEncounterHealth(player);

                // Runs every scan with threats so the pressure timer resets as soon as the count
                // drops below 3 or vitals become critical.
                updateHecticPressure(
                                now,
                                threats.size(),
                                criticalVitals,
                                analysis);


                // Escalation fires at most once per encounter. The latch is set even when critical
                // vitals suppress the message, so a later recovery in the same fight does not
                // bring a delayed escalation.
                if (level == ThreatLevel.CRITICAL
                                && !criticalEscalationAnnounced) {
                        if (!criticalVitals) {
                                announceCriticalEscalation();
                                // Escalation shares the introduction cooldown, so the next
                                // encounter's introduction waits 30 seconds from here.
                                lastEncounterNotificationTime = now;
                        }

                        criticalEscalationAnnounced = true;
                }
        }

        /**
         * Resets all per-encounter state from current player values and advances the dialogue
         * rotation; the previous aftermath reaction is dismissed first so it does not overlap the
         * new fight.
         */
        private static void beginEncounter(long now, net.minecraft.class_1657 player) {
            
                ElythraEmergencyEmotionController.dismiss(AFTERMATH_REACTION_ID);

                encounterActive = true;
                encounterStartTime = now;
                lastThreatSeenTime = now;
                hecticPressureStartTime = 0L;
                hecticWarningAnnounced = false;
                criticalEscalationAnnounced = false;
                highestEncounterLevel = ThreatLevel.NONE;
                // Style is read before the increment, so the first encounter of a session uses
                // style 0 and the fourth wraps back to 0.
                currentEncounterDialogueStyle =
                                encounterDialogueSequence % 3;
                encounterDialogueSequence++;

                encounterStartingHealth = player.method_6032();
                encounterMinimumHealth = player.method_6032();
                encounterPreviousHealth = player.method_6032();
                // The floor of 1 keeps later percentage divisions away from a zero or negative
                // method_6063 value.
                encounterMaximumHealth = Math.max(
                                1.0F,
                                player.method_6063());
                encounterTotalDamage = 0.0F;
                encounterMaximumHostiles = 0;
                encounterWasDangerous = false;
                encounterWasNearDeath = false;
        }

        /**
         * Samples current health, adding only decreases to encounterTotalDamage and latching
         * near-death at 25 percent or less. Example: 20 to 15 adds 5, healing to 18 adds nothing,
         * then 18 to 12 adds 6, for 11 in total.
         */
        private static void updateEncounterHealth(net.minecraft.class_1657 player) {
                // Guarded here as well because scanThreats and finishEncounter call it directly.
                if (!encounterActive) {
                        return;
                }

                float currentHealth = player.method_6032();

                if (currentHealth < encounterPreviousHealth) {
                        encounterTotalDamage +=
                                        encounterPreviousHealth - currentHealth;
                }

                encounterPreviousHealth = currentHealth;
                encounterMinimumHealth = Math.min(
                                encounterMinimumHealth,
                                currentHealth);

                // Uses the current method_6063 value rather than the maximum captured at the
                // start; 5 of 20 is 25 percent and counts as near death.
                float healthPercent =
                                currentHealth
                                                /
                                                Math.max(
                                                                1.0F,
                                                                player.method_6063())
                                                * 100.0F;

                if (healthPercent
                                <= CRITICAL_HEALTH_PERCENT) {
                        encounterWasNearDeath = true;
                }
        }

        /**
         * Closes the encounter after the quiet delay, decides whether a post-combat assessment is
         * sent, and then always resets encounter state through endEncounter.
         */
        private static void finishEncounter(net.minecraft.class_1657 player, long now) {
                // A final sample so damage since the last tick is included in the assessment.
                updateEncounterHealth(player);

                long duration =
                                now - encounterStartTime;

                // Meaningful means long enough plus at least one of a crowd of 3 or more, a
                // dangerous level or any damage; a lone low-level hostile that dealt no damage
                // closes silently.
                boolean meaningfulEncounter =
                                duration
                                                >= MIN_MEANINGFUL_ENCOUNTER_MS
                                                && (
                                                encounterMaximumHostiles
                                                                >= 3
                                                || encounterWasDangerous
                                                || encounterTotalDamage
                                                                > 0.0F);

                boolean cooldownReady =
                                lastPostCombatNotificationTime == 0L
                                                || now
                                                                - lastPostCombatNotificationTime
                                                                >= POST_COMBAT_COOLDOWN_MS;

                // Requires method_5805 to be true and health above zero before any assessment is
                // shown.
                boolean playerSafe =
                                player.method_5805()
                                                && player.method_6032()
                                                                > 0.0F;

                float currentHealthPercent =
                                player.method_6032()
                                                /
                                                Math.max(
                                                                1.0F,
                                                                player.method_6063())
                                                * 100.0F;

                // Uses live health rather than the near-death latch, so a player who recovered
                // above 25 percent still gets the assessment.
                boolean healthWarningActive =
                                currentHealthPercent
                                                <= CRITICAL_HEALTH_PERCENT;

                // The in-fight reaction is dismissed before any aftermath reaction is triggered.
                ElythraEmergencyEmotionController.dismiss(REACTION_ID);

                if (meaningfulEncounter
                                && cooldownReady
                                && playerSafe
                                && !healthWarningActive) {
                        announceCombatOutcome();
                        lastPostCombatNotificationTime = now;
                }

                // Runs whether or not a message was sent, so the encounter always closes here.
                endEncounter();
        }

        /**
         * Chooses title, message and emotion from the encounter record in priority order: near
         * death, heavy damage, untouched with a healthy start, then a neutral default, with the
         * dialogue style picking one of three phrasings.
         */
        private static void announceCombatOutcome() {
                // Example: 7 damage against a captured maximum of 20 gives 35 percent, which
                // selects the recovery branch unless near death was latched.
                float damagePercent =
                                encounterTotalDamage
                                                /
                                                Math.max(
                                                                1.0F,
                                                                encounterMaximumHealth)
                                                * 100.0F;

                String title;
                String message;
                ElythraPersonality.Emotion emotion;

                // Near death outranks damage: starting at 8 of 20 and dropping to 5 is only 15
                // percent damage yet still gets the concerned assessment.
                if (encounterWasNearDeath) {
                        title = "ELYTHRA - POST-COMBAT ASSESSMENT";
                        emotion = ElythraPersonality.Emotion.CONCERNED;

                        message =
                                switch (currentEncounterDialogueStyle) {
                                case 0 -> "Operator... that was considerably closer "
                                                + "than I'd have preferred. I'm "
                                                + "glad you're still here.";

                                case 1 -> "You had me worried for a moment, Operator. "
                                                + "Please don't make a habit of that.";

                                default -> "That was a narrow escape, Operator. "
                                                + "I'm relieved you survived.";
                                };

                } else if (damagePercent
                                >= DIFFICULT_FIGHT_DAMAGE_PERCENT) {
                        title = "ELYTHRA - COMBAT RECOVERY";
                        emotion = ElythraPersonality.Emotion.CONCERNED;

                        message =
                                switch (currentEncounterDialogueStyle) {
                                case 0 -> "That was a rough engagement, Operator. "
                                                + "I recommend taking a moment "
                                                + "to recover.";

                                case 1 -> "We've survived worse... probably. "
                                                + "Still, I'd suggest tending to "
                                                + "those injuries.";

                                default -> "The engagement is over, Operator. "
                                                + "You handled yourself well, but "
                                                + "that wasn't without consequences.";
                                };

                } else if (encounterTotalDamage
                                <= 0.0F
                                && encounterStartingHealth
                                                > (encounterMaximumHealth
                                                                * CRITICAL_HEALTH_PERCENT
                                                                / 100.0F)) {
                        // Reached only with zero recorded damage and a start above 25 percent of
                        // the captured maximum, above 5 when the maximum is 20; an undamaged fight
                        // begun at low health falls through to the neutral message.
                        title = "ELYTHRA - ENGAGEMENT COMPLETE";
                        emotion = ElythraPersonality.Emotion.HAPPY;

                        message =
                                switch (currentEncounterDialogueStyle) {
                                case 0 -> "Not a scratch? I must admit, Operator, "
                                                + "that was rather impressive.";

                                case 1 -> "Well executed, Operator! You made "
                                                + "that look almost effortless.";

                                default -> "Hostile activity neutralized, and your "
                                                + "vitals remain stable. Excellent work, "
                                                + "Operator.";
                                };

                } else {
                        // Covers damage above zero but under 30 percent, and undamaged fights that
                        // started at low health.
                        title = "ELYTHRA - ENGAGEMENT COMPLETE";
                        emotion = ElythraPersonality.Emotion.NEUTRAL;

                        message =
                                switch (currentEncounterDialogueStyle) {
                                case 0 -> "Hostile activity has subsided, Operator. "
                                                + "Nicely handled.";

                                case 1 -> "Looks like we've earned ourselves "
                                                + "a little breathing room, Operator.";

                                default -> "The immediate threat has passed. "
                                                + "Good work, Operator.";
                                };
                }

                // The assessment goes out at INFO priority whichever branch chose the message.
                ElythraNotificationManager.announce(
                                title,
                                message,
                                ElythraNotificationManager.Priority.INFO,
                                null);

                // Maps the emotion to a reaction under AFTERMATH_REACTION_ID; a neutral outcome
                // dismisses any aftermath reaction instead of showing one.
                switch (emotion) {
                        case HAPPY -> ElythraEmergencyEmotionController.triggerRecovery(
                                        AFTERMATH_REACTION_ID,
                                        message);

                        case CONCERNED -> ElythraEmergencyEmotionController.triggerWarning(
                                        AFTERMATH_REACTION_ID,
                                        message);

                        case SURPRISED -> ElythraEmergencyEmotionController.triggerCritical(
                                        AFTERMATH_REACTION_ID,
                                        message);

                        case NEUTRAL,
                                        UNIMPRESSED -> ElythraEmergencyEmotionController.dismiss(
                                                        AFTERMATH_REACTION_ID);

                        default -> {
                        }
                }
        }

        /**
         * Resets per-encounter state after a normal close but leaves latestReport, the tick
         * counter, cooldowns and the aftermath reaction in place.
         */
        private static void endEncounter() {
                encounterActive = false;
                encounterStartTime = 0L;
                lastThreatSeenTime = 0L;
                hecticPressureStartTime = 0L;
                hecticWarningAnnounced = false;
                criticalEscalationAnnounced = false;
                highestEncounterLevel = ThreatLevel.NONE;
                resetEncounterMemory();

                ElythraEmergencyEmotionController.dismiss(REACTION_ID);
        }
        

        /**
         * Returns encounterMaximumHealth to 20 rather than 0 so any division by it stays well
         * defined.
         */
        private static void resetEncounterMemory() {
                encounterStartingHealth = 0.0F;
                encounterMinimumHealth = 0.0F;
                encounterPreviousHealth = 0.0F;
                encounterMaximumHealth = 20.0F;
                encounterTotalDamage = 0.0F;
                encounterMaximumHostiles = 0;
                encounterWasDangerous = false;
                encounterWasNearDeath = false;
        }

        /**
         * Times how long 3 or more threats persist and, after 10 seconds, sends one pressure
         * warning per encounter under a 60 second cooldown across encounters. Example: 4 threats
         * first seen at t set the start, scans before t+10s return early, and the first scan at or
         * after t+10s warns if the last warning was at least 60 seconds earlier.
         */
        private static void updateHecticPressure(
                        long now,
                        int hostileCount,
                        boolean criticalVitals,
                        ElythraTacticalAnalyzer.TacticalAnalysis analysis) {
                // Critical vitals reset the timer, so pressure must build for another full 10
                // seconds after health recovers.
                if (criticalVitals) {
                        hecticPressureStartTime = 0L;
                        return;
                }

                if (hostileCount < HECTIC_HOSTILE_THRESHOLD) {
                        hecticPressureStartTime = 0L;
                        return;
                }

                // The first qualifying scan only records the start; a warning needs a later scan.
                if (hecticPressureStartTime == 0L) {
                        hecticPressureStartTime = now;
                        return;
                }

                // Checked after the timer updates so the start time is still maintained after the
                // warning has fired.
                if (hecticWarningAnnounced) {
                        return;
                }

                if (now - hecticPressureStartTime
                                < HECTIC_WARNING_DELAY_MS) {
                        return;
                }

                // When the cooldown blocks the warning the latch stays false, so later scans in
                // the same encounter retry once it lapses.
                if (lastHecticWarningTime != 0L
                                && now - lastHecticWarningTime
                                                <
                                                HECTIC_WARNING_COOLDOWN_MS) {
                        return;
                }

                String message =
                                buildContextualCombatDialogue(
                                                hostileCount,
                                                analysis);

                ElythraNotificationManager.announce(
                                "ELYTHRA - COMBAT PRESSURE",
                                message,
                                ElythraNotificationManager.Priority.WARNING,
                                null);

            
                ElythraEmergencyEmotionController.triggerWarning(
                                REACTION_ID,
                                message);

                // Latch and timestamp are set together so both the per-encounter limit and the
                // cross-encounter cooldown apply.
                hecticWarningAnnounced = true;
                lastHecticWarningTime = now;
        }

        /**
         * Picks a pressure message by testing, in order, a crowd of 8 or more, weak health or
         * readiness, strong health and readiness, then a generic fallback; the first match wins
         * and the encounter's style chooses the phrasing.
         */
        private static String buildContextualCombatDialogue(
                        int hostileCount,
                        ElythraTacticalAnalyzer.TacticalAnalysis analysis) {
                if (analysis == null) {
                        return "Operator, things are getting rather hectic. "
                                        + "Stay sharp!";
                }

                int health = analysis.healthPercent();
                int readiness = analysis.readinessScore();

                // Crowd size outranks vitals: 8 hostiles at full health still produce the
                // overwhelmed message.
                if (hostileCount >= 8) {
                        return switch (currentEncounterDialogueStyle) {
                        case 0 -> "Operator, we're being overwhelmed! "
                                        + "I strongly recommend "
                                        + "repositioning!";

                        case 1 -> "That's an alarming number of hostiles, "
                                        + "Operator. We need a "
                                        + "better position!";

                        default -> "Operator, hostile numbers are becoming "
                                        + "unmanageable. Please "
                                        + "exercise caution!";
                        };
                }

                // Either condition is enough, so health 80 with readiness 30 lands here.
                if (health <= 50 || readiness < 35) {
                        return switch (currentEncounterDialogueStyle) {
                        case 0 -> "Operator, I'm concerned about our "
                                        + "current situation. Please "
                                        + "don't take unnecessary risks.";

                        case 1 -> "This engagement is becoming "
                                        + "dangerous, Operator. "
                                        + "I recommend caution.";

                        default -> "Operator, we're not in the strongest "
                                        + "position right now. Please "
                                        + "be careful!";
                        };
                }

                // Both must be at least 75; health 80 with readiness 70 falls to the generic
                // message.
                if (readiness >= 75 && health >= 75) {
                        return switch (currentEncounterDialogueStyle) {
                        case 0 -> "Well, Operator, you've certainly "
                                        + "attracted some attention. "
                                        + "Fortunately, I like our odds.";

                        case 1 -> "It appears we've become rather popular. "
                                        + "Your equipment should "
                                        + "give us an advantage!";

                        default -> "Quite the welcoming committee, "
                                        + "Operator! I believe we're "
                                        + "prepared for this.";
                        };
                }

                return switch (currentEncounterDialogueStyle) {
                case 0 -> "Operator, things are getting rather "
                                + "hectic. I'm detecting sustained "
                                + "hostile activity!";

                case 1 -> "Operator, I don't mean to alarm you, "
                                + "but we're becoming rather "
                                + "popular with the local hostiles.";

                default -> "These hostiles are persistent, Operator. "
                                + "I suggest we stay focused!";
                };
        }

        /**
         * Sends the opening contact message with priority scaled to the level; only HIGH and
         * CRITICAL also trigger a reaction under REACTION_ID, and anything below MODERATE, NONE
         * included, gets the plain INFO message.
         */
        private static void announceInitialEncounter(ThreatLevel level) {
                String message;
                ElythraNotificationManager.Priority priority;

                if (level == ThreatLevel.CRITICAL) {
                        message =
                                        "Operator, critical hostile activity detected. Immediate defensive action is advised.";
                        priority = ElythraNotificationManager.Priority.CRITICAL;
                        ElythraEmergencyEmotionController.triggerCritical(
                                        REACTION_ID,
                                        message);
                } else if (level == ThreatLevel.HIGH) {
                        message =
                                        "Operator, multiple dangerous hostiles detected. Exercise extreme caution.";
                        priority = ElythraNotificationManager.Priority.WARNING;
                        ElythraEmergencyEmotionController.triggerWarning(
                                        REACTION_ID,
                                        message);
                } else if (level == ThreatLevel.MODERATE) {
                        message =
                                        "Operator, hostile activity detected nearby. Stay alert.";
                        priority = ElythraNotificationManager.Priority.WARNING;
                } else {
                        message =
                                        "Operator, hostile contacts detected nearby.";
                        priority = ElythraNotificationManager.Priority.INFO;
                }

                ElythraNotificationManager.announce(
                                "ELYTHRA - HOSTILE CONTACT",
                                message,
                                priority,
                                null);
        }

        /**
         * Sends the one-time critical message together with a matching critical reaction; the
         * caller handles the latch and the cooldown timestamp.
         */
        private static void announceCriticalEscalation() {
                String message =
                                "Operator, hostile activity has reached critical levels. I strongly recommend repositioning!";

                ElythraNotificationManager.announce(
                                "ELYTHRA - CRITICAL THREAT",
                                message,
                                ElythraNotificationManager.Priority.CRITICAL,
                                null);

            
                ElythraEmergencyEmotionController.triggerCritical(
                                REACTION_ID,
                                message);
        }

        /**
         * Maps a 0 to 100 score by fixed cut-offs: 90 and up CRITICAL, 70 to 89 HIGH, 45 to 69
         * MODERATE, 1 to 44 LOW and 0 NONE, so 69 is MODERATE and 70 is HIGH.
         */
        private static ThreatLevel scoreToLevel(int score) {
                if (score >= 90) {
                        return ThreatLevel.CRITICAL;
                }

                if (score >= 70) {
                        return ThreatLevel.HIGH;
                }

                if (score >= 45) {
                        return ThreatLevel.MODERATE;
                }

                if (score > 0) {
                        return ThreatLevel.LOW;
                }

                return ThreatLevel.NONE;
        }

        /**
         * Drops the current encounter without an assessment, empties the report, resets the
         * analyzer and dismisses both reactions; cooldowns, dialogue rotation and the stored world
         * are kept.
         */
        private static void clearThreatState() {
                ticks = 0;
                latestReport = ThreatReport.empty();
                encounterActive = false;
                encounterStartTime = 0L;
                lastThreatSeenTime = 0L;
                hecticPressureStartTime = 0L;
                hecticWarningAnnounced = false;
                criticalEscalationAnnounced = false;
                highestEncounterLevel = ThreatLevel.NONE;
                resetEncounterMemory();    
                ElythraTacticalAnalyzer.reset();

                ElythraEmergencyEmotionController.dismiss(REACTION_ID);
                ElythraEmergencyEmotionController.dismiss(AFTERMATH_REACTION_ID);

        }

        /**
         * Clears all monitor state and cooldowns.
         */
        public static void resetSession() {
                // Adds to clearThreatState by forgetting the stored world, every notification
                // cooldown and the dialogue rotation, so the next encounter is treated as the
                // first of a session.
                clearThreatState();
                previousWorld = null;
                previousDimension = null;
                lastEncounterNotificationTime = 0L;
                lastHecticWarningTime = 0L;
                lastPostCombatNotificationTime = 0L;
                encounterDialogueSequence = 0;
                currentEncounterDialogueStyle = 0;
        }

        /**
         * Returns the latest threat report.
         *
         * @return nearby threat report, or an empty report if unavailable
         */
        public static ThreatReport getLatestReport() {
                // Uses the no-argument canOperate check, so a report stored while operation was
                // allowed is hidden as soon as it is not, even before the next tick clears it.
                if (!ElythraDeviceAccess.canOperate()) {
                        return ThreatReport.empty();
                }

                return latestReport;
        }

        /**
         * Indicates whether threat monitoring is enabled.
         *
         * @return {@code true} if monitoring is enabled
         */
        public static boolean isEnabled() {
                return enabled;
        }

        /**
         * Enables or disables threat monitoring.
         *
         * @param value {@code true} to enable monitoring
         */
        public static void setEnabled(boolean value) {
                enabled = value;

                // Disabling clears state at once instead of waiting for the next tick; enabling
                // changes nothing else, and scanning resumes on later ticks.
                if (!enabled) {
                        clearThreatState();
                }
        }
}

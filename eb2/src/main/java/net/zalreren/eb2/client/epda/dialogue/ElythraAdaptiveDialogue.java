/*
 * Builds greeting and reply text whose wording follows the communication style reported by
 * ElythraAdaptivePersonality. Each public method except reset first checks
 * ElythraDeviceAccess.canOperate and returns an empty string when it is false. Greetings go
 * through selectGreeting, which keeps the static RANDOM and lastGreetingIndex between calls, and
 * reset clears that memory. Conversation replies get a style sentence appended only on some repeat
 * asks, while research replies get one on every call. The DEFAULT style leaves replies unchanged.
 */
package net.zalreren.eb2.client.epda.dialogue;

import java.util.Random;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.intelligence.ElythraAdaptivePersonality;

public final class ElythraAdaptiveDialogue {

    private static final Random RANDOM = new Random();
    /**
     * Holds the array position of the previous pick, with -1 meaning none. It is shared across
     * styles, so after index 1 from one style, index 1 of the next style's array is also avoided
     * once.
     */
    private static int lastGreetingIndex = -1;

    private ElythraAdaptiveDialogue() {
    }

    public static String getGreeting() {
        if (!ElythraDeviceAccess.canOperate()) {
            return "";
        }
        ElythraAdaptivePersonality.CommunicationStyle style =
                ElythraAdaptivePersonality.getCommunicationStyle();

        // DEFAULT returns before the switch and skips selectGreeting, so its greetings neither use
        // nor update lastGreetingIndex.
        if (style == ElythraAdaptivePersonality.CommunicationStyle.DEFAULT) {
            return ElythraPersonality.getRandomGreeting();
        }

        String[] greetings = switch (style) {
            case ADVENTUROUS -> new String[]{
                    "Operator! You're back! Oh, I wonder what we'll discover today!",
                    "Welcome back! Ready to explore somewhere new? I've been looking forward to another adventure!",
                    "There you are! I hope you've brought your curiosity, Operator. There's so much we haven't discovered yet!"
            };

            case TACTICAL -> new String[]{
                    "Operator detected! Tactical systems are online. Ready for another mission?",
                    "Welcome back, Operator! I've prepared my combat monitoring systems. Please try not to get yourself killed!",
                    "Ah, my favorite combat specialist returns! Shall we see what challenges await us?"
            };

            case ANALYTICAL -> new String[]{
                    "Welcome back, Operator! I've been reviewing our research records. Fascinating stuff!",
                    "Oh! You're here! Excellent! Perhaps we can investigate something new today?",
                    "Operator detected! My analytical systems are ready. Shall we continue our research?"
            };

            case PROTECTIVE -> new String[]{
                    "Welcome back, Operator! I'm glad to see you're safe and operational!",
                    "There you are! Before we begin, please remember to look after yourself!",
                    "Hello again, Operator! I'll be keeping an eye on your vital signs today. Just in case!"
            };

            case VERSATILE -> new String[]{
                    "Welcome back, Operator! Adventure, research, or a little excitement today?",
                    "Oh! Hello again! I never quite know what you'll decide to do next. That's part of the fun!",
                    "Operator detected! All systems ready. Whatever you've planned, I'm here to help!"
            };

            case DEFAULT -> new String[]{
                    ElythraPersonality.getRandomGreeting()
            };
        };

        return selectGreeting(greetings);
    }

    public static String getGreetingWithObservation() {
        if (!ElythraDeviceAccess.canOperate()) {
            return "";
        }
        // getGreeting repeats the canOperate check. The observation is requested after the
        // greeting: a null or blank one yields the greeting alone, otherwise the two are joined by
        // a single space.
        String greeting = getGreeting();
        String observation =
                ElythraAdaptivePersonality.consumeBehavioralObservation();

        if (observation == null || observation.isBlank()) {
            return greeting;
        }

        return greeting + " " + observation;
    }

    public static String adaptConversation(
            String topic,
            String originalResponse,
            int timesAsked
    ) {
        if (!ElythraDeviceAccess.canOperate() || originalResponse == null) {
            return "";
        }

        // A first ask, or a count of zero or below, returns the stored answer untouched.
        if (timesAsked <= 1) {
            return originalResponse;
        }

        // Personality commentary should be sparse:
        // only on the second ask and every third one after.
        if (((timesAsked - 2) % 3) != 0) {
            return originalResponse;
        }

        // Reaching here means timesAsked is 2, 5, 8 and so on: for 5, (5 - 2) % 3 is 0 and a line
        // is added, while 3 and 4 leave remainders 1 and 2 and returned above.
        ElythraAdaptivePersonality.CommunicationStyle style =
                ElythraAdaptivePersonality.getCommunicationStyle();

        if (style == ElythraAdaptivePersonality.CommunicationStyle.DEFAULT) {
            return originalResponse;
        }

        // Topics match only these exact uppercase strings; any other topic gives an empty
        // addition, which the blank check below turns into the unchanged answer.
        String addition = switch (topic) {
            case "ABOUT" -> getAboutMeAddition(style);
            case "RESONITE" -> getResoniteAddition(style);
            case "DIAGNOSTICS" -> getDiagnosticsAddition(style);
            default -> "";
        };

        if (addition.isBlank()) {
            return originalResponse;
        }

        return originalResponse + " " + addition;
    }

    /**
     * Unlike adaptConversation there is no repeat counter here, so every research answer in a
     * non-DEFAULT style gets its sentence appended.
     */
    public static String adaptResearchResponse(String originalResponse) {
        if (!ElythraDeviceAccess.canOperate() || originalResponse == null) {
            return "";
        }
        ElythraAdaptivePersonality.CommunicationStyle style =
                ElythraAdaptivePersonality.getCommunicationStyle();

        String addition = switch (style) {
            case ADVENTUROUS -> "I wonder what other discoveries are waiting out there!";
            case TACTICAL -> "Understanding these materials may prove useful during future engagements.";
            case ANALYTICAL -> "Oh, I do enjoy expanding our scientific understanding, Operator!";
            case PROTECTIVE -> "Of course, please exercise caution when handling unfamiliar materials.";
            case VERSATILE -> "Knowledge like this could be useful in all sorts of situations!";
            case DEFAULT -> "";
        };

        if (addition.isBlank()) {
            return originalResponse;
        }

        return originalResponse + " " + addition;
    }

    /**
     * Each of the three topic helpers covers all six styles and returns an empty string for
     * DEFAULT, which callers treat as no addition.
     */
    private static String getAboutMeAddition(
            ElythraAdaptivePersonality.CommunicationStyle style
    ) {
        return switch (style) {
            case ADVENTUROUS -> "And I must admit, exploring with you has been rather exciting!";
            case TACTICAL -> "Although keeping up with your combat activities certainly keeps me busy!";
            case ANALYTICAL -> "I especially enjoy our scientific investigations together!";
            case PROTECTIVE -> "And naturally, your safety remains one of my highest priorities.";
            case VERSATILE -> "You certainly keep my systems busy with all your different activities!";
            case DEFAULT -> "";
        };
    }

    private static String getResoniteAddition(
            ElythraAdaptivePersonality.CommunicationStyle style
    ) {
        return switch (style) {
            case ADVENTUROUS -> "Imagine what undiscovered technologies we might find during our travels!";
            case TACTICAL -> "Reliable energy infrastructure could be quite valuable in dangerous situations.";
            case ANALYTICAL -> "I'd love to examine the efficiency of different Resonite configurations!";
            case PROTECTIVE -> "A reliable energy supply may help us prepare for unexpected emergencies.";
            case VERSATILE -> "Resonite technology offers plenty of possibilities for different projects!";
            case DEFAULT -> "";
        };
    }

    private static String getDiagnosticsAddition(
            ElythraAdaptivePersonality.CommunicationStyle style
    ) {
        return switch (style) {
            case ADVENTUROUS -> "Everything looks ready for another adventure!";
            case TACTICAL -> "My tactical monitoring systems are standing by, Operator.";
            case ANALYTICAL -> "I always appreciate a thorough systems evaluation!";
            case PROTECTIVE -> "I'll continue monitoring for anything that might require your attention.";
            case VERSATILE -> "I'm ready to assist with whatever you decide to do next!";
            case DEFAULT -> "";
        };
    }

    private static String selectGreeting(String[] greetings) {
        // An empty array falls back to ElythraPersonality without touching lastGreetingIndex.
        if (greetings.length == 0) {
            return ElythraPersonality.getRandomGreeting();
        }

        int index = RANDOM.nextInt(greetings.length);

        // Avoid repeating the same line twice in a row.
        if (greetings.length > 1 && index == lastGreetingIndex) {
            // Adding 1 plus a value in 0 to n-2 shifts the index by 1 to n-1 places, so after
            // wrapping it always differs from the repeat. With 3 lines and a repeat of 1, the
            // shift is 1 or 2, giving 2 or 0.
            index = (index + 1 + RANDOM.nextInt(greetings.length - 1)) % greetings.length;
        }

        lastGreetingIndex = index;

        return greetings[index];
    }

    /**
     * Setting -1 lifts the repeat check for the next pick, since nextInt never returns a negative
     * index.
     */
    public static void reset() {
        lastGreetingIndex = -1;
    }
}

package net.zalreren.eb2.client.epda.dialogue;

import java.util.Random;

/**
 * Defines Elythra's core personality traits and response patterns.
 * <p>
 * This class serves as the foundation for Elythra's interactions with the user.
 * It includes emotional states, response templates, and utility methods
 * for generating appropriate responses based on interaction history.
 */
public final class ElythraPersonality {
    /**
     * Emotional states Elythra can express during conversations.
     */
    public enum Emotion {
        NEUTRAL,
        HAPPY,
        CONCERNED,
        UNIMPRESSED,
        SURPRISED
    }

    private static final Random RANDOM = new Random();
    /**
     * Starts at -1 so the first call can never match a real index and is never shifted. The value
     * is shared by every caller and kept for the life of the class.
     */
    private static int lastGreetingIndex = -1;
    
    /**
     * Static utility holder; not meant to be instantiated.
     */
    private ElythraPersonality() {}

    // ========================================================================
    // Conversation Responses and Templates
    // ========================================================================

    /**
     * Returns a randomized greeting, avoiding the one returned last time.
     */
    public static String getRandomGreeting() {
        // The array must keep at least one entry, because nextInt(0) throws
        // IllegalArgumentException.
        String[] greetings = {
            "Welcome back, Operator! What can I help you with today?",
            "Oh! You're back! I was just reviewing my system logs. Everything appears to be functioning normally!",
            "Hello again, Operator! Ready for another adventure?",
            "Operator detected! Elythra OS is online and ready to assist!",
            "There you are! I was beginning to wonder when you'd check in again."
        };
        
        // Picks a value in 0..greetings.length-1.
        int index = RANDOM.nextInt(greetings.length);
        
        // Shift to a different greeting if the same one was picked twice in a row
        if (greetings.length > 1 && index == lastGreetingIndex) {
            // Adds an offset of 1..length-1, so the result is never the repeated index and each
            // other greeting is equally likely. For example, with length 5 and index 2, nextInt(4)
            // gives 0..3, and (2+1..4)%5 gives 3, 4, 0 or 1.
            index = (index + 1 + RANDOM.nextInt(greetings.length - 1)) % greetings.length;
        }
        
        // Remembered so the next call can avoid repeating this greeting.
        lastGreetingIndex = index;
        return greetings[index];
    }
    
    /**
     * Returns a health warning for low health situations.
     */
    public static String getLowHealthWarning() {
        return "Operator?! Your vital signs are dangerously low! Please prioritize your safety!";
    }
    
    /**
     * Returns a health warning for near-death situations.
     */
    public static String getCriticalHealthWarning() {
        return "OPERATOR! Your condition is critical! Please retreat immediately!";
    }
    
    /**
     * Returns a response when the nearby machinery scan finds nothing.
     */
    public static String getNoMachineDetectedResponse() {
        return "Hmm... I'm not detecting any compatible Resonite machinery nearby.";
    }
    
    /**
     * Returns a response when the nearby machinery scan finds a machine.
     */
    public static String getMachineDetectedResponse() {
        return "Oh! I'm detecting a nearby Resonite Energy signature! Would you like me to investigate?";
    }
    
    /**
     * Returns a response for the system diagnostic command.
     */
    public static String getSystemOnlineResponse() {
        return "All primary systems are online! Elythra OS is operating within normal parameters.";
    }
    
    /**
     * Returns the first response to "about me".
     */
    public static String getAboutMeResponse() {
        return "Me? Oh! Well, I'm Elythra! An artificial intelligence designed to assist with Etherion technology, "
                + "Resonite Energy systems, and keeping my Operator out of trouble. Although... that last part might be difficult!";
    }
    
    /**
     * Returns the first response to "what is resonite energy".
     */
    public static String getResoniteExplanation() {
        return "Resonite Energy, or RE, is the energy system used by Etherion technology. Generators produce it, accumulators store it, and compatible machines consume it.";
    }
    
    /**
     * Returns a response for "goodbye".
     */
    public static String getGoodbyeResponse() {
        return "Alright, Operator! I'll be right here whenever you need me. Stay safe out there!";
    }
    
    /**
     * Generates an appropriate response for repeated "about me" questions.
     * @param timesAsked How many times the user has asked about this topic
     */
    public static String getAboutMeResponse(int timesAsked) {
        // Zero and negative counts also get the first-time response.
        if (timesAsked <= 1) {
            return getAboutMeResponse();
        }
        
        if (timesAsked == 2) {
            return "Oh? Still curious about me, Operator? Hehe! Well, I suppose I don't mind talking about myself. "
                 + "I am your Ethereal Personal Digital Assistant, after all!";
        } else if (timesAsked == 3) {
            return "You know, Operator, most people would probably be more interested in my technical specifications. "
                 + "But you seem genuinely interested in me. That's... rather nice, actually!";
        } else {
            String[] repeated = {
                "Operator, you're making me feel like the subject of a scientific investigation! Should I prepare a research report about myself?",
                "Hehe! If you keep asking about me, I might start thinking I'm your favorite AI!",
                "Well, I'm still Elythra! I haven't undergone any dramatic personality changes since you last asked. I think!",
                "You're rather persistent, aren't you, Operator? I suppose curiosity is an admirable quality."
            };
            
            // This branch is only reached when timesAsked >= 4, so the index is never negative. 4
            // maps to entry 0, 7 maps to entry 3, and 8 wraps back to entry 0.
            return repeated[(timesAsked - 4) % repeated.length];
        }
    }
    
    /**
     * Generates an appropriate response for repeated "what is resonite energy" questions.
     * @param timesAsked How many times the user has asked about this topic
     */
    public static String getResoniteExplanation(int timesAsked) {
        if (timesAsked <= 1) {
            return getResoniteExplanation();
        }
        
        if (timesAsked == 2) {
            return "Of course, Operator! To summarize: Resonite Energy powers compatible Etherion technology. "
                 + "Generators produce RE, accumulators store it, and machines use it.";
        } else if (timesAsked == 3) {
            return "Still studying Resonite Energy? Excellent! Understanding energy generation, storage, and consumption "
                 + "will be important as we develop more advanced technology.";
        } else {
            String[] repeated = {
                "Another review, Operator? Certainly! The three fundamentals are generation, storage, and consumption.",
                "I admire your dedication to learning! Resonite Energy is one of the foundations of Etherion technology.",
                "Perhaps we should examine a Resonite machine next, Operator. Practical observation can be quite useful!"
            };
            
            // With three entries, 4 maps to entry 0, 6 to entry 2, and 7 wraps back to entry 0.
            return repeated[(timesAsked - 4) % repeated.length];
        }
    }
    
    /**
     * Generates an appropriate response for repeated "check systems" or "status report" commands.
     * @param timesAsked How many times the user has asked about this topic
     */
    public static String getSystemOnlineResponse(int timesAsked) {
        if (timesAsked <= 1) {
            return getSystemOnlineResponse();
        }
        
        if (timesAsked == 2) {
            return "Running another diagnostic, Operator? Very well! My primary systems are still reporting normal operation.";
        } else if (timesAsked == 3) {
            return "Everything still looks good from here! I appreciate your concern for my operational integrity, Operator.";
        } else {
            String[] repeated = {
                "Another systems check? Hehe! You're quite thorough, Operator. All primary systems remain online.",
                "Diagnostic complete! No new issues detected by this basic status check.",
                "Still functioning normally, Operator! I promise I'll let you know if something requires your attention."
            };
            
            // Same cycling as the other topics: 4 maps to entry 0, and the list repeats every
            // three asks.
            return repeated[(timesAsked - 4) % repeated.length];
        }
    }
}

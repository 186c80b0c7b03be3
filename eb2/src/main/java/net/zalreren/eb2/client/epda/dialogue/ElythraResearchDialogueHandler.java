/*
 * Turns research milestones for registered materials into Elythra's lines, either pushed as
 * notifications when a level rises or returned on request for conversation. Both paths first
 * require ElythraDeviceAccess.canOperate(), then go through getDialogue, which checks the material
 * against ElythraMaterialResearchRegistry and picks one of three milestone template methods by
 * level. Each template method switches on the material id and falls back to a generic line built
 * from the registry's display name. The class keeps no state of its own, so calls need no
 * particular order.
 */
package net.zalreren.eb2.client.epda.dialogue;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.database.ElythraMaterialResearchRegistry;
import net.zalreren.eb2.client.epda.notifications.ElythraNotificationManager;

/**
 * Produces Elythra's research-related dialogue responses.
 * 
 * <p>Materials registered in the research registry are mapped to Elythra's
 * commentary for each research milestone. Advancements are announced through
 * the notification system, and the same text is available for conversations.
 */
public final class ElythraResearchDialogueHandler {
    /**
     * Pairs a line of dialogue with the emotion it should be shown with; the notification path
     * uses only the message, while the conversation path passes both on.
     */
    public record ResearchDialogue(String message, ElythraPersonality.Emotion emotion) {}

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private ElythraResearchDialogueHandler() {}
    
    // ========================================================================
    // Template Dialogue Handling
    // ========================================================================
    
    /**
     * Processes research advancement events and routes dialogue to the notification system.
     * @param materialId The material that advanced in research
     * @param previousLevel The previous research level
     * @param newLevel The new research level
     */
    public static void onResearchAdvanced(String materialId, int previousLevel, int newLevel) {
        // When the device cannot operate, the advancement is dropped silently rather than queued,
        // so nothing is announced for it later.
        if (!ElythraDeviceAccess.canOperate()) {
            return;
        }

        // Only process registered materials whose level increased to a known milestone
        if (!ElythraMaterialResearchRegistry.contains(materialId) || newLevel <= previousLevel || newLevel > 3) {
            // Drops unregistered materials, unchanged or falling levels, and anything above
            // mastery. A jump from 0 to 3 passes and announces only the mastery line, because only
            // newLevel is used; levels 1 and 2 are not replayed.
            return;
        }
        
        // Can still be null here, for example when newLevel is 0 or negative after a rise from a
        // lower previous level, because getDialogue knows only levels 1 to 3.
        ResearchDialogue dialogue = getDialogue(materialId, newLevel);
        if (dialogue == null) {
            return;  // No dialogue for this milestone
        }
        
        // Route through notification system
        String title = "ELYTHRA // " + ElythraMaterialResearchRegistry.ResearchStage.fromLevel(newLevel).label();
        // Mastery (level 3) is shown with SUCCESS priority; discovery and analysis use INFO.
        ElythraNotificationManager.Priority priority = newLevel == 3
                ? ElythraNotificationManager.Priority.SUCCESS
                : ElythraNotificationManager.Priority.INFO;
        
        // Only the message text is sent, so the ResearchDialogue's emotion does not reach the
        // notification.
        ElythraNotificationManager.announce(title, dialogue.message(), priority, null);
    }
    
    /**
     * Retrieves template dialogue for a specific research milestone.
     * 
     * @param materialId The material being researched
     * @param researchLevel The milestone level (1=discovery, 2=analysis, 3=mastery)
     * @return Template dialogue text and emotion, or null if no dialogue should be shown
     */
    public static ResearchDialogue getDialogue(String materialId, int researchLevel) {
        // Lookup material profile from registry
        ElythraMaterialResearchRegistry.ResearchProfile profile = ElythraMaterialResearchRegistry.get(materialId);
        // A registry miss returns null, which both callers treat as "nothing to say":
        // onResearchAdvanced stays silent and getConversationResponse gives its fallback line.
        if (profile == null) {
            return null;
        }

        // Levels map to templates as 1 discovery, 2 analysis and 3 mastery. Any other level,
        // including 0 for unresearched, gives null.
        return switch (researchLevel) {
            // The display name is passed along only for the generic default line; the named cases
            // use fixed text.
            case 1 -> getDiscoveryDialogue(materialId, profile.displayName());     // Discovery
            case 2 -> getAnalysisDialogue(materialId, profile.displayName());      // Analysis
            case 3 -> getMasteryDialogue(materialId, profile.displayName());       // Mastery
            default -> null;
        };
    }
    
    // ========================================================================
    // Milestone Dialogue Templates
    // ========================================================================
    
    private static ResearchDialogue getDiscoveryDialogue(String materialId, String materialName) {
        // Discovery has fixed lines for eight ids. Any other registered id, for example one with
        // display name "Copper", gets "Copper identified. ..." with NEUTRAL emotion.
        return switch (materialId) {
            case "corestone" -> new ResearchDialogue(
                "Corestone detected... Oh! These readings are extraordinary. Operator, I believe we've " +
                "discovered something rather significant!",
                ElythraPersonality.Emotion.SURPRISED);
                
            // Ids are matched exactly and case-sensitively, so they must match the registry's keys
            // character for character.
            case "ethereal_debris" -> new ResearchDialogue(
                "Ethereal Debris identified. Hmm... there's an unusual residual energy signature within " +
                "this material. I'd like to investigate further, Operator.",
                ElythraPersonality.Emotion.SURPRISED);
                
            case "etherion" -> new ResearchDialogue(
                "Etherion identified! Oh, wonderful! This alloy has considerable technological potential, " +
                "Operator. I'm eager to learn more!",
                ElythraPersonality.Emotion.HAPPY);
                
            case "arcanite" -> new ResearchDialogue(
                "Arcanite detected! Its properties appear particularly promising. " +
                "We should examine this material carefully.",
                ElythraPersonality.Emotion.SURPRISED);
                
            case "ultrinium" -> new ResearchDialogue(
                "Ultrinium?! Operator, this is remarkable! I suspect we're looking at an " +
                "exceptionally advanced material. Please handle it carefully!",
                ElythraPersonality.Emotion.SURPRISED);
                
            case "resonite_crystal" -> new ResearchDialogue(
                "A Resonite Crystal! Fascinating! I wonder how efficiently it can " +
                "store and transfer energy.",
                ElythraPersonality.Emotion.HAPPY);
                
            case "diamond" -> new ResearchDialogue(
                "Diamond identified! A valuable discovery, Operator. Its exceptional hardness makes " +
                "it useful for advanced equipment.",
                ElythraPersonality.Emotion.HAPPY);
                
            case "iron" -> new ResearchDialogue(
                "Iron identified, Operator. A familiar material, though its applications remain " +
                "remarkably versatile.",
                ElythraPersonality.Emotion.NEUTRAL);
                
            // The generic discovery line is NEUTRAL, unlike most of the named cases, which are
            // SURPRISED or HAPPY.
            default -> new ResearchDialogue(
                materialName + " identified. I've registered the discovery in our research database, Operator. " +
                "Further investigation is recommended.",
                ElythraPersonality.Emotion.NEUTRAL);
        };
    }
    
    /**
     * Analysis has fixed lines for only five of the eight ids known at discovery;
     * resonite_crystal, diamond and iron fall to the generic line here.
     */
    private static ResearchDialogue getAnalysisDialogue(String materialId, String materialName) {
        return switch (materialId) {
            case "corestone" -> new ResearchDialogue(
                "Corestone analysis complete. Its crystalline structure possesses unusual properties. " +
                "I believe further research is essential.",
                ElythraPersonality.Emotion.SURPRISED);
                
            // This is the only template that uses CONCERNED emotion.
            case "ethereal_debris" -> new ResearchDialogue(
                "Ethereal Debris analysis complete. Something about this material troubles me, Operator. " +
                "Its residual energy signatures suggest a rather unusual origin.",
                ElythraPersonality.Emotion.CONCERNED);
                
            case "etherion" -> new ResearchDialogue(
                "Etherion analysis complete! Our understanding of this alloy is improving considerably. " +
                "Excellent progress, Operator!",
                ElythraPersonality.Emotion.HAPPY);
                
            case "arcanite" -> new ResearchDialogue(
                "Arcanite analysis complete. Its properties suggest substantial potential for advanced " +
                "Etherion technology. I'm impressed, Operator!",
                ElythraPersonality.Emotion.SURPRISED);
                
            case "ultrinium" -> new ResearchDialogue(
                "Ultrinium analysis complete! These results are extraordinary. We're approaching the " +
                "limits of what my current research models can predict!",
                ElythraPersonality.Emotion.SURPRISED);
                
            // The generic analysis line is NEUTRAL, like the generic discovery line.
            default -> new ResearchDialogue(
                materialName + " analysis complete. I've updated our scientific records with the latest findings, Operator.",
                ElythraPersonality.Emotion.NEUTRAL);
        };
    }
    
    /**
     * Mastery has fixed lines for four ids; ethereal_debris has none here and gets the generic
     * line with its display name.
     */
    private static ResearchDialogue getMasteryDialogue(String materialId, String materialName) {
        return switch (materialId) {
            case "corestone" -> new ResearchDialogue(
                "Corestone research complete! We've learned so much, Operator. And yet... " +
                "I can't help feeling there may still be secrets hidden within it.",
                ElythraPersonality.Emotion.SURPRISED);
                
            case "etherion" -> new ResearchDialogue(
                "Etherion research complete! Oh, this is wonderful! We've made remarkable progress together, " +
                "Operator. I'm proud of what we've accomplished!",
                ElythraPersonality.Emotion.HAPPY);
                
            case "arcanite" -> new ResearchDialogue(
                "Arcanite research complete! Excellent work, Operator! Our understanding of advanced " +
                "material science continues to expand!",
                ElythraPersonality.Emotion.HAPPY);
                
            case "ultrinium" -> new ResearchDialogue(
                "Ultrinium research complete! Oh, this is incredible! Operator, do you realize what we've " +
                "accomplished together? I couldn't be more excited!",
                ElythraPersonality.Emotion.HAPPY);
                
            // Unlike the other two defaults, the generic mastery line is HAPPY, so every level-3
            // result carries either HAPPY or, for corestone, SURPRISED.
            default -> new ResearchDialogue(
                materialName + " research complete! Excellent work, Operator! I've marked this " +
                "material as mastered in our scientific database.",
                ElythraPersonality.Emotion.HAPPY);
        };
    }
    
    // ========================================================================
    // Conversational AI Response Interface
    // ========================================================================
    
    /**
     * Retrieves Elythra's conversational response for research queries.
     * 
     * <p>Provides the material-specific research commentary used by Elythra's dialogue.
     * 
     * @param materialId The material the user is asking about
     * @param researchLevel The user's current research progress
     * @return Response for Elythra to deliver based on the current research progress
     */
    public static ElythraDialogueManager.DialogueResponse getConversationResponse(String materialId, int researchLevel) {
        // Returns an empty message with NEUTRAL emotion instead of null, so callers always receive
        // a response object, even when it has no text.
        if (!ElythraDeviceAccess.canOperate()) {
            return new ElythraDialogueManager.DialogueResponse("", ElythraPersonality.Emotion.NEUTRAL);
        }

        // Shares the lookup with the notification path, so a conversation at a given level repeats
        // the exact text that was announced for that milestone.
        ResearchDialogue dialogue = getDialogue(materialId, researchLevel);
        
        // Covers unregistered materials and levels outside 1 to 3 alike, so a level-0 query about
        // a registered material also gets this line.
        if (dialogue == null) {
            return new ElythraDialogueManager.DialogueResponse(
                "I'm afraid I don't have sufficient research information about that material yet, Operator.",
                ElythraPersonality.Emotion.CONCERNED
            );
        }
        
        // Copies the template's message and emotion into the dialogue manager's response type,
        // keeping the emotion that the notification path leaves out.
        return new ElythraDialogueManager.DialogueResponse(
            dialogue.message(),
            dialogue.emotion()
        );
    }
}

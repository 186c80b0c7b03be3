/*
 * Drives a menu-style conversation: the manager holds the current response (a message plus an
 * emotion) and a list of clickable options, and selectOption maps a chosen option id to a new
 * response and a new option list. Each handler ends by calling one of the option-setting helpers,
 * which clear and refill the same list. Research options carry dynamic ids made of the
 * RESEARCH_MATERIAL: prefix plus a material id; openResearchMenu builds them from client research
 * data and selectOption parses them back. Public entry points check
 * ElythraDeviceAccess.canOperate, and while it is false the getters report a blank message and no
 * options instead of the stored state. Topic counts live in a static map shared by every instance
 * until resetConversationMemory clears it.
 */
package net.zalreren.eb2.client.epda.dialogue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.database.ElythraMaterialResearchRegistry;
import net.zalreren.eb2.client.epda.database.ElythraMaterialResearchRegistry.ResearchProfile;
import net.zalreren.eb2.client.epda.database.ElythraResearchClient;
import net.zalreren.eb2.client.epda.dialogue.ElythraPersonality.Emotion;
import net.zalreren.eb2.client.epda.dialogue.ElythraResearchDialogueHandler.ResearchDialogue;

/**
 * Manages interactive dialogue between the player and ELYTHRA.
 */
public class ElythraDialogueManager {
    
    /**
     * Represents a dialogue option that can be clicked by the player.
     */
    public record DialogueOption(String id, String label) {}
    
    /**
     * Represents a response from ELYTHRA with a message and emotion.
     */
    public record DialogueResponse(String message, Emotion emotion) {}
    
    /**
     * The manager keeps this one list for its whole life. Helpers clear and refill it rather than
     * replacing it, so the unmodifiable view handed out by getAvailableOptions shows later menu
     * changes.
     */
    private final List<DialogueOption> availableOptions;
    private DialogueResponse currentResponse;
    /**
     * Only the first startConversation call that passes the device check gets the observation
     * greeting. Later calls, including RETURN and RESEARCH_BACK, get the plain greeting.
     */
    private boolean firstConversation = true;
    /**
     * Zero-based page index into the sorted discovered materials. It is clamped into range each
     * time openResearchMenu runs, so a stale value after materials change is harmless.
     */
    private int researchPage = 0;
    /**
     * Page size for the research menu. For example, 5 materials give (5 + 1) / 2 = 3 pages holding
     * 2, 2 and 1 entries.
     */
    private static final int MATERIALS_PER_PAGE = 2;
    
    // Track conversation topics and frequency
    private static final Map<String, Integer> topicHistory = new HashMap<>();
    
    public ElythraDialogueManager() {
        this.availableOptions = new ArrayList<>();
        this.currentResponse = new DialogueResponse("", Emotion.NEUTRAL);

        // With the device off, the manager starts with an empty option list and a blank neutral
        // response. The main menu appears only after a later startConversation call succeeds.
        if (!ElythraDeviceAccess.canOperate()) {
            // Device is OFF → no dialogue state
            return;
        }

        resetOptions();
    }
    
    /**
     * Starts or resets the conversation with a greeting.
     */
    public void startConversation() {
        if (!ElythraDeviceAccess.canOperate()) {
            // Device is OFF → ignore any interaction and keep empty state
            return;
        }
        resetOptions();
        
        // The flag flips only after the observation greeting is set, so a conversation started
        // while the device was off does not use it up.
        if (firstConversation) {
            // First time meeting the player in this session
            currentResponse = new DialogueResponse(
                ElythraAdaptiveDialogue.getGreetingWithObservation(),
                Emotion.HAPPY
            );
            firstConversation = false;
        } else {
            // Subsequent greetings
            currentResponse = new DialogueResponse(
                ElythraAdaptiveDialogue.getGreeting(),
                Emotion.HAPPY
            );
        }
    }
    
    /**
     * Records when a topic is discussed so ELYTHRA can adapt her responses.
     */
    private int recordConversationTopic(String topic) {
        // Blank or null topics are not stored and report 0, which callers would treat as never
        // asked.
        if (topic == null || topic.isBlank()) {
            return 0;
        }
        // The count is incremented before it is returned, so the first ask yields 1. For example,
        // the third ABOUT request yields 3.
        int count = topicHistory.getOrDefault(topic, 0) + 1;
        topicHistory.put(topic, count);
        return count;
    }
    
    /**
     * Gets how many times a topic has been discussed. Can be used to modify responses.
     */
    public int getTopicDiscussionCount(String topic) {
        // Reads the shared count without recording a new discussion.
        return topic == null ? 0 : topicHistory.getOrDefault(topic, 0);
    }
    
    /**
     * Resets conversation memory.
     */
    public static void resetConversationMemory() {
        // The map is static, so this wipes counts for all managers and also resets the adaptive
        // dialogue's own memory.
        topicHistory.clear();
        ElythraAdaptiveDialogue.reset();
    }
    
    /**
     * Processes a player's dialogue choice.
     */
    public void selectOption(String optionId) {
        // Null ids and device-off calls leave the current response and options untouched.
        if (optionId == null) {
            return;
        }

        if (!ElythraDeviceAccess.canOperate()) {
            return;
        }
        
        // Handle research materials first (dynamic IDs)
        if (optionId.startsWith("RESEARCH_MATERIAL:")) {
            // The prefix test must run before the switch because these ids are built at runtime
            // and match no case. For example, RESEARCH_MATERIAL:abc yields material id abc.
            String materialId = optionId.substring("RESEARCH_MATERIAL:".length());
            discussMaterial(materialId);
            return;
        }
        
        switch (optionId) {
            case "ABOUT" -> {
                int timesAsked = recordConversationTopic("ABOUT");
                // The topic is recorded first, so the personality text and the emotion both see
                // the updated count. SURPRISED is used only when the count is exactly 3; a fourth
                // ask goes back to HAPPY.
                currentResponse = new DialogueResponse(
                    ElythraAdaptiveDialogue.adaptConversation("ABOUT", ElythraPersonality.getAboutMeResponse(timesAsked), timesAsked),
                    timesAsked == 3 ? Emotion.SURPRISED : Emotion.HAPPY // Surprised on the third question
                );
                setReturnOption();
            }
            case "RESONITE" -> {
                int timesAsked = recordConversationTopic("RESONITE");
                currentResponse = new DialogueResponse(
                    ElythraAdaptiveDialogue.adaptConversation("RESONITE", ElythraPersonality.getResoniteExplanation(timesAsked), timesAsked),
                    timesAsked >= 3 ? Emotion.HAPPY : Emotion.NEUTRAL // Excited from the third question on
                );
                setReturnOption();
            }
            case "DIAGNOSTICS" -> {
                int timesAsked = recordConversationTopic("DIAGNOSTICS");
                currentResponse = new DialogueResponse(
                    ElythraAdaptiveDialogue.adaptConversation("DIAGNOSTICS", ElythraPersonality.getSystemOnlineResponse(timesAsked), timesAsked),
                    timesAsked >= 3 ? Emotion.HAPPY : Emotion.NEUTRAL  // Excited after third question!
                );
                // Diagnostics is offered from the More submenu, so it returns there instead of to
                // the main menu.
                setMoreOptions(); // Return to "More options" category
            }
            case "GOODBYE" -> {
                currentResponse = new DialogueResponse(
                    ElythraPersonality.getGoodbyeResponse(),
                    Emotion.HAPPY
                );
                // With an empty list the player has nothing to click until something calls
                // startConversation again.
                availableOptions.clear(); // Close the dialogue
            }
            case "RETURN" -> startConversation(); // Go back to main menu
            case "MORE" -> {
                currentResponse = new DialogueResponse(
                    "Of course, Operator! What else would you like me to help you with?",
                    Emotion.HAPPY
                );
                setMoreOptions();
            }
            case "RESEARCH" -> {
                // RESEARCH always restarts at the first page. The sync and empty screens also
                // reuse it as a refresh.
                researchPage = 0;
                openResearchMenu();
            }
            case "RESEARCH_NEXT" -> {
                int materialCount = getDiscoveredMaterials().size();
                // Ceiling division gives the page count; for example, 3 materials give (3 + 1) / 2
                // = 2. Math.max keeps it at least 1 when nothing is discovered, so the modulo
                // below never divides by zero.
                int totalPages = Math.max(1, (materialCount + MATERIALS_PER_PAGE - 1) / MATERIALS_PER_PAGE);
                // Wraps around. On page index 1 of 2 pages, the next page is index 0.
                researchPage = (researchPage + 1) % totalPages;
                openResearchMenu();
            }
            case "RESEARCH_PREVIOUS" -> {
                int materialCount = getDiscoveredMaterials().size();
                int totalPages = Math.max(1, (materialCount + MATERIALS_PER_PAGE - 1) / MATERIALS_PER_PAGE);
                // Adding totalPages before the modulo makes page 0 wrap to the last page instead
                // of producing -1. With 3 pages, (0 - 1 + 3) % 3 = 2.
                researchPage = (researchPage - 1 + totalPages) % totalPages;
                openResearchMenu();
            }
            case "RESEARCH_BACK" -> startConversation();
            // Unlike RESEARCH, this keeps researchPage, so leaving a material returns the player
            // to the page it was listed on.
            case "RESEARCH_LIST" -> openResearchMenu();
            default -> {
                // Unknown option, show the main menu options again
                currentResponse = new DialogueResponse(
                    "I'm sorry, Operator. I don't recognize that request.",
                    Emotion.CONCERNED
                );
                // Unknown ids fall back to the main menu with a concerned reply.
                resetOptions();
            }
        }
    }
    
    /**
     * Opens the research discussion menu with dynamic material options.
     */
    private void openResearchMenu() {
        // The list is cleared up front because each branch below only adds options.
        availableOptions.clear();

        // Until the first research sync arrives, the material list is not shown. Only refresh and
        // back are offered, and RESEARCH retries the whole menu.
        if (!ElythraResearchClient.hasReceivedInitialSync()) {
            currentResponse = new DialogueResponse(
                "One moment, Operator! I'm still synchronizing our research database.",
                Emotion.NEUTRAL
            );
            availableOptions.add(new DialogueOption("RESEARCH", "Refresh research database."));
            availableOptions.add(new DialogueOption("RESEARCH_BACK", "Back to main dialogue."));
            return;
        }

        List<ResearchProfile> materials = getDiscoveredMaterials();
        if (materials.isEmpty()) {
            currentResponse = new DialogueResponse(
                "Hmm... it appears we haven't documented any materials through our research system yet, Operator. Perhaps we should investigate our surroundings!",
                Emotion.NEUTRAL
            );
            availableOptions.add(new DialogueOption("RESEARCH", "Refresh research database."));
            availableOptions.add(new DialogueOption("RESEARCH_BACK", "Back to main dialogue."));
            return;
        }

        // The clamp handles a material count that shrank since the page was chosen. For example,
        // page index 2 with only 3 materials (2 pages) becomes index 1.
        int totalPages = Math.max(1, (materials.size() + MATERIALS_PER_PAGE - 1) / MATERIALS_PER_PAGE);
        researchPage = Math.max(0, Math.min(researchPage, totalPages - 1));
        // The slice is half-open. On page index 1 with 3 materials, startIndex is 2 and endIndex
        // is min(4, 3) = 3, giving one material.
        int startIndex = researchPage * MATERIALS_PER_PAGE;
        int endIndex = Math.min(startIndex + MATERIALS_PER_PAGE, materials.size());

        currentResponse = new DialogueResponse(
            "Oh! Would you like to discuss one of our scientific discoveries, Operator? I've organized our research records for you. We're currently viewing page " + (researchPage + 1) + " of " + totalPages + ".",
            Emotion.HAPPY
        );

        for (int i = startIndex; i < endIndex; i++) {
            ResearchProfile profile = materials.get(i);
            availableOptions.add(new DialogueOption(
                "RESEARCH_MATERIAL:" + profile.id(),
                "Discuss " + profile.displayName()
            ));
        }

        // Paging buttons appear only when there is more than one page. Single-page lists show just
        // the materials and back.
        if (totalPages > 1) {
            availableOptions.add(new DialogueOption("RESEARCH_PREVIOUS", "< Previous Page"));
            availableOptions.add(new DialogueOption("RESEARCH_NEXT", "Next Page >"));
        }
        availableOptions.add(new DialogueOption("RESEARCH_BACK", "Back to main dialogue."));
    }
    
    /**
     * Gets all discovered materials with at least research level 1, sorted by display name.
     */
    private List<ResearchProfile> getDiscoveredMaterials() {
        List<ResearchProfile> materials = new ArrayList<>();

        // Materials without a registry profile or below research level 1 are skipped. Such a
        // material is neither listed nor counted for paging.
        for (String materialId : ElythraResearchClient.getDiscoveredMaterialIds()) {
            ResearchProfile profile = ElythraMaterialResearchRegistry.get(materialId);
            if (profile == null || ElythraResearchClient.getResearchLevel(materialId) < 1) {
                continue;
            }
            materials.add(profile);
        }

        // A case-insensitive name sort gives the same order on every call. Paging depends on this,
        // because NEXT and PREVIOUS rebuild the list each time and index into it.
        materials.sort(Comparator.comparing(ResearchProfile::displayName, String.CASE_INSENSITIVE_ORDER));
        return materials;
    }
    
    /**
     * Discusses a specific material with ELYTHRA.
     */
    private void discussMaterial(String materialId) {
        // A material id that is not in the registry gets an apology reply while still offering the
        // way back to the research list.
        ResearchProfile profile = ElythraMaterialResearchRegistry.get(materialId);
        if (profile == null) {
            currentResponse = new DialogueResponse(
                "I'm sorry, Operator. I couldn't locate that material in our research database.",
                Emotion.CONCERNED
            );
            setResearchReturnOption();
            return;
        }

        // Levels split into four cases: 0 or below (undiscovered), 1 (identified only), 2
        // (analysed), and any value above 2, which is treated as fully researched.
        int researchLevel = ElythraResearchClient.getResearchLevel(materialId);
        if (researchLevel <= 0) {
            currentResponse = new DialogueResponse(
                "I'm afraid we haven't gathered enough information about " + profile.displayName() + " yet, Operator. We'll need to discover it first.",
                Emotion.CONCERNED
            );
            setResearchReturnOption();
            return;
        }

        if (researchLevel == 1) {
            currentResponse = new DialogueResponse(
                "Ah, " + profile.displayName() + "! We've successfully identified this material, Operator. Our preliminary research classifies it as "
                    + formatClassification(profile.classification().name()) + ". However, further analysis is necessary before I can provide a more complete explanation. Our next objective is to "
                    + profile.analysisObjective(),
                Emotion.SURPRISED
            );
            setResearchReturnOption();
            return;
        }

        if (researchLevel == 2) {
            // The handler may have no level-2 text for a material. A generic line and a NEUTRAL
            // emotion then stand in, and the mastery objective is still appended.
            ResearchDialogue dialogue = ElythraResearchDialogueHandler.getDialogue(materialId, 2);
            String response = dialogue != null
                ? dialogue.message()
                : profile.displayName() + " has been successfully analyzed.";

            currentResponse = new DialogueResponse(
                ElythraAdaptiveDialogue.adaptResearchResponse(response + " Our next research objective is to " + profile.masteryObjective()),
                dialogue != null ? dialogue.emotion() : Emotion.NEUTRAL
            );
            setResearchReturnOption();
            return;
        }

        // Every level above 2 uses the level-3 dialogue. This text is used as-is and not passed
        // through the adaptive research wrapper.
        ResearchDialogue dialogue = ElythraResearchDialogueHandler.getDialogue(materialId, 3);
        String response = dialogue != null
            ? dialogue.message()
            : "We've completed our research into " + profile.displayName() + ", Operator.";

        currentResponse = new DialogueResponse(
            response + " All currently documented research objectives for this material are complete.",
            dialogue != null ? dialogue.emotion() : Emotion.HAPPY
        );
        setResearchReturnOption();
    }

    /**
     * Turns an enum-style name into reader text; for example, ABC_DEF becomes "abc def". A blank
     * or null name becomes "an unknown material".
     */
    private String formatClassification(String classification) {
        if (classification == null || classification.isBlank()) {
            return "an unknown material";
        }

        return classification.replace('_', ' ').toLowerCase();
    }
    
    /**
     * Sets the research-specific return option (goes back to research menu).
     */
    private void setResearchReturnOption() {
        // Every material reply ends here. It offers a return to the research list at the current
        // page or to the main menu.
        availableOptions.clear();
        availableOptions.add(new DialogueOption("RESEARCH_LIST", "Back to research materials."));
        availableOptions.add(new DialogueOption("RESEARCH_BACK", "Back to main dialogue."));
    }
    
    /**
     * Resets to the main dialogue menu.
     */
    private void resetOptions() {
        // Main menu. GOODBYE and DIAGNOSTICS are reached only through the MORE submenu.
        availableOptions.clear();
        availableOptions.add(new DialogueOption("ABOUT", "Tell me about yourself."));
        availableOptions.add(new DialogueOption("RESONITE", "What is Resonite Energy?"));
        availableOptions.add(new DialogueOption("RESEARCH", "Let's discuss our research."));
        availableOptions.add(new DialogueOption("MORE", "More options..."));
    }
    
    /**
     * Sets the "More options" submenu (with Goodbye option).
     */
    private void setMoreOptions() {
        availableOptions.clear();
        availableOptions.add(new DialogueOption("DIAGNOSTICS", "Run a system diagnostic."));
        availableOptions.add(new DialogueOption("GOODBYE", "Goodbye, Elythra."));
        availableOptions.add(new DialogueOption("RETURN", "Back to main dialogue."));
    }
    
    /**
     * Sets a single "Return" option after viewing information.
     */
    private void setReturnOption() {
        availableOptions.clear();
        availableOptions.add(new DialogueOption("RETURN", "Back to main dialogue."));
    }
    
    /**
     * While the device is off, this returns a fresh blank response and leaves the stored one
     * unchanged. The last response reappears once the device can operate again.
     */
    public DialogueResponse getCurrentResponse() {
        if (!ElythraDeviceAccess.canOperate()) {
            // If device turned off mid-screen, clamp response to neutral/empty
            return new DialogueResponse("", Emotion.NEUTRAL);
        }

        return currentResponse;
    }
    
    public List<DialogueOption> getAvailableOptions() {
        if (!ElythraDeviceAccess.canOperate()) {
            return Collections.emptyList();
        }

        // A read-only view of the live list, so callers cannot add options but will see later menu
        // changes.
        return Collections.unmodifiableList(availableOptions);
    }
    
    /**
     * Gets the current emotion state from the response.
     */
    public Emotion getCurrentEmotion() {
        // Goes through getCurrentResponse, so the device-off blanking also applies here.
        return getCurrentResponse().emotion();
    }
    
    /**
     * Gets the current message from the response.
     */
    public String getCurrentMessage() {
        // Like getCurrentEmotion, this reads through the device check and gives an empty string
        // while the device is off.
        return getCurrentResponse().message();
    }
}

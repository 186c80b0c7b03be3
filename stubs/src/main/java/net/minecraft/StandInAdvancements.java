// Stand-in for Minecraft's ServerAdvancementLoader and PlayerAdvancementTracker (the mod calls neither, so no intermediary
// names): loads data/<ns>/advancement/**.json at server start; a player's open criteria listen on their triggers, and a
// criterion that fires is granted to the player (kept on it); an advancement whose criteria are all granted is done and,
// where its display says so, announced in chat.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.MinecraftServer;

public final class StandInAdvancements {
    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger("ServerAdvancementLoader");

    /** One loaded advancement: its parent (null for a root), its display (null when it has none), its criteria by name. */
    public record Advancement(class_2960 id, class_2960 parent, JsonObject display, Map<String, Criterion<?>> criteria) {
    }

    /** A criterion of an advancement: its trigger and the conditions read through the trigger's codec. */
    public record Criterion<T extends class_179.class_195>(class_179<T> trigger, T conditions) {
    }

    private final MinecraftServer server;
    private final Map<class_2960, Advancement> advancements = new LinkedHashMap<>();

    public StandInAdvancements(MinecraftServer server) {
        this.server = server;
    }

    /** Reads every advancement file; one that does not parse (unknown trigger or icon item, bad conditions) is logged and skipped. */
    public void load() {
        StandInResources.readAll("data", path -> path.matches("data/[^/]+/advancement/.+\\.json")).forEach((path, bytes) -> {
            int split = path.indexOf("/advancement/");
            class_2960 id = class_2960.method_60655(path.substring("data/".length(), split),
                    path.substring(split + "/advancement/".length(), path.length() - ".json".length()));
            try {
                JsonObject json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
                Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("criteria").entrySet()) {
                    JsonObject criterion = entry.getValue().getAsJsonObject();
                    class_2960 trigger = class_2960.method_60654(criterion.get("trigger").getAsString());
                    if (!class_7923.field_47496.method_10250(trigger)) throw new IllegalArgumentException("unknown trigger " + trigger);
                    JsonElement conditions = criterion.has("conditions") ? criterion.get("conditions") : new JsonObject();
                    criteria.put(entry.getKey(), criterion(class_7923.field_47496.method_10223(trigger), conditions));
                }
                JsonObject display = json.getAsJsonObject("display");
                class_2960 icon = display == null ? null : class_2960.method_60654(display.getAsJsonObject("icon").get("id").getAsString());
                if (icon != null && !class_7923.field_41178.method_10250(icon)) throw new IllegalArgumentException("unknown item " + icon);
                class_2960 parent = json.has("parent") ? class_2960.method_60654(json.get("parent").getAsString()) : null;
                // The parent is stored as read and never looked up, so an advancement whose parent
                // is missing still loads, while the game drops it and logs it.
                advancements.put(id, new Advancement(id, parent, display, criteria));
            } catch (RuntimeException e) {
                LOGGER.error("Parsing error loading advancement {}: {}", id, e.getMessage());
            }
        });
    }

    private static <T extends class_179.class_195> Criterion<T> criterion(class_179<T> trigger, JsonElement conditions) {
        return new Criterion<>(trigger, trigger.method_54937().parse(JsonOps.INSTANCE, conditions).getOrThrow());
    }

    /** Stand-in accessor: the loaded advancements by id. */
    public Map<class_2960, Advancement> getAdvancements() {
        return advancements;
    }

    /** Whether the player has every criterion of the advancement. */
    public boolean isDone(class_3222 player, class_2960 id) {
        Advancement advancement = advancements.get(id);
        // Every criterion must be granted, since a "requirements" list is never read; in the game,
        // such a list lets groups of criteria be met by any one of them.
        return advancement != null && player.advancementCriteria.getOrDefault(id, Set.of()).containsAll(advancement.criteria().keySet());
    }

    /** The player's criteria not yet granted start listening on their triggers (on joining). */
    public void track(class_3222 player) {
        for (Advancement advancement : advancements.values()) {
            Set<String> granted = player.advancementCriteria.getOrDefault(advancement.id(), Set.of());
            advancement.criteria().forEach((name, criterion) -> {
                if (!granted.contains(name)) listen(criterion, player, () -> grant(player, advancement, name));
            });
        }
    }

    private static <T extends class_179.class_195> void listen(Criterion<T> criterion, class_3222 player, Runnable grant) {
        criterion.trigger().beginTrackingCondition(player, criterion.conditions(), grant);
    }

    private static <T extends class_179.class_195> void stopListening(Criterion<T> criterion, class_3222 player) {
        criterion.trigger().endTrackingCondition(player, criterion.conditions());
    }

    /** The player's criteria stop listening (on leaving). */
    public void stopTracking(class_3222 player) {
        for (class_179<?> trigger : class_7923.field_47496) {
            trigger.endTracking(player);
        }
    }

    /** Stand-in hook (as /advancement revoke PLAYER everything): the player loses every advancement, its criteria listen again. */
    public void revokeAll(class_3222 player) {
        stopTracking(player);
        player.advancementCriteria.clear();
        track(player);
    }

    private void grant(class_3222 player, Advancement advancement, String name) {
        if (!player.advancementCriteria.computeIfAbsent(advancement.id(), id -> new LinkedHashSet<>()).add(name)) return;
        stopListening(advancement.criteria().get(name), player);
        JsonObject display = advancement.display();
        // Rewards (experience, loot, recipes, function) are never read or given, and the
        // announcement ignores the announceAdvancements game rule that the game checks.
        if (!isDone(player, advancement.id()) || display == null
                || display.has("announce_to_chat") && !display.get("announce_to_chat").getAsBoolean()) return;
        String frame = display.has("frame") ? display.get("frame").getAsString() : "task";
        // The title is plain text in brackets, without the frame colour or the description on
        // hover that the game's announcement carries.
        class_2561 title = class_2561.method_43470("[").method_10852(text(display.get("title"))).method_10852(class_2561.method_43470("]"));
        class_2561 message = class_2561.method_43469("chat.type.advancement." + frame, player.method_5476(), title);
        for (class_3222 each : server.method_3760().method_14571()) {
            each.method_7353(message, false);
        }
    }

    /** A text component as data writes it: a string, {"text": ...} or {"translate": ...}. */
    private static class_2561 text(JsonElement json) {
        // Only a plain string, "text" or "translate" is read; arguments, styling and "extra" are
        // dropped, where the game's text codec keeps them.
        if (json.isJsonPrimitive()) return class_2561.method_43470(json.getAsString());
        JsonObject object = json.getAsJsonObject();
        return object.has("translate") ? class_2561.method_43471(object.get("translate").getAsString())
                : class_2561.method_43470(object.get("text").getAsString());
    }
}

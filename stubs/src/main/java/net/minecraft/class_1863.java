// Stand-in for Minecraft's RecipeManager: loads every data/<ns>/recipe/<path>.json on the classpath through the registered serializers' codecs (on first use) and finds matching recipes.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_1863 {
    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger("RecipeManager");
    private List<class_8786<?>> recipes;

    /** Stand-in accessor: every loaded recipe, sorted by id. */
    public synchronized List<class_8786<?>> getRecipes() {
        if (recipes == null) recipes = Collections.unmodifiableList(load());
        return recipes;
    }

    /** Stand-in accessor: the load errors ("id: message") of the recipes that were skipped. */
    public final List<String> errors = new ArrayList<>();

    private List<class_8786<?>> load() {
        List<class_8786<?>> loaded = new ArrayList<>();
        Map<String, byte[]> files = StandInResources.readAll("data", path -> path.matches("data/[^/]+/recipe/.+\\.json"));
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            String path = file.getKey();
            int split = path.indexOf("/recipe/");
            class_2960 id = class_2960.method_60655(path.substring("data/".length(), split),
                    path.substring(split + "/recipe/".length(), path.length() - ".json".length()));
            try {
                JsonObject json = JsonParser.parseString(new String(file.getValue(), StandardCharsets.UTF_8)).getAsJsonObject();
                class_2960 typeId = class_2960.method_12829(json.get("type").getAsString());
                if (typeId == null || !class_7923.field_41189.method_10250(typeId)) {
                    errors.add(id + ": unknown recipe serializer " + json.get("type"));
                    continue;
                }
                class_1865<?> serializer = (class_1865<?>) class_7923.field_41189.method_10223(typeId);
                class_1860<?> recipe = serializer.method_53736().codec().parse(JsonOps.INSTANCE, (JsonElement) json).getOrThrow();
                loaded.add(new class_8786<>(id, recipe));
            } catch (RuntimeException e) {
                errors.add(id + ": " + e.getMessage());
                LOGGER.error("Parsing error loading recipe {}: {}", id, e.getMessage());
            }
        }
        loaded.sort((a, b) -> a.comp_1932().toString().compareTo(b.comp_1932().toString()));
        return loaded;
    }

    @SuppressWarnings("unchecked")
    public <I extends class_9695, T extends class_1860<I>> Optional<class_8786<T>> method_8132(class_3956<T> type, I input, class_1937 world) { // getFirstMatch
        for (class_8786<?> entry : getRecipes()) {
            if (entry.comp_1933().method_17716() == type && ((T) entry.comp_1933()).method_8115(input, world)) {
                return Optional.of((class_8786<T>) entry);
            }
        }
        return Optional.empty();
    }

    @SuppressWarnings("unchecked")
    public <I extends class_9695, T extends class_1860<I>> List<class_8786<T>> method_17877(class_3956<T> type, I input, class_1937 world) { // getAllMatches
        // Matches come back in recipe id order, whereas Minecraft sorts them by the translation
        // key of each result.
        List<class_8786<T>> matches = new ArrayList<>();
        for (class_8786<?> entry : getRecipes()) {
            if (entry.comp_1933().method_17716() == type && ((T) entry.comp_1933()).method_8115(input, world)) {
                matches.add((class_8786<T>) entry);
            }
        }
        return matches;
    }
}

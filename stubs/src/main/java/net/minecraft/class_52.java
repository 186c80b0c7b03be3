// Stand-in for Minecraft's LootTable: pools of minecraft:item entries read from data/<ns>/loot_table/<path>.json on the classpath, with minecraft:block_state_property conditions on pools and entries.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each table is read from its JSON file on first use and cached; drops understands only item
 * entries and block_state_property conditions and throws on anything else.
 */
public class class_52 {
    public static final class_52 field_948 = new class_52(new JsonArray()); // EMPTY
    private static final Map<class_2960, class_52> LOADED = new ConcurrentHashMap<>();
    private final JsonArray pools;

    private class_52(JsonArray pools) {
        this.pools = pools;
    }

    /** Stand-in hook (the server's loot table lookup): the table with this id, EMPTY when no data file holds it. */
    public static class_52 get(class_2960 id) {
        return LOADED.computeIfAbsent(id, key -> {
            String file = "data/" + key.method_12836() + "/loot_table/" + key.method_12832() + ".json";
            try (InputStream in = class_52.class.getClassLoader().getResourceAsStream(file)) {
                if (in == null) return field_948;
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                return new class_52(json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /**
     * Stand-in hook (generateLoot for a broken block): each pool whose conditions hold for the state rolls "rolls" times;
     * a roll gives one of the entries whose conditions hold, picked by "weight" (1 when unset).
     */
    public List<class_1799> drops(class_2680 state, class_5819 random) {
        List<class_1799> drops = new ArrayList<>();
        for (JsonElement poolElement : pools) {
            JsonObject pool = poolElement.getAsJsonObject();
            if (!conditionsHold(pool, state)) continue;
            List<JsonObject> entries = new ArrayList<>();
            int totalWeight = 0;
            for (JsonElement entryElement : pool.getAsJsonArray("entries")) {
                JsonObject entry = entryElement.getAsJsonObject();
                // Here any entry type other than minecraft:item throws, and so does any entry with
                // functions, whereas Minecraft also supports tag, group and alternatives entries
                // and item functions such as set_count.
                if (!id(entry, "type").equals("minecraft:item") || entry.has("functions")) {
                    throw new IllegalArgumentException("Unsupported loot entry " + entry);
                }
                if (conditionsHold(entry, state)) {
                    entries.add(entry);
                    totalWeight += weight(entry);
                }
            }
            // Here rolls must be a plain integer and bonus_rolls is ignored, while Minecraft also
            // accepts number providers such as uniform ranges and adds bonus_rolls scaled by luck.
            for (int roll = 0; roll < pool.get("rolls").getAsInt() && totalWeight > 0; roll++) {
                int pick = random.method_43048(totalWeight);
                for (JsonObject entry : entries) {
                    pick -= weight(entry);
                    if (pick < 0) {
                        drops.add(new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(entry.get("name").getAsString()))));
                        break;
                    }
                }
            }
        }
        return drops;
    }

    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }

    private static String id(JsonObject json, String key) {
        return class_2960.method_60654(json.get(key).getAsString()).toString();
    }

    /** minecraft:block_state_property: the state is of "block" and each of "properties" has the given value. */
    private static boolean conditionsHold(JsonObject json, class_2680 state) {
        if (!json.has("conditions")) return true;
        for (JsonElement element : json.getAsJsonArray("conditions")) {
            JsonObject condition = element.getAsJsonObject();
            if (!id(condition, "condition").equals("minecraft:block_state_property")) {
                throw new IllegalArgumentException("Unsupported loot condition " + condition);
            }
            if (!class_7923.field_41175.method_10221(state.method_26204()).toString().equals(id(condition, "block"))) return false;
            if (!condition.has("properties")) continue;
            for (Map.Entry<String, JsonElement> wanted : condition.getAsJsonObject("properties").entrySet()) {
                if (!wanted.getValue().getAsString().equals(valueName(state, wanted.getKey()))) return false;
            }
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String valueName(class_2680 state, String propertyName) {
        for (class_2769 property : state.method_28501()) {
            if (property.method_11899().equals(propertyName)) return property.method_11901(state.method_11654(property));
        }
        return null;
    }
}

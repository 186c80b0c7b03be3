// Stand-in for Minecraft's Ingredient: a recipe input test that accepts stacks of any of its items or item tags; read from JSON ({"item": id}, {"tag": id} or a list of them).
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class class_1856 implements Predicate<class_1799> {
    /** One accepted item id, or one item tag id when {@code tag} is true. */
    private record Entry(class_2960 id, boolean tag) {
    }

    private final List<Entry> entries;

    private class_1856(List<Entry> entries) {
        this.entries = List.copyOf(entries);
    }

    public static class_1856 method_8091(class_1935... items) { // ofItems
        List<Entry> entries = new ArrayList<>();
        for (class_1935 item : items) {
            // Air is kept as an entry here, whereas Minecraft drops empty stacks when building an
            // ingredient from items, so an air-only ingredient is empty there.
            entries.add(new Entry(class_7923.field_41178.method_10221(item.method_8389()), false));
        }
        return new class_1856(entries);
    }

    /** Stand-in helper: the items this ingredient accepts (tags expanded through the item registry). */
    public List<class_1792> getMatchingItems() {
        class_1799.loadVanillaItems();
        Set<class_1792> items = new LinkedHashSet<>();
        for (Entry entry : entries) {
            if (!entry.tag()) {
                items.add(class_7923.field_41178.method_10223(entry.id()));
            } else {
                for (class_2960 member : class_6862.method_40092(class_7924.ITEM, entry.id()).members()) {
                    if (class_7923.field_41178.method_10250(member)) items.add(class_7923.field_41178.method_10223(member));
                }
            }
        }
        return List.copyOf(items);
    }

    /** Stand-in helper: whether the ingredient accepts nothing but the empty stack. */
    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public boolean method_8093(class_1799 stack) { // test
        if (stack == null) return false;
        class_1799.loadVanillaItems();
        if (entries.isEmpty()) return stack.method_7960();
        if (stack.method_7960()) return false;
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        for (Entry entry : entries) {
            if (entry.tag() ? class_6862.method_40092(class_7924.ITEM, entry.id()).contains(id) : entry.id().equals(id)) return true;
        }
        return false;
    }

    @Override
    public boolean test(class_1799 stack) {
        return method_8093(stack);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1856 other && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        return "Ingredient" + entries;
    }

    /** One {"item": id} or {"tag": id} object. */
    private static final Codec<Entry> ENTRY_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<Pair<Entry, T>> decode(DynamicOps<T> ops, T input) {
            class_1799.loadVanillaItems();
            return ops.getMap(input).flatMap(map -> {
                boolean tag = map.containsKey("tag");
                T idValue = tag ? map.get("tag") : map.get("item");
                if (idValue == null) return DataResult.error(() -> "Ingredient entry needs \"item\" or \"tag\": " + input);
                return ops.getStringValue(idValue).flatMap(text -> {
                    class_2960 id = class_2960.method_12829(text);
                    if (id == null) return DataResult.error(() -> "Not a valid id: " + text);
                    if (!tag && (!class_7923.field_41178.method_10250(id) || class_7923.field_41178.method_10223(id) == class_1802.field_8162)) {
                        return DataResult.error(() -> "Unknown item: " + text);
                    }
                    return DataResult.success(Pair.of(new Entry(id, tag), ops.empty()));
                });
            });
        }

        @Override
        public <T> DataResult<T> encode(Entry entry, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createMap(Map.of(entry.tag() ? "tag" : "item", ops.createString(entry.id().toString()))));
        }
    };

    public static final Codec<class_1856> field_46096 = new Codec<>() { // DISALLOW_EMPTY_CODEC
        @Override
        public <T> DataResult<Pair<class_1856, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<List<T>> list = ops.getList(input);
            if (list.isError()) {
                return ENTRY_CODEC.parse(ops, input).map(entry -> Pair.of(new class_1856(List.of(entry)), ops.empty()));
            }
            if (list.getOrThrow().isEmpty()) return DataResult.error(() -> "Item array cannot be empty, at least one item must be defined");
            return ENTRY_CODEC.listOf().parse(ops, input).map(entries -> Pair.of(new class_1856(entries), ops.empty()));
        }

        @Override
        public <T> DataResult<T> encode(class_1856 ingredient, DynamicOps<T> ops, T prefix) {
            if (ingredient.entries.isEmpty()) return DataResult.error(() -> "Cannot encode an empty ingredient");
            if (ingredient.entries.size() == 1) return ENTRY_CODEC.encodeStart(ops, ingredient.entries.get(0));
            return ENTRY_CODEC.listOf().encodeStart(ops, ingredient.entries);
        }
    };

    /**
     * Writes each entry's tag flag and id, whereas Minecraft sends the ingredient's matching item
     * stacks, so tags are already expanded on the wire there.
     */
    public static final class_9139<class_9129, class_1856> field_48355 = new class_9139<>() { // PACKET_CODEC
        @Override
        public class_1856 decode(class_9129 buf) {
            int size = class_2540.readVarInt(buf);
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                boolean tag = buf.readBoolean();
                entries.add(new Entry(class_2960.method_60654(class_2540.readString(buf, 32767)), tag));
            }
            return new class_1856(entries);
        }

        @Override
        public void encode(class_9129 buf, class_1856 ingredient) {
            class_2540.writeVarInt(buf, ingredient.entries.size());
            for (Entry entry : ingredient.entries) {
                buf.writeBoolean(entry.tag());
                class_2540.writeString(buf, entry.id().toString(), 32767);
            }
        }
    };
}

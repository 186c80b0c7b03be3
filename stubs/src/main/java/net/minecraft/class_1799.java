// Stand-in for Minecraft's ItemStack: an item, a count, its damage and its changed data components (custom data ...).
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0); // EMPTY
    /**
     * This stub reads and writes only the id and the count. Minecraft's codec also carries damage
     * and the other changed components.
     */
    public static final Codec<class_1799> field_24671 = new Codec<>() { // CODEC: {"id": item id, "count": 1-99, default 1}; never empty
        @Override
        public <T> DataResult<Pair<class_1799, T>> decode(DynamicOps<T> ops, T input) {
            loadVanillaItems();
            return ops.getMap(input).flatMap(map -> {
                T idValue = map.get("id");
                if (idValue == null) return DataResult.error(() -> "No key id in " + map.keySet());
                return ops.getStringValue(idValue).flatMap(text -> {
                    class_2960 id = class_2960.method_12829(text);
                    if (id == null || !class_7923.field_41178.method_10250(id) || class_7923.field_41178.method_10223(id) == class_1802.field_8162) {
                        return DataResult.error(() -> "Unknown or empty item: " + text);
                    }
                    DataResult<Integer> count = map.containsKey("count") ? Codec.intRange(1, 99).parse(ops, map.get("count")) : DataResult.success(1);
                    return count.map(c -> Pair.of(new class_1799(class_7923.field_41178.method_10223(id), c), ops.empty()));
                });
            });
        }

        @Override
        public <T> DataResult<T> encode(class_1799 stack, DynamicOps<T> ops, T prefix) {
            if (stack.method_7960()) return DataResult.error(() -> "Empty ItemStack not allowed");
            Map<String, T> map = new LinkedHashMap<>();
            map.put("id", ops.createString(class_7923.field_41178.method_10221(stack.method_7909()).toString()));
            map.put("count", ops.createInt(stack.method_7947()));
            return DataResult.success(ops.createMap(map));
        }
    };

    /**
     * This stub sends the item as its id string rather than its registry number. Only damage
     * travels with it; other components are not sent, unlike Minecraft.
     */
    public static final class_9139<class_9129, class_1799> field_48349 = new class_9139<>() { // PACKET_CODEC: count (0 = empty), item id, damage
        @Override
        public class_1799 decode(class_9129 buf) {
            int count = class_2540.readVarInt(buf);
            if (count <= 0) return field_8037;
            loadVanillaItems();
            class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(class_2540.readString(buf, 32767))), count);
            stack.damage = class_2540.readVarInt(buf);
            return stack;
        }

        @Override
        public void encode(class_9129 buf, class_1799 stack) {
            class_2540.writeVarInt(buf, stack.method_7947());
            if (stack.method_7960()) return;
            class_2540.writeString(buf, class_7923.field_41178.method_10221(stack.method_7909()).toString(), 32767);
            class_2540.writeVarInt(buf, stack.damage);
        }
    };

    private final class_1792 item; // null only for EMPTY
    private int count;
    private int damage;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_31574(class_1792 item) { // isOf
        return method_7909() == item;
    }

    /** Whether the item's tool rules make it correct for drops of the state's block. */
    public boolean method_7951(class_2680 state) { // isSuitableFor
        class_9424 tool = method_7909().getToolComponent();
        return tool != null && tool.isCorrectForDrops(class_7923.field_41175.method_10221(state.method_26204()));
    }

    public static boolean method_31577(class_1799 a, class_1799 b) { // areItemsAndComponentsEqual
        return a.method_7909() == b.method_7909() && (a.method_7960() && b.method_7960() || a.sameComponents(b));
    }

    private boolean sameComponents(class_1799 other) {
        return damage == other.damage && components.equals(other.components);
    }

    public class_1799 method_46651(int count) { // copyWithCount
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.method_7939(count);
        return copy;
    }

    public class_2520 method_57358(class_7225.class_7874 registries) { // encode
        // This stub writes an empty stack as air with its count. Minecraft throws when asked to
        // encode an empty stack.
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", class_7923.field_41178.method_10221(method_7909()).toString());
        nbt.method_10569("count", count);
        class_2487 saved = new class_2487();
        if (damage != 0) saved.method_10569("minecraft:damage", damage);
        components.forEach((type, value) -> saved.method_10566(type.id(), toNbt(type, value)));
        if (!saved.method_33133()) nbt.method_10566("components", saved);
        return nbt;
    }

    /** Stand-in helper: makes sure the vanilla items are registered before an item is looked up by id. */
    static void loadVanillaItems() {
        Objects.requireNonNull(class_1802.field_8162);
    }

    @SuppressWarnings("unchecked")
    private static <T> class_2520 toNbt(class_9331<T> type, Object value) {
        return type.toNbt((T) value);
    }

    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 element) { // fromNbt
        if (!(element instanceof class_2487 nbt) || !nbt.method_10545("id")) return Optional.empty();
        loadVanillaItems();
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        if (id == null || !class_7923.field_41178.method_10250(id)) return Optional.empty();
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id), nbt.method_10545("count") ? nbt.method_10550("count") : 1);
        if (nbt.method_10545("components")) {
            class_2487 saved = nbt.method_10562("components");
            if (saved.method_10545("minecraft:damage")) stack.damage = saved.method_10550("minecraft:damage");
            for (class_9331<?> type : class_9334.BY_ID.values()) {
                if (saved.method_10545(type.id())) stack.components.put(type, type.fromNbt(saved.method_10580(type.id())));
            }
        }
        return Optional.of(stack);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) { // set
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) { // remove
        return (T) components.remove(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) { // get
        return (T) components.get(type);
    }

    public <T> T method_57825(class_9331<? extends T> type, T fallback) { // getOrDefault
        T value = method_57824(type);
        return value != null ? value : fallback;
    }

    public class_1792 method_7909() { // getItem
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7914() { // getMaxCount
        return method_7909().getMaxCount();
    }

    public int method_7919() { // getDamage
        return damage;
    }

    public void method_7933(int amount) { // increment
        method_7939(count + amount);
    }

    public void method_7934(int amount) { // decrement
        method_7933(-amount);
    }

    public int method_7936() { // getMaxDamage
        return method_7909().getMaxDamage();
    }

    public void method_7939(int count) { // setCount
        if (this != field_8037) this.count = count;
    }

    public int method_7947() { // getCount
        return method_7960() ? 0 : count;
    }

    public void method_7956(int amount, class_3218 world, class_3222 player, Consumer<class_1792> breakCallback) { // damage
        if (!method_7963() || amount <= 0 || player != null && player.method_7337()) return;
        // Unlike Minecraft, Unbreaking never lowers the amount here, and no item-durability
        // criterion is triggered for the player.
        method_7974(damage + amount);
        if (damage >= method_7936()) {
            class_1792 broken = method_7909();
            method_7934(1);
            breakCallback.accept(broken);
        }
    }

    public boolean method_7960() { // isEmpty
        return item == null || item == class_1802.field_8162 || count <= 0;
    }

    public boolean method_7963() { // isDamageable
        return !method_7960() && method_7936() > 0;
    }

    public class_2561 method_7964() { // getName
        // This stub never checks a custom name component; the name always comes from the item.
        return method_7909().method_7864(this);
    }

    /** The lines a screen shows when hovering the stack: name, the item's own lines, then the Fabric tooltip listeners' lines. */
    public java.util.List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 type) { // getTooltip
        java.util.List<class_2561> lines = new java.util.ArrayList<>();
        // This stub gives far fewer lines than Minecraft: no rarity colour, no component or
        // attribute-modifier lines, and no advanced id or durability lines.
        lines.add(method_7964());
        method_7909().method_7851(this, context, lines, type);
        net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback.EVENT.invoker().getTooltip(this, context, type, lines);
        return lines;
    }

    public void method_7970(int amount, class_1309 entity, class_1304 slot) { // damage
        class_3218 world = entity.method_37908() instanceof class_3218 serverWorld ? serverWorld : null;
        class_3222 player = entity instanceof class_3222 serverPlayer ? serverPlayer : null;
        // Minecraft skips this whole call when the entity is not in a server world. This stub
        // still applies damage there with a null world, except to a creative player.
        if (entity instanceof class_1657 other && !(other instanceof class_3222) && other.method_7337()) return;
        method_7956(amount, world, player, item -> entity.method_20235(item, slot));
    }

    public class_1799 method_7972() { // copy
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    public static boolean method_7973(class_1799 a, class_1799 b) { // areEqual
        return a.method_7947() == b.method_7947() && method_31577(a, b);
    }

    public void method_7974(int damage) { // setDamage
        this.damage = Math.max(0, Math.min(damage, method_7936()));
    }

    public static boolean method_7984(class_1799 a, class_1799 b) { // areItemsEqual
        return a.method_7909() == b.method_7909();
    }

    public boolean method_7986() { // isDamaged
        return method_7963() && damage > 0;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}

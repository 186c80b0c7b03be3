// Stand-in for Minecraft's LootContextPredicate: loot conditions, kept as the raw data they were read from (not evaluated).
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public record class_5258(Object conditions) {
    public static final Codec<class_5258> field_47234 = new Codec<>() { // CODEC
        @Override
        public <T> DataResult<Pair<class_5258, T>> decode(DynamicOps<T> ops, T input) {
            // Decoding always succeeds and keeps the input unparsed, so malformed conditions pass
            // unlike Minecraft's codec.
            return DataResult.success(Pair.of(new class_5258(input), ops.empty()));
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encode(class_5258 input, DynamicOps<T> ops, T prefix) {
            return DataResult.success((T) input.conditions());
        }
    };
}

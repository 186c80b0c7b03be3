// Stand-in for Minecraft's ParticleTypes: the vanilla particle types the mod spawns, registered under their vanilla ids.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.Map;
import org.joml.Vector3f;

public class class_2398 {
    public static final class_2400 field_11205 = simple("crit"); // CRIT
    public static final class_2400 field_11207 = simple("end_rod"); // END_ROD
    public static final class_2400 field_29644 = simple("electric_spark"); // ELECTRIC_SPARK
    public static final class_2396<class_2390> field_11212 = register("dust", new Typed<>(new DustCodec(), class_9139.method_56438( // DUST
            (class_2390 effect, class_9129 buf) -> {
                buf.writeFloat(effect.method_33112().x());
                buf.writeFloat(effect.method_33112().y());
                buf.writeFloat(effect.method_33112().z());
                buf.writeFloat(effect.method_33113());
            },
            (class_9129 buf) -> new class_2390(new Vector3f(buf.readFloat(), buf.readFloat(), buf.readFloat()), buf.readFloat()))));
    public static final class_2396<class_2388> field_11217 = register("block", blockStateType()); // BLOCK

    private static class_2400 simple(String id) {
        return register(id, new class_2400(false));
    }

    private static <T extends class_2396<?>> T register(String id, T type) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(id), type);
    }

    /** Block particles carry the block by id (with its default state) in both codecs. */
    private static Typed<class_2388> blockStateType() {
        Typed<class_2388>[] self = new Typed[1];
        MapCodec<class_2388> codec = new MapCodec<>() {
            @Override
            public <T> DataResult<class_2388> decode(DynamicOps<T> ops, Map<String, T> input) {
                // Vanilla reads a full block state (name plus properties) here; this stub reads a
                // plain block id string.
                return ops.getStringValue(input.get("block_state")).map(id ->
                        new class_2388(self[0], class_7923.field_41175.method_10223(class_2960.method_60654(id)).method_9564()));
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(class_2388 effect, DynamicOps<T> ops, Map<String, T> prefix) {
                prefix.put("block_state", ops.createString(class_7923.field_41175.method_10221(effect.method_10278().method_26204()).toString()));
                return DataResult.success(prefix);
            }
        };
        // Vanilla sends the raw id of the whole state, so its properties survive; this stub sends
        // the block's raw id as a fixed int.
        self[0] = new Typed<>(codec, class_9139.method_56438(
                (class_2388 effect, class_9129 buf) -> buf.writeInt(class_7923.field_41175.method_10206(effect.method_10278().method_26204())),
                (class_9129 buf) -> new class_2388(self[0], class_7923.field_41175.method_10200(buf.readInt()).method_9564())));
        return self[0];
    }

    /** A particle type given its two codecs. */
    private static final class Typed<T extends class_2394> extends class_2396<T> {
        private final MapCodec<T> codec;
        private final class_9139<? super class_9129, T> packetCodec;

        Typed(MapCodec<T> codec, class_9139<? super class_9129, T> packetCodec) {
            super(false);
            this.codec = codec;
            this.packetCodec = packetCodec;
        }

        @Override
        public MapCodec<T> method_29138() { return codec; }

        @Override
        public class_9139<? super class_9129, T> method_56179() { return packetCodec; }
    }

    /** Dust as {"color": [r, g, b], "scale": s}. */
    private static final class DustCodec extends MapCodec<class_2390> {
        @Override
        public <T> DataResult<class_2390> decode(DynamicOps<T> ops, Map<String, T> input) {
            // A colour entry that is not a number becomes 0 here, where vanilla's three-float list
            // codec fails the decode.
            return ops.getList(input.get("color")).flatMap(list -> ops.getNumberValue(input.get("scale")).map(scale -> new class_2390(
                    new Vector3f(ops.getNumberValue(list.get(0)).result().orElse(0).floatValue(),
                            ops.getNumberValue(list.get(1)).result().orElse(0).floatValue(),
                            ops.getNumberValue(list.get(2)).result().orElse(0).floatValue()),
                    scale.floatValue())));
        }

        @Override
        public <T> DataResult<Map<String, T>> encode(class_2390 effect, DynamicOps<T> ops, Map<String, T> prefix) {
            Vector3f c = effect.method_33112();
            prefix.put("color", ops.createList(List.of(ops.createFloat(c.x()), ops.createFloat(c.y()), ops.createFloat(c.z()))));
            prefix.put("scale", ops.createFloat(effect.method_33113()));
            return DataResult.success(prefix);
        }
    }
}

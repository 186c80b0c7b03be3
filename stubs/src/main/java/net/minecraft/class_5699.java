// Stand-in for Minecraft's Codecs: extra codecs (a Vector3f as a list of three floats).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import org.joml.Vector3f;

import java.util.List;

public class class_5699 {
    public static final Codec<Vector3f> field_40723 = Codec.FLOAT.listOf().comapFlatMap( // VECTOR_3F
            list -> list.size() == 3
                    ? DataResult.success(new Vector3f(list.get(0), list.get(1), list.get(2)))
                    : DataResult.error(() -> "Expected 3 floats, got " + list.size()),
            vector -> List.of(vector.x(), vector.y(), vector.z()));
}

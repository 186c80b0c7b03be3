/*
 * Client-to-server signal with no data under the id eb2:horse_armor_ability; ModClientPackets
 * sends it, and any two instances are interchangeable.
 */
package net.zalreren.eb2.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record HorseArmorAbilityPayload() implements class_8710 {
    public static final class_8710.class_9154<HorseArmorAbilityPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("eb2", "horse_armor_ability"));
    // The payload carries no data: nothing is written, and reading yields a fresh instance.
    public static final class_9139<class_2540, HorseArmorAbilityPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> {},
            buf -> new HorseArmorAbilityPayload()
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

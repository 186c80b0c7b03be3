/*
 * A record holding one aiming flag, identified by the eb2:blaster_ads id. CODEC encodes just that
 * boolean through the stock codec field_48547, using the accessor to write and the constructor to
 * read, so the wire form is that single value.
 */
package net.zalreren.eb2.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * C2S payload sent by the client when entering or leaving ADS (aim) mode.
 */
public record BlasterAdsPayload(boolean aiming) implements class_8710 {
    public static final class_8710.class_9154<BlasterAdsPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("eb2", "blaster_ads"));

    public static final class_9139<class_9129, BlasterAdsPayload> CODEC =
            class_9139.method_56434(class_9135.field_48547, BlasterAdsPayload::aiming, BlasterAdsPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}

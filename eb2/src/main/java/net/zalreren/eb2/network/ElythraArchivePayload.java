/*
 * A record carrying one string under the eb2:archive_sync id. CODEC runs it through the stock
 * codec field_48554, with tags as the getter and the constructor as the reader; method_56479
 * returns the shared ID so CODEC is found for it.
 */
package net.zalreren.eb2.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ElythraArchivePayload(String tags) implements class_8710 {
    public static final class_8710.class_9154<ElythraArchivePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("eb2", "archive_sync"));
    public static final class_9139<class_9129, ElythraArchivePayload> CODEC = class_9139.method_56434(class_9135.field_48554, ElythraArchivePayload::tags, ElythraArchivePayload::new);
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}

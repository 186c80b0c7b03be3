/*
 * A network payload holding one string of research data, with a type id under the "eb2" namespace
 * and a codec that writes and reads the string with a length cap of 32767.
 */
package net.zalreren.eb2.client.epda.database;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ElythraResearchPayload(String researchData) implements class_8710 {
	public static final class_8710.class_9154<ElythraResearchPayload> ID = new class_8710.class_9154<ElythraResearchPayload>(class_2960.method_60655(
			"eb2",
			"elythra_research_sync"
	));

	/**
	 * The same 32767 limit is used for writing and reading, so both sides agree on the longest
	 * accepted string.
	 */
	public static final class_9139<class_9129, ElythraResearchPayload> CODEC =
			class_9139.method_56438(
					(payload, buf) ->
							buf.method_10788(payload.researchData(), 32767),
					buf ->
							new ElythraResearchPayload(buf.method_10800(32767))
			);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}

/*
 * Defines the elemental infuser recipe: one to four ingredients with optional per-slot counts, an
 * output, a processing time, an energy cost and a requirement name. The canonical constructor
 * checks all of these, and both codecs build recipes through it. Matching tests the first
 * inputs.size() slots of an ElementalInfuserRecipeInput against their ingredients and required
 * counts. Replication recipes also need every later slot to be empty. hasRequiredUpgrades gates
 * the recipe on IndustrialUpgradeModifiers abilities chosen by the requirement name, with an extra
 * rule for ultrinium ingot outputs.
 */
package net.zalreren.eb2.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeModifiers;
import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1860;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_3956;
import net.minecraft.class_7225;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ElementalInfuserRecipe(List<class_1856> inputs, class_1799 output, List<Integer> inputCounts, int processingTicks, int energyCost, String requirement) implements class_1860<ElementalInfuserRecipeInput> {
	/**
	 * ElementalInfuserOperation and ElementalInfuserRecipeInput also use this limit.
	 */
	public static final int MAX_INPUTS = 4;

	/**
	 * These defaults equal the codec defaults; an empty count list means 1 per slot.
	 */
	public ElementalInfuserRecipe(List<class_1856> inputs, class_1799 output) {
		this(inputs, output, List.of(), 100, 25, "none");
	}

	public ElementalInfuserRecipe(List<class_1856> inputs, class_1799 output, List<Integer> inputCounts, int processingTicks, int energyCost, String requirement) {
		// Copies are taken before the checks, so later changes to the caller's lists or output
		// stack do not reach the recipe.
		inputs = List.copyOf(inputs);
		inputCounts = List.copyOf(inputCounts);
		output = output.method_7972();
		// Inputs: 1-4. Counts: either empty or one per input, each 1-64. Output: non-empty and no
		// larger than its own maximum stack size. Ticks: 1-12000. Energy: 1-5000. Requirement: one
		// of the six names. The stream codec has no ranges, so for network-decoded recipes this is
		// the only check.
		if (inputs.isEmpty() || inputs.size() > MAX_INPUTS || (!inputCounts.isEmpty() && inputCounts.size() != inputs.size())
				|| inputCounts.stream().anyMatch(count -> count < 1 || count > 64) || output.method_7960()
				|| output.method_7947() > output.method_7914() || processingTicks < 1 || processingTicks > 12000
				|| energyCost < 1 || energyCost > 5000 || !List.of("none", "refinement", "etherion_duplication", "etherion_triplication", "arcanite_duplication", "ultrinium_duplication").contains(requirement)) {
			throw new IllegalArgumentException("Invalid infuser recipe");
		}
		this.inputs = inputs;
		this.output = output;
		this.inputCounts = inputCounts;
		this.processingTicks = processingTicks;
		this.energyCost = energyCost;
		this.requirement = requirement;
	}

	/**
	 * An empty count list gives 1 for any slot; otherwise slot must be below inputs.size().
	 */
	public int getRequiredCount(int slot) {
		return inputCounts.isEmpty() ? 1 : inputCounts.get(slot);
	}

	public boolean isReplicationRecipe() {
		return switch (requirement) {
			case "etherion_duplication", "etherion_triplication", "arcanite_duplication", "ultrinium_duplication" -> true;
			default -> false;
		};
	}

	public boolean hasRequiredUpgrades(IndustrialUpgradeModifiers modifiers) {
		// An ultrinium ingot output made by anything other than replication needs
		// canSynthesizeUltrinium whatever the requirement. For example, requirement "none" with
		// this output still fails without that ability.
		if (output.method_31574(ModItems.ULTRINIUM_INGOT) && !isReplicationRecipe() && !modifiers.canSynthesizeUltrinium()) {
			return false;
		}
		return switch (requirement) {
			case "none" -> true;
			case "refinement" -> modifiers.canSynthesizeUltrinium();
			case "etherion_duplication" -> modifiers.canDuplicateEtherion();
			case "etherion_triplication" -> modifiers.canTriplicateEtherion();
			case "arcanite_duplication" -> modifiers.canDuplicateArcanite();
			case "ultrinium_duplication" -> modifiers.canDuplicateUltrinium();
			// Reached only by a name outside the list, which the constructor rejects.
			default -> false;
		};
	}

	@Override
	public boolean method_8115(ElementalInfuserRecipeInput input, class_1937 world) {
		int ingredientCount = inputs.size();
		// Also fails when the input exposes fewer slots than there are ingredients.
		if (ingredientCount < 1 || ingredientCount > MAX_INPUTS || ingredientCount > input.method_59983() || output.method_7960()) {
			return false;
		}
		for (int slot = 0; slot < ingredientCount; slot++) {
			// For example, a required count of 2 against a matching stack of 1 fails.
			if (!inputs.get(slot).method_8093(input.method_59984(slot)) || input.method_59984(slot).method_7947() < getRequiredCount(slot)) {
				return false;
			}
		}
		// Replication recipes require every slot beyond the ingredients to be empty.
		if (isReplicationRecipe()) {
			for (int slot = ingredientCount; slot < input.method_59983(); slot++) {
				if (!input.method_59984(slot).method_7960()) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public class_1799 method_8116(ElementalInfuserRecipeInput input, class_7225.class_7874 lookup) {
		// Returns a copy, so changing the result leaves the stored output unchanged; method_8110
		// below returns the stored stack itself.
		return output.method_7972();
	}

	@Override
	public boolean method_8113(int width, int height) {
		// Returns false for every width and height.
		return false;
	}

	@Override
	public class_1799 method_8110(class_7225.class_7874 lookup) {
		return output;
	}

	@Override
	public class_1865<?> method_8119() {
		return ModRecipes.ELEMENTAL_INFUSER_SERIALIZER;
	}

	@Override
	public class_3956<?> method_17716() {
		return ModRecipes.ELEMENTAL_INFUSER_TYPE;
	}

	/**
	 * CODEC reads recipe data and STREAM_CODEC carries recipes over the network; both finish in
	 * the canonical constructor.
	 */
	public static class Serializer implements class_1865<ElementalInfuserRecipe> {
		/**
		 * Missing optional fields take the two-argument constructor's defaults. The requirement
		 * string is not limited here, so an unknown name fails in the constructor instead.
		 */
		public static final MapCodec<ElementalInfuserRecipe> CODEC = RecordCodecBuilder.mapCodec(instance ->
				instance.group(
						class_1856.field_46096.listOf().fieldOf("inputs").forGetter(ElementalInfuserRecipe::inputs),
						class_1799.field_24671.fieldOf("output").forGetter(ElementalInfuserRecipe::output),
						Codec.intRange(1, 64).listOf().optionalFieldOf("input_counts", List.of()).forGetter(ElementalInfuserRecipe::inputCounts),
						Codec.intRange(1, 12000).optionalFieldOf("processing_ticks", 100).forGetter(ElementalInfuserRecipe::processingTicks),
						Codec.intRange(1, 5000).optionalFieldOf("energy_cost", 25).forGetter(ElementalInfuserRecipe::energyCost),
						Codec.STRING.optionalFieldOf("requirement", "none").forGetter(ElementalInfuserRecipe::requirement)
				).apply(instance, ElementalInfuserRecipe::new)
		);

		public static final class_9139<class_9129, ElementalInfuserRecipe> STREAM_CODEC = class_9139.method_58025(
				class_1856.field_48355.method_56433(class_9135.method_56363()), ElementalInfuserRecipe::inputs,
				class_1799.field_48349, ElementalInfuserRecipe::output,
				class_9135.field_48550.method_56433(class_9135.method_56363()), ElementalInfuserRecipe::inputCounts,
				class_9135.field_48550, ElementalInfuserRecipe::processingTicks,
				class_9135.field_48550, ElementalInfuserRecipe::energyCost,
				class_9135.field_48554, ElementalInfuserRecipe::requirement,
				ElementalInfuserRecipe::new
		);

		@Override
		public MapCodec<ElementalInfuserRecipe> method_53736() {
			return CODEC;
		}

		@Override
		public class_9139<class_9129, ElementalInfuserRecipe> method_56104() {
			return STREAM_CODEC;
		}
	}
}

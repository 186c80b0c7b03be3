/*
 * Records one infuser operation in progress, either a recipe infusion (plain or overcharged) or a
 * core recharge, by saving its ingredient stacks and expected output. A later check can then tell
 * whether the inventory and recipe still match. The factory methods build the snapshot, the match
 * methods compare it with the current stacks, and writeNbt/readNbt save and load it. Operations
 * built from an ElementalInfuserRecipe also carry a signature of the recipe's settings, so a
 * recipe whose settings have changed stops matching. readNbt accepts versions 1 and 2, and builds
 * a default signature for version 1.
 */
package net.zalreren.eb2.recipe;

import net.minecraft.class_1262;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public final class ElementalInfuserOperation {
	/**
	 * Always written by writeNbt; readNbt also accepts version 1.
	 */
	private static final int VERSION = 2;
	private static final String VERSION_KEY = "version";
	private static final String TYPE_KEY = "type";
	private static final String RECIPE_KEY = "recipe";
	private static final String COUNT_KEY = "ingredient_count";

	private final Type type;
	private final @Nullable class_2960 recipeId;
	private final int ingredientCount;
	/**
	 * Stays empty unless the recipe-based factory or readNbt sets it. signature() always yields at
	 * least the tick, energy and requirement parts, so an empty value never passes the
	 * recipe-based matchesRecipe.
	 */
	private String recipeSignature = "";
	// Slots 0-3 hold the ingredient snapshots, slot 4 the expected output.
	private final class_2371<class_1799> snapshots;

	private ElementalInfuserOperation(Type type, @Nullable class_2960 recipeId, int ingredientCount, class_2371<class_1799> snapshots) {
		this.type = type;
		this.recipeId = recipeId;
		this.ingredientCount = ingredientCount;
		this.snapshots = snapshots;
	}

	public static ElementalInfuserOperation createRecipe(class_2960 recipeId, boolean overcharged, int ingredientCount, class_2371<class_1799> inventory, class_1799 output) {
		// Only slots 0-3 can hold ingredients, because slot 4 is kept for the output.
		if (ingredientCount < 1 || ingredientCount > ElementalInfuserRecipe.MAX_INPUTS) {
			throw new IllegalArgumentException("Invalid infusion ingredient count");
		}
		// Slots at or beyond ingredientCount stay empty.
		var snapshots = class_2371.method_10213(5, class_1799.field_8037);
		for (int slot = 0; slot < ingredientCount; slot++) {
			snapshots.set(slot, snapshot(inventory.get(slot)));
		}
		// The output keeps its full count, because matchesRecipe compares the output count as well
		// as its identity.
		snapshots.set(4, output.method_7972());
		return new ElementalInfuserOperation(overcharged ? Type.OVERCHARGED : Type.INFUSION, recipeId, ingredientCount, snapshots);
	}

	public static ElementalInfuserOperation createRecharge(class_1799 core, class_1799 crystal) {
		var snapshots = class_2371.method_10213(5, class_1799.field_8037);
		snapshots.set(0, snapshot(core));
		snapshots.set(1, snapshot(crystal));
		// A recharge has no recipe id, a fixed count of 2 and an empty output slot; readNbt
		// accepts an empty output only for this type.
		return new ElementalInfuserOperation(Type.CORE_RECHARGE, null, 2, snapshots);
	}

	/**
	 * Joins the settings with colons. For example, 100 ticks, cost 25, requirement "none" and
	 * counts [1, 2] give "100:25:none:1:2".
	 */
	private static String signature(ElementalInfuserRecipe recipe) {
		var builder = new StringBuilder();
		builder.append(recipe.processingTicks()).append(':')
				.append(recipe.energyCost()).append(':')
				.append(recipe.requirement());
		for (int i = 0; i < recipe.inputs().size(); i++) {
			builder.append(':').append(recipe.getRequiredCount(i));
		}
		return builder.toString();
	}

	public static ElementalInfuserOperation createRecipe(class_2960 id, boolean overcharged, ElementalInfuserRecipe recipe, class_2371<class_1799> inventory) {
		var op = createRecipe(id, overcharged, recipe.inputs().size(), inventory, recipe.output());
		op.recipeSignature = signature(recipe);
		return op;
	}

	/**
	 * The signature test runs first, so changed recipe settings reject the operation even when the
	 * stacks still match.
	 */
	public boolean matchesRecipe(class_2960 id, boolean overcharged, ElementalInfuserRecipe recipe, class_2371<class_1799> inventory) {
		return recipeSignature.equals(signature(recipe)) && matchesRecipe(id, overcharged, recipe.inputs().size(), inventory, recipe.output());
	}

	/**
	 * Non-empty stacks are kept with a count of 1, so snapshots record which item is in a slot,
	 * not how many.
	 */
	private static class_1799 snapshot(class_1799 stack) {
		return stack.method_7960() ? class_1799.field_8037 : stack.method_46651(1);
	}

	/**
	 * Fails on a different type (overcharged versus plain), a missing or different id, or a
	 * different ingredient count. Ingredient amounts are never compared, so slots may gain or lose
	 * items as long as each keeps the same item. The output must match in identity and in exact
	 * count.
	 */
	public boolean matchesRecipe(class_2960 recipeId, boolean overcharged, int ingredientCount, class_2371<class_1799> inventory, class_1799 output) {
		var expectedType = overcharged ? Type.OVERCHARGED : Type.INFUSION;
		if (type != expectedType || this.recipeId == null || !this.recipeId.equals(recipeId) || this.ingredientCount != ingredientCount) {
			return false;
		}
		for (int slot = 0; slot < ingredientCount; slot++) {
			if (!sameIdentity(snapshots.get(slot), inventory.get(slot))) {
				return false;
			}
		}
		var savedOutput = snapshots.get(4);
		return sameIdentity(savedOutput, output) && savedOutput.method_7947() == output.method_7947();
	}

	public boolean matchesRecharge(class_1799 core, class_1799 crystal) {
		return type == Type.CORE_RECHARGE && sameIdentity(snapshots.get(0), core) && sameIdentity(snapshots.get(1), crystal);
	}

	/**
	 * Two empty stacks count as the same, and one empty with one non-empty never does; only two
	 * non-empty stacks reach method_31577.
	 */
	private static boolean sameIdentity(class_1799 first, class_1799 second) {
		if (!first.method_7960() && !second.method_7960()) {
			return class_1799.method_31577(first, second);
		}
		return first.method_7960() && second.method_7960();
	}

	/**
	 * Writes the signature even when it is empty, and writes the recipe key only when an id
	 * exists; the five snapshot slots follow.
	 */
	public class_2487 writeNbt(class_7225.class_7874 registries) {
		var nbt = new class_2487();
		nbt.method_10569(VERSION_KEY, VERSION);
		nbt.method_10582("recipe_signature", recipeSignature);
		nbt.method_10582(TYPE_KEY, type.name());
		nbt.method_10569(COUNT_KEY, ingredientCount);
		if (recipeId != null) {
			nbt.method_10582(RECIPE_KEY, recipeId.toString());
		}
		class_1262.method_5426(nbt, snapshots, registries);
		return nbt;
	}

	public static @Nullable ElementalInfuserOperation readNbt(class_2487 nbt, class_7225.class_7874 registries) {
		// Any version other than 1 or 2 loads as null.
		if (nbt.method_10550(VERSION_KEY) != VERSION && nbt.method_10550(VERSION_KEY) != 1) {
			return null;
		}
		Type type;
		try {
			// valueOf throws for an unknown type name, which is turned into a null result here.
			type = Type.valueOf(nbt.method_10558(TYPE_KEY));
		} catch (IllegalArgumentException exception) {
			return null;
		}
		int ingredientCount = nbt.method_10550(COUNT_KEY);
		if (ingredientCount < 1 || ingredientCount > ElementalInfuserRecipe.MAX_INPUTS) {
			return null;
		}
		class_2960 recipeId = null;
		// Infusion types need a recipe id that parses; a recharge keeps a null id.
		if (type != Type.CORE_RECHARGE) {
			recipeId = class_2960.method_12829(nbt.method_10558(RECIPE_KEY));
			if (recipeId == null) {
				return null;
			}
		}
		if (type == Type.CORE_RECHARGE && ingredientCount != 2) {
			return null;
		}
		// An overcharged operation loads only with exactly 2 ingredients, the same count as a
		// recharge.
		if (type == Type.OVERCHARGED && ingredientCount != 2) {
			return null;
		}
		var snapshots = class_2371.method_10213(5, class_1799.field_8037);
		class_1262.method_5429(nbt, snapshots, registries);
		// Every ingredient slot must be non-empty. Each is reset to a count of 1, so a loaded
		// operation compares like one built by snapshot().
		for (int slot = 0; slot < ingredientCount; slot++) {
			if (snapshots.get(slot).method_7960()) {
				return null;
			}
			snapshots.get(slot).method_7939(1);
		}
		// Recipe operations need a saved output, because matchesRecipe compares against it.
		if (type != Type.CORE_RECHARGE && snapshots.get(4).method_7960()) {
			return null;
		}
		var op = new ElementalInfuserOperation(type, recipeId, ingredientCount, snapshots);
		op.recipeSignature = nbt.method_10558("recipe_signature");
		// Version 1 stored no signature; assume the default recipe settings.
		if (nbt.method_10550(VERSION_KEY) == 1 && type != Type.CORE_RECHARGE) {
			// For example, 3 ingredients give "100:25:none:1:1:1". This equals the signature of a
			// three-input recipe built with the two-argument constructor's defaults.
			op.recipeSignature = "100:25:none" + ":1".repeat(ingredientCount);
		}
		return op;
	}

	public enum Type {
		INFUSION,
		OVERCHARGED,
		CORE_RECHARGE
	}
}

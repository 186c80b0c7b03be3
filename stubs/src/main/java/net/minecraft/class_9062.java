// Stand-in for Minecraft's ItemActionResult: the outcome of using an item on a block.
package net.minecraft;

/**
 * Only three outcomes exist, unlike Minecraft, which also has CONSUME and
 * SKIP_DEFAULT_BLOCK_INTERACTION.
 */
public enum class_9062 {
    field_47728, // SUCCESS
    field_47731, // PASS_TO_DEFAULT_BLOCK_INTERACTION
    field_47733; // FAIL

    /** Stand-in helper: the matching ActionResult. */
    public class_1269 toActionResult() {
        return this == field_47728 ? class_1269.field_5812 : this == field_47733 ? class_1269.field_5814 : class_1269.field_5811;
    }
}

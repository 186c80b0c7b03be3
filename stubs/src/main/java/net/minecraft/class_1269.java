// Stand-in for Minecraft's ActionResult: the outcome of using an item or a block.
package net.minecraft;

public enum class_1269 {
    field_5812, // SUCCESS
    field_5811, // PASS
    field_5814; // FAIL

    /**
     * Minecraft also counts its CONSUME results as accepted.
     */
    public boolean method_23665() { return this == field_5812; } // isAccepted
}

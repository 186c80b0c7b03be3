// Stand-in for Minecraft's SlotActionType: the kind of click on a screen handler slot.
package net.minecraft;

/**
 * Only four of Minecraft's seven click kinds exist in this stub; SWAP, CLONE and THROW are absent.
 */
public enum class_1713 {
    field_7790, // PICKUP
    field_7794, // QUICK_MOVE
    field_7789, // QUICK_CRAFT
    field_7793; // PICKUP_ALL
}

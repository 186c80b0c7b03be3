// Stand-in for Minecraft's HungerManager: the player's food level (0..20).
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;

    public int method_7586() { // getFoodLevel
        return foodLevel;
    }

}

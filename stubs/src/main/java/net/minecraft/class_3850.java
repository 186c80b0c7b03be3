// Stand-in for Minecraft's VillagerData: a villager's profession and level.
package net.minecraft;

/**
 * Lacks the villager type Minecraft's VillagerData also holds.
 */
public record class_3850(class_3852 profession, int level) {
    public class_3852 method_16924() { // getProfession
        return profession;
    }

}

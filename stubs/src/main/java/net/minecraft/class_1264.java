// Stand-in for Minecraft's ItemScatterer: drops stacks into the world as item entities (split into small random piles).
package net.minecraft;

public class class_1264 {
    public static void method_5449(class_1937 world, double x, double y, double z, class_1799 stack) { // spawn
        java.util.Random random = new java.util.Random();
        while (!stack.method_7960()) {
            class_1799 pile = stack.method_46651(Math.min(stack.method_7947(), random.nextInt(21) + 10));
            stack.method_7934(pile.method_7947());
            // Piles appear exactly at the point with no motion; Minecraft adds random offsets and
            // velocity.
            world.method_8649(new class_1542(world, x, y, z, pile));
        }
    }

    public static void method_5451(class_1937 world, class_2338 pos, class_1263 inventory) { // spawn
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, inventory.method_5438(slot));
        }
    }
}

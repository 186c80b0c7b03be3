/*
 * Single entry point for world generation; it only runs ModOreGeneration.generateOres.
 */
package net.zalreren.eb2.world.gen;

public class ModWorldGeneration {
    public static void generateModWorldGen() {
    ModOreGeneration.generateOres();

    }
}

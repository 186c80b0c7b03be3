// Stand-in for Minecraft's BlockStateModelGenerator: data generation of block models (eb2 adds none; compile only).
package net.minecraft;

public class class_4910 {
}

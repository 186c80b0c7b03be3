// Stand-in for Minecraft's ParticleTextureSheet: only the members that eb2 calls.
package net.minecraft;

public interface class_3999 {
    class_3999 field_17829 = null; // PARTICLE_SHEET_TRANSLUCENT
    class_3999 field_17830 = null; // PARTICLE_SHEET_LIT
}

// Stand-in for Minecraft's ParticleTextureSheet: how a particle's quads are batched (named only).
package net.minecraft;

public interface class_3999 {
    class_3999 field_17829 = new Named("particle_sheet_translucent"); // PARTICLE_SHEET_TRANSLUCENT
    class_3999 field_17830 = new Named("particle_sheet_lit"); // PARTICLE_SHEET_LIT

    /** Stand-in: a sheet known by name. */
    record Named(String name) implements class_3999 { }
}

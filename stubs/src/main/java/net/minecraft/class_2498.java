// Stand-in for Minecraft's BlockSoundGroup: the five sounds of a block (break, step, place, hit, fall) with volume and pitch.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11526 = new class_2498(1.0F, 1.0F, class_3417.SAND_BREAK, class_3417.SAND_STEP, class_3417.SAND_PLACE, class_3417.SAND_HIT, class_3417.SAND_FALL); // SAND
    public static final class_2498 field_11533 = new class_2498(1.0F, 1.0F, class_3417.METAL_BREAK, class_3417.METAL_STEP, class_3417.METAL_PLACE, class_3417.METAL_HIT, class_3417.METAL_FALL); // METAL
    public static final class_2498 field_11543 = new class_2498(1.0F, 1.0F, class_3417.WOOL_BREAK, class_3417.WOOL_STEP, class_3417.WOOL_PLACE, class_3417.WOOL_HIT, class_3417.WOOL_FALL); // WOOL
    public static final class_2498 field_11544 = new class_2498(1.0F, 1.0F, class_3417.STONE_BREAK, class_3417.STONE_STEP, class_3417.STONE_PLACE, class_3417.STONE_HIT, class_3417.STONE_FALL); // STONE
    public static final class_2498 field_11547 = new class_2498(1.0F, 1.0F, class_3417.WOOD_BREAK, class_3417.WOOD_STEP, class_3417.WOOD_PLACE, class_3417.WOOD_HIT, class_3417.WOOD_FALL); // WOOD
    public static final class_2498 field_11548 = new class_2498(1.0F, 1.0F, class_3417.SNOW_BREAK, class_3417.SNOW_STEP, class_3417.SNOW_PLACE, class_3417.SNOW_HIT, class_3417.SNOW_FALL); // SNOW
    public static final class_2498 field_27197 = new class_2498(1.0F, 1.0F, class_3417.AMETHYST_BLOCK_BREAK, class_3417.AMETHYST_BLOCK_STEP, class_3417.AMETHYST_BLOCK_PLACE, class_3417.AMETHYST_BLOCK_HIT, class_3417.AMETHYST_BLOCK_FALL); // AMETHYST_BLOCK
    public static final class_2498 field_27198 = new class_2498(1.0F, 1.0F, class_3417.AMETHYST_CLUSTER_BREAK, class_3417.AMETHYST_CLUSTER_STEP, class_3417.AMETHYST_CLUSTER_PLACE, class_3417.AMETHYST_CLUSTER_HIT, class_3417.AMETHYST_CLUSTER_FALL); // AMETHYST_CLUSTER
    public static final class_2498 field_27199 = new class_2498(1.0F, 1.0F, class_3417.SMALL_AMETHYST_BUD_BREAK, class_3417.SMALL_AMETHYST_BUD_STEP, class_3417.SMALL_AMETHYST_BUD_PLACE, class_3417.SMALL_AMETHYST_BUD_HIT, class_3417.SMALL_AMETHYST_BUD_FALL); // SMALL_AMETHYST_BUD
    public static final class_2498 field_27200 = new class_2498(1.0F, 1.0F, class_3417.MEDIUM_AMETHYST_BUD_BREAK, class_3417.MEDIUM_AMETHYST_BUD_STEP, class_3417.MEDIUM_AMETHYST_BUD_PLACE, class_3417.MEDIUM_AMETHYST_BUD_HIT, class_3417.MEDIUM_AMETHYST_BUD_FALL); // MEDIUM_AMETHYST_BUD
    public static final class_2498 field_27201 = new class_2498(1.0F, 1.0F, class_3417.LARGE_AMETHYST_BUD_BREAK, class_3417.LARGE_AMETHYST_BUD_STEP, class_3417.LARGE_AMETHYST_BUD_PLACE, class_3417.LARGE_AMETHYST_BUD_HIT, class_3417.LARGE_AMETHYST_BUD_FALL); // LARGE_AMETHYST_BUD
    public static final class_2498 field_29033 = new class_2498(1.0F, 1.0F, class_3417.DEEPSLATE_BREAK, class_3417.DEEPSLATE_STEP, class_3417.DEEPSLATE_PLACE, class_3417.DEEPSLATE_HIT, class_3417.DEEPSLATE_FALL); // DEEPSLATE
    public final float field_11542; // volume
    public final float field_11540; // pitch
    /**
     * Vanilla exposes each of these five sounds through a getter; this stub has none, so they are
     * stored but never read.
     */
    private final class_3414 breakSound;
    private final class_3414 stepSound;
    private final class_3414 placeSound;
    private final class_3414 hitSound;
    private final class_3414 fallSound;

    public class_2498(float volume, float pitch, class_3414 breakSound, class_3414 stepSound, class_3414 placeSound, class_3414 hitSound, class_3414 fallSound) {
        this.field_11542 = volume;
        this.field_11540 = pitch;
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

}

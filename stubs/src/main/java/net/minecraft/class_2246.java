// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the stand-ins use, registered under their vanilla ids.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = register("air", new Air(class_4970.class_2251.method_9637().method_42327())); // AIR
    public static final class_2248 field_10340 = register("stone", new class_2248(class_4970.class_2251.method_9637().method_9629(1.5F, 6.0F).method_29292())); // STONE
    /**
     * A plain block here, with no unstable property and no igniting, unlike vanilla's TntBlock.
     */
    public static final class_2248 field_10375 = register("tnt", new class_2248(class_4970.class_2251.method_9637().method_9618())); // TNT
    public static final class_2248 field_10524 = register("redstone_lamp", new class_2453(class_4970.class_2251.method_9637().method_9631(state -> state.method_11654(class_2453.field_11413) ? 15 : 0).method_9632(0.3F))); // REDSTONE_LAMP
    /**
     * Vanilla lava is also set as replaceable, without collision and with random ticking; none of
     * these settings are made here.
     */
    public static final class_2248 field_10164 = register("lava", new FluidBlock(class_3612.field_15908, class_4970.class_2251.method_9637().method_9632(100.0F).method_9631(state -> 15).method_42327())); // LAVA
    public static final class_2248 field_27114 = register("calcite", new class_2248(class_4970.class_2251.method_9637().method_9632(0.75F).method_29292())); // CALCITE
    public static final class_2248 field_29032 = register("smooth_basalt", new class_2248(class_4970.class_2251.method_9637().method_9629(1.25F, 4.2F).method_29292())); // SMOOTH_BASALT
    /**
     * A plain block here, so it plays no chime when hit by a projectile as vanilla's AmethystBlock
     * does.
     */
    public static final class_2248 field_27159 = register("amethyst_block", new class_2248(class_4970.class_2251.method_9637().method_9632(1.5F).method_29292().method_9626(class_2498.field_27197))); // AMETHYST_BLOCK
    /**
     * This block ticks randomly, but as a plain block it never grows buds, unlike vanilla's
     * BuddingAmethystBlock.
     */
    public static final class_2248 field_27160 = register("budding_amethyst", new class_2248(class_4970.class_2251.method_9637().method_9640().method_9632(1.5F).method_29292().method_9626(class_2498.field_27197))); // BUDDING_AMETHYST
    public static final class_2248 field_27161 = register("amethyst_cluster", new class_5542(7.0F, 3.0F, class_4970.class_2251.method_9637().method_22488().method_9640().method_9626(class_2498.field_27198).method_9632(1.5F).method_9631(state -> 5))); // AMETHYST_CLUSTER
    public static final class_2248 field_27162 = register("large_amethyst_bud", new class_5542(5.0F, 3.0F, class_4970.class_2251.method_9637().method_22488().method_9626(class_2498.field_27201).method_9632(1.5F).method_9631(state -> 4))); // LARGE_AMETHYST_BUD
    public static final class_2248 field_27163 = register("medium_amethyst_bud", new class_5542(4.0F, 3.0F, class_4970.class_2251.method_9637().method_22488().method_9626(class_2498.field_27200).method_9632(1.5F).method_9631(state -> 2))); // MEDIUM_AMETHYST_BUD
    public static final class_2248 field_27164 = register("small_amethyst_bud", new class_5542(3.0F, 4.0F, class_4970.class_2251.method_9637().method_22488().method_9626(class_2498.field_27199).method_9632(1.5F).method_9631(state -> 1))); // SMALL_AMETHYST_BUD
    public static final class_2248 field_10418 = register("coal_ore", new class_2431(class_6019.method_35017(0, 2), class_4970.class_2251.method_9637().method_9629(3.0F, 3.0F).method_29292())); // COAL_ORE
    public static final class_2248 field_29219 = register("deepslate_coal_ore", new class_2431(class_6019.method_35017(0, 2), class_4970.class_2251.method_9637().method_9629(4.5F, 3.0F).method_29292().method_9626(class_2498.field_29033))); // DEEPSLATE_COAL_ORE
    public static final class_2248 field_10212 = register("iron_ore", new class_2431(class_6019.method_35017(0, 0), class_4970.class_2251.method_9637().method_9629(3.0F, 3.0F).method_29292())); // IRON_ORE
    public static final class_2248 field_29027 = register("deepslate_iron_ore", new class_2431(class_6019.method_35017(0, 0), class_4970.class_2251.method_9637().method_9629(4.5F, 3.0F).method_29292().method_9626(class_2498.field_29033))); // DEEPSLATE_IRON_ORE
    public static final class_2248 field_27120 = register("copper_ore", new class_2431(class_6019.method_35017(0, 0), class_4970.class_2251.method_9637().method_9629(3.0F, 3.0F).method_29292())); // COPPER_ORE
    public static final class_2248 field_29221 = register("deepslate_copper_ore", new class_2431(class_6019.method_35017(0, 0), class_4970.class_2251.method_9637().method_9629(4.5F, 3.0F).method_29292().method_9626(class_2498.field_29033))); // DEEPSLATE_COPPER_ORE
    public static final class_2248 field_10571 = register("gold_ore", new class_2431(class_6019.method_35017(0, 0), class_4970.class_2251.method_9637().method_9629(3.0F, 3.0F).method_29292())); // GOLD_ORE
    public static final class_2248 field_29026 = register("deepslate_gold_ore", new class_2431(class_6019.method_35017(0, 0), class_4970.class_2251.method_9637().method_9629(4.5F, 3.0F).method_29292().method_9626(class_2498.field_29033))); // DEEPSLATE_GOLD_ORE
    public static final class_2248 field_23077 = register("nether_gold_ore", new class_2431(class_6019.method_35017(0, 1), class_4970.class_2251.method_9637().method_9629(3.0F, 3.0F).method_29292())); // NETHER_GOLD_ORE
    /**
     * An experience-dropping ore here, with no lit state and no glow on touch as vanilla's
     * RedstoneOreBlock has; the 1 to 5 experience range matches vanilla.
     */
    public static final class_2248 field_10080 = register("redstone_ore", new class_2431(class_6019.method_35017(1, 5), class_4970.class_2251.method_9637().method_9629(3.0F, 3.0F).method_29292())); // REDSTONE_ORE
    public static final class_2248 field_29030 = register("deepslate_redstone_ore", new class_2431(class_6019.method_35017(1, 5), class_4970.class_2251.method_9637().method_9629(4.5F, 3.0F).method_29292().method_9626(class_2498.field_29033))); // DEEPSLATE_REDSTONE_ORE
    public static final class_2248 field_10090 = register("lapis_ore", new class_2431(class_6019.method_35017(2, 5), class_4970.class_2251.method_9637().method_9629(3.0F, 3.0F).method_29292())); // LAPIS_ORE
    public static final class_2248 field_29028 = register("deepslate_lapis_ore", new class_2431(class_6019.method_35017(2, 5), class_4970.class_2251.method_9637().method_9629(4.5F, 3.0F).method_29292().method_9626(class_2498.field_29033))); // DEEPSLATE_LAPIS_ORE
    public static final class_2248 field_10442 = register("diamond_ore", new class_2431(class_6019.method_35017(3, 7), class_4970.class_2251.method_9637().method_9629(3.0F, 3.0F).method_29292())); // DIAMOND_ORE
    public static final class_2248 field_29029 = register("deepslate_diamond_ore", new class_2431(class_6019.method_35017(3, 7), class_4970.class_2251.method_9637().method_9629(4.5F, 3.0F).method_29292().method_9626(class_2498.field_29033))); // DEEPSLATE_DIAMOND_ORE
    public static final class_2248 field_10013 = register("emerald_ore", new class_2431(class_6019.method_35017(3, 7), class_4970.class_2251.method_9637().method_9629(3.0F, 3.0F).method_29292())); // EMERALD_ORE
    public static final class_2248 field_29220 = register("deepslate_emerald_ore", new class_2431(class_6019.method_35017(3, 7), class_4970.class_2251.method_9637().method_9629(4.5F, 3.0F).method_29292().method_9626(class_2498.field_29033))); // DEEPSLATE_EMERALD_ORE
    public static final class_2248 field_10213 = register("nether_quartz_ore", new class_2431(class_6019.method_35017(2, 5), class_4970.class_2251.method_9637().method_9629(3.0F, 3.0F).method_29292())); // NETHER_QUARTZ_ORE
    public static final class_2248 field_22109 = register("ancient_debris", new class_2248(class_4970.class_2251.method_9637().method_9629(30.0F, 1200.0F).method_29292())); // ANCIENT_DEBRIS
    public static final class_2248 field_10153 = register("quartz_block", new class_2248(class_4970.class_2251.method_9637().method_9632(0.8F).method_29292())); // QUARTZ_BLOCK
    public static final class_2248 field_9978 = register("smooth_quartz", new class_2248(class_4970.class_2251.method_9637().method_9629(2.0F, 6.0F).method_29292())); // SMOOTH_QUARTZ
    public static final class_2248 field_23868 = register("quartz_bricks", new class_2248(class_4970.class_2251.method_9637().method_9632(0.8F).method_29292())); // QUARTZ_BRICKS
    /**
     * A plain block with no axis property, unlike vanilla's PillarBlock, so it cannot be placed
     * sideways.
     */
    public static final class_2248 field_10437 = register("quartz_pillar", new class_2248(class_4970.class_2251.method_9637().method_9632(0.8F).method_29292())); // QUARTZ_PILLAR

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(id), block);
    }

    /** Air: no shape, no drops. */
    private static final class Air extends class_2248 {
        Air(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return class_265.EMPTY; }

        @Override
        protected class_2464 method_9604(class_2680 state) { return class_2464.field_11455; }
    }

    /** A block of still water or lava: no shape, its fluid state is the still fluid. */
    private static final class FluidBlock extends class_2248 {
        private final class_3609 fluid;

        FluidBlock(class_3609 fluid, class_4970.class_2251 settings) {
            super(settings);
            this.fluid = fluid;
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return class_265.EMPTY; }

        @Override
        protected class_3610 method_9545(class_2680 state) { return fluid.method_15729(false); }
    }
}

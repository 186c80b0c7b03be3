/*
 * Registers four status effects under the eb2 namespace through class_2378.method_47985 into
 * class_7923.field_41174, keeping each returned holder in a static field. All four registrations
 * run in the static initializer, in field order, when the class is first used.
 */
package net.zalreren.eb2.effect;

import net.zalreren.eb2.EB2;
import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public class ModEffects {
    public static final class_6880<class_1291> MIDAS_CURSE =
            class_2378.method_47985(
                    class_7923.field_41174,
                    class_2960.method_60655("eb2", "midas_curse"),
                    new MidasCurseEffect()
            );

    public static final class_6880<class_1291> RED_GLOW =
            class_2378.method_47985(
                    class_7923.field_41174,
                    class_2960.method_60655("eb2", "red_glow"),
                    new RedGlowEffect()
            );

    public static final class_6880<class_1291> RESONANT_THORNS =
            class_2378.method_47985(
                    class_7923.field_41174,
                    class_2960.method_60655("eb2", "resonant_thorns"),
                    new ResonantThornsEffect()
            );

    public static final class_6880<class_1291> STENTORIAN_THORNS =
            class_2378.method_47985(
                    class_7923.field_41174,
                    class_2960.method_60655("eb2", "stentorian_thorns"),
                    new StentorianThornsEffect()
            );

    /**
     * Only logs a line, but calling it forces the class to load, which runs the four registrations
     * above.
     */
    public static void registerModEffects() {
        EB2.LOGGER.info("Registering Mod Effects for eb2");
    }
}

// Stand-in for Minecraft's StatusEffectInstance: an effect with duration, amplifier and display flags.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;
    private boolean showIcon;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true, true);
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_6880<class_1291> method_5579() { // getEffectType
        return type;
    }

    public int method_5578() { // getAmplifier
        return amplifier;
    }

    public int method_5584() { // getDuration
        return duration;
    }

    public boolean method_5591() { // isAmbient
        return ambient;
    }

    public boolean method_5581() { // shouldShowParticles
        return showParticles;
    }

    public boolean method_5592() { // shouldShowIcon
        return showIcon;
    }

    /** Runs one tick of the effect on the entity; false once it has run out (or its hook asked to stop). */
    public boolean method_5585(class_1309 entity) { // update
        // Minecraft treats a duration of -1 as infinite and keeps the effect running; here it ends
        // at once.
        if (duration <= 0) {
            return false;
        }
        class_1291 effect = type.comp_349();
        if (effect.method_5552(duration, amplifier) && !effect.method_5572(entity, amplifier)) {
            return false;
        }
        duration--;
        return duration > 0;
    }

    /** A stronger or (at equal strength) longer instance replaces this one's values; true when changed. */
    public boolean method_5590(class_1293 other) { // upgrade
        if (other.amplifier > amplifier || (other.amplifier == amplifier && other.duration > duration)) {
            duration = other.duration;
            amplifier = other.amplifier;
            ambient = other.ambient;
            showParticles = other.showParticles;
            showIcon = other.showIcon;
            return true;
        }
        // Minecraft keeps a weaker but longer instance as a hidden effect that resumes later; here
        // it is dropped.
        return false;
    }
}

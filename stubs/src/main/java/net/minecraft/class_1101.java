// Stand-in for Minecraft's MovingSoundInstance: a sound ticked every client tick until it marks itself done.
package net.minecraft;

public abstract class class_1101 extends class_1102 {
    private boolean done;

    protected class_1101(class_3414 sound, class_3419 category, class_5819 random) {
        super(sound, category, random);
    }

    /** Called once per client tick while the sound plays. */
    public abstract void method_16896(); // tick

    /** Stand-in accessor: whether the sound has ended itself. */
    public boolean isDone() { return done; }

    protected final void method_24876() { // setDone
        done = true;
    }
}

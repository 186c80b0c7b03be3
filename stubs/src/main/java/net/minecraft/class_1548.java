// Stand-in for Minecraft's CreeperEntity: a fuse that counts up while swelling and explodes at 30 (harder when charged by lightning).
package net.minecraft;

public class class_1548 extends class_1588 {
    private static final int FUSE_TIME = 30;
    private int fuseSpeed = -1;
    private int currentFuse;
    private boolean ignited;
    private boolean charged;

    public class_1548(class_1299<? extends class_1548> type, class_1937 world) {
        super(type, world);
    }

    /** Charged (struck by lightning). */
    public boolean method_6872() { // shouldRenderOverlay
        return charged;
    }

    public int method_7007() { // getFuseSpeed
        return fuseSpeed;
    }

    public void method_7005(int fuseSpeed) { // setFuseSpeed
        this.fuseSpeed = fuseSpeed;
    }

    @Override
    public void method_5800(class_3218 world, class_1538 lightning) { // onStruckByLightning
        super.method_5800(world, lightning);
        charged = true;
    }

    @Override
    public void method_5773() { // tick
        if (method_5805() && !method_37908().field_9236) {
            // Nothing in this stub sets ignited, so the fuse moves only through method_7005,
            // unlike Minecraft, where flint and steel ignites a creeper.
            if (ignited) {
                fuseSpeed = 1;
            }
            currentFuse = Math.max(0, currentFuse + fuseSpeed);
            if (currentFuse >= FUSE_TIME) {
                // Unlike Minecraft, no cloud of the creeper's status effects is left behind.
                method_37908().method_8437(this, method_23317(), method_23318(), method_23321(), charged ? 6.0F : 3.0F, class_1937.class_7867.field_40889);
                method_31472();
                return;
            }
        }
        super.method_5773();
    }
}

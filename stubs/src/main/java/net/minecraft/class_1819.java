// Stand-in for Minecraft's ShieldItem: an item held up to block; repaired with planks in vanilla (nothing here).
package net.minecraft;

public class class_1819 extends class_1792 {
    public class_1819(class_1792.class_1793 settings) {
        super(settings);
    }

    /** Raising the shield: the player starts using it (it blocks once raised). */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { // use
        user.method_6019(hand);
        // Minecraft's shield returns a consume result here, not a success result.
        return class_1271.method_29237(user.method_5998(hand), false);
    }
}

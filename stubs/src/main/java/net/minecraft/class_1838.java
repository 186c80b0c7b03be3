// Stand-in for Minecraft's ItemUsageContext: who uses which stack on which block face, in which world.
package net.minecraft;

public class class_1838 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_1268 hand;
    private final class_1799 stack;
    private final class_3965 hit;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this(player.method_37908(), player, hand, player.method_5998(hand), hit);
    }

    public class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    public class_2338 method_8037() { return hit.method_17777(); } // getBlockPos

    public class_2350 method_8038() { return hit.method_17780(); } // getSide

    public class_2350 method_8042() { // getHorizontalPlayerFacing
        if (player == null) return class_2350.field_11043;
        int quarter = (int) Math.floor(player.method_36454() / 90.0F + 0.5F) & 3;
        return switch (quarter) {
            case 0 -> class_2350.field_11035; // south
            case 1 -> class_2350.field_11039; // west
            case 2 -> class_2350.field_11043; // north
            default -> class_2350.field_11034; // east
        };
    }

    public class_1937 method_8045() { return world; } // getWorld

    /** Stand-in accessor (Minecraft's getPlayer). */
    public class_1657 getPlayer() { return player; }

    /** Stand-in accessor (Minecraft's getHand). */
    public class_1268 getHand() { return hand; }

    /** Stand-in accessor (Minecraft's getStack). */
    public class_1799 getStack() { return stack; }

    /** Stand-in accessor: the hit this context was made from. */
    public class_3965 getHit() { return hit; }
}

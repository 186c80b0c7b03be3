package net.zalreren.eb2.machines;

import java.util.List;

import net.zalreren.eb2.GameTestSupport;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_3218;
import net.minecraft.class_3965;

/** What the machine tests do as the player or the world would: right-click, place, break, pick up drops. */
final class Machines {
    private Machines() {
    }

    static class_3218 world() {
        return GameTestSupport.world();
    }

    /** Right-clicks the given face of the block at pos with the main hand, as the game's block interaction does. */
    static class_1269 use(class_2338 pos, class_2350 side) {
        class_243 hit = new class_243(pos.method_10263() + 0.5 + side.method_10148() * 0.5,
                pos.method_10264() + 0.5 + side.method_10164() * 0.5, pos.method_10260() + 0.5 + side.method_10165() * 0.5);
        return GameTestSupport.player().interactBlock(class_1268.field_5808, new class_3965(hit, side, pos, false));
    }

    /** A stone floor under pos, then the stack used on its top face: the block item places its block at pos. */
    @SuppressWarnings("unchecked")
    static <T extends class_2586> T place(class_1799 stack, class_2338 pos) {
        world().method_8501(pos.method_10074(), class_2246.field_10340.method_9564());
        GameTestSupport.player().method_6122(class_1268.field_5808, stack);
        use(pos.method_10074(), class_2350.field_11036);
        return (T) world().method_8321(pos);
    }

    static <T extends class_2586> T place(class_1792 item, class_2338 pos) {
        return place(new class_1799(item), pos);
    }

    /** The item stacks lying within 2 blocks of pos; they are picked up (removed from the world). */
    static List<class_1799> pickUp(class_2338 pos) {
        return pickUp(new class_238(pos.method_10263() - 2, pos.method_10264() - 2, pos.method_10260() - 2,
                pos.method_10263() + 3, pos.method_10264() + 3, pos.method_10260() + 3));
    }

    private static List<class_1799> pickUp(class_238 box) {
        List<class_1542> items = world().method_8390(class_1542.class, box, entity -> true);
        items.forEach(class_1542::method_31472);
        return items.stream().map(class_1542::method_6983).toList();
    }

    /** The player closes the machine screen it opened (server handler and client screen). */
    static void closeScreen() {
        GameTestSupport.player().closeHandledScreen();
        GameTestSupport.player().openedScreens.clear();
    }

    /** Air in the box from (x0,y0,z0) to (x1,y1,z1); item entities there are removed. */
    static void clear(int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    world().method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
                }
            }
        }
        pickUp(new class_238(x0 - 2, y0 - 2, z0 - 2, x1 + 3, y1 + 3, z1 + 3));
    }
}

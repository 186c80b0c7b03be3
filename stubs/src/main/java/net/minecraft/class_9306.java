// Stand-in for Minecraft's TradedItem: what a villager asks for in a trade (an item and a count).
package net.minecraft;

public record class_9306(class_1792 item, int count) {
    public class_9306(class_1935 item, int count) {
        this(item.method_8389(), count);
    }

    /** Stand-in accessor (Minecraft's itemStack). */
    public class_1799 itemStack() {
        return new class_1799(item, count);
    }
}

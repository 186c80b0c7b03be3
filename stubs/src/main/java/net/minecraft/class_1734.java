// Stand-in for Minecraft's CraftingResultSlot: a crafting result slot (takes nothing in; taking fires onTakeItem).
package net.minecraft;

public class class_1734 extends class_1735 {
    private final class_1263 input;

    public class_1734(class_1657 player, class_1263 input, class_1263 result, int index, int x, int y) {
        super(result, index, x, y);
        this.input = input;
    }

    @Override
    public boolean method_7680(class_1799 stack) { // canInsert
        return false;
    }

    @Override
    public void method_7667(class_1657 player, class_1799 stack) { // onTakeItem: uses up one item of each input slot, leaving its recipe remainder
        for (int slot = 0; slot < input.method_5439(); slot++) {
            class_1799 used = input.method_5438(slot);
            if (used.method_7960()) continue;
            class_1799 remainder = used.method_7909().getRecipeRemainder(used);
            input.method_5434(slot, 1);
            if (remainder.method_7960()) continue;
            if (input.method_5438(slot).method_7960()) input.method_5447(slot, remainder);
            else if (!player.method_31548().method_7394(remainder)) player.method_7328(remainder, false);
        }
        super.method_7667(player, stack);
    }
}

// Stand-in for Minecraft's PlayerScreenHandler: the player's own screen, here its 2x2 crafting grid (slots 1-4, row by row) and the result slot (0) showing the crafting recipe the grid matches.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1723 extends class_1703 {
    private final class_1657 owner;
    private final class_1277 craftingInput = new class_1277(4) {
        @Override
        public void method_5431() { // markDirty
            method_7609(this);
        }
    };
    private final class_1277 craftingResult = new class_1277(1);

    public class_1723(class_1657 owner) {
        super(null, 0);
        this.owner = owner;
        // Minecraft's player screen has 46 slots; this stub has only the result slot and the 2x2
        // grid, with no armour, main inventory, hotbar or offhand slots.
        method_7621(new class_1734(owner, craftingInput, craftingResult, 0, 154, 28));
        for (int slot = 0; slot < 4; slot++) {
            method_7621(new class_1735(craftingInput, slot, 98 + slot % 2 * 18, 18 + slot / 2 * 18));
        }
    }

    /** The result slot shows the first crafting recipe's result for the grid, empty when none matches. */
    public void method_7609(class_1263 inventory) { // onContentChanged
        List<class_1799> stacks = new ArrayList<>();
        for (int slot = 0; slot < 4; slot++) stacks.add(craftingInput.method_5438(slot));
        class_9694 input = class_9694.method_59986(2, 2, stacks);
        class_1937 world = owner.method_37908();
        craftingResult.method_5447(0, world.method_8433().method_8132(class_3956.field_17545, input, world)
                .map(recipe -> recipe.comp_1933().method_8116(input, world.method_30349())).orElse(class_1799.field_8037));
    }

    /** Shift-click: the slot's stack goes into the player's inventory as far as it fits; a taken result uses up the grid. */
    @Override
    public class_1799 method_7601(class_1657 player, int index) { // quickMove
        class_1735 slot = method_7611(index);
        class_1799 stack = slot.method_7677();
        class_1799 before = stack.method_7972();
        if (!player.method_31548().method_7394(stack)) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        slot.method_7667(player, before);
        return before;
    }

    @Override
    public boolean method_7597(class_1657 player) { // canUse
        return true;
    }
}

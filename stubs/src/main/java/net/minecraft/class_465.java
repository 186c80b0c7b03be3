// Stand-in for Minecraft's HandledScreen: a screen for a ScreenHandler, centred box with title and inventory title.
package net.minecraft;

/**
 * Slot clicks, dragging and the inventory key that closes Minecraft's HandledScreen are not
 * handled; input falls through to class_437's defaults.
 */
public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176; // backgroundWidth
    protected int field_2779 = 166; // backgroundHeight
    protected int field_2776; // x
    protected int field_2800; // y
    protected int field_25267 = 8; // titleX
    protected int field_25268 = 6; // titleY
    protected int field_25269 = 8; // playerInventoryTitleX
    protected int field_25270; // playerInventoryTitleY
    protected final T field_2797; // handler
    protected final class_2561 field_29347; // playerInventoryTitle

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
        this.field_25270 = this.field_2779 - 94;
    }

    /** Stand-in accessor: the screen's handler. */
    public T getScreenHandler() { return field_2797; }

    @Override
    protected void method_25426() { // init
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    /** Background, then the foreground drawn relative to the box's corner. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_46416(field_2776, field_2800, 0.0F);
        // Unlike Minecraft's HandledScreen, no slots, slot highlight or cursor stack are drawn.
        method_2388(context, mouseX, mouseY);
        context.method_51448().method_22909();
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY); // drawBackground

    protected void method_2388(class_332 context, int mouseX, int mouseY) { // drawForeground
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0x404040, false);
    }

    /** Shows no item tooltips: the stand-in keeps no hovered slot. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) { } // drawMouseoverTooltip

    @Override
    public boolean method_25421() { return false; } // shouldPause

    @Override
    public void method_25432() { // removed
        if (field_22787 != null && field_22787.field_1724 != null) field_2797.method_7595(field_22787.field_1724);
    }
}

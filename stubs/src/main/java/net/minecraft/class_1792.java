// Stand-in for Minecraft's Item: an item kind with its settings (stack size, durability, rarity, fire resistance ...) and the use/tooltip hooks items override.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    /** Stand-in table of the block items by block (filled by BlockItem; Block.asItem reads it). */
    public static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    private final int maxCount;
    private final int maxDamage;
    private final class_1814 rarity;
    private final boolean fireproof;
    private final class_9285 attributeModifiers;
    private final class_5321<?> jukeboxSong;
    private final class_9424 tool;
    private String translationKey;

    public class_1792(class_1792.class_1793 settings) {
        this.maxDamage = settings.maxDamage;
        this.maxCount = settings.maxDamage > 0 ? 1 : settings.maxCount;
        this.rarity = settings.rarity;
        this.fireproof = settings.fireproof;
        this.attributeModifiers = settings.attributeModifiers;
        this.jukeboxSong = settings.jukeboxSong;
        this.tool = settings.tool;
    }

    @Override
    public class_1792 method_8389() { // asItem
        return this;
    }

    /** Stand-in accessor: the default stack size limit. */
    public int getMaxCount() { return maxCount; }

    /** Stand-in accessor: the durability (0 = not damageable). */
    public int getMaxDamage() { return maxDamage; }

    /** Stand-in accessor. */
    public class_1814 getRarity() { return rarity; }

    /** Stand-in accessor: whether the dropped item survives fire and lava. */
    public boolean isFireproof() { return fireproof; }

    /** Stand-in accessor: the attribute modifiers given in the settings (null when none). */
    public class_9285 getAttributeModifiers() { return attributeModifiers; }

    /** Stand-in accessor: the jukebox song key given in the settings (null when none). */
    public class_5321<?> getJukeboxSong() { return jukeboxSong; }

    /** Stand-in accessor: the mining rules (tools only, else null). */
    public class_9424 getToolComponent() { return tool; }

    public boolean method_31567(class_1799 stack) { // isItemBarVisible
        return stack.method_7986();
    }

    public int method_31569(class_1799 stack) { // getItemBarStep
        // This stub does not clamp the step to 0 through 13, while Minecraft does.
        return Math.round(13.0F - stack.method_7919() * 13.0F / stack.method_7936());
    }

    public int method_31571(class_1799 stack) { // getItemBarColor
        float fraction = Math.max(0.0F, (stack.method_7936() - (float) stack.method_7919()) / stack.method_7936());
        return java.awt.Color.HSBtoRGB(fraction / 3.0F, 1.0F, 1.0F) & 0xFFFFFF;
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { // use
        // This stub always passes. Minecraft's starts eating when the stack has a food component
        // and the player can eat, and fails when the player cannot.
        return class_1271.method_22430(user.method_5998(hand));
    }

    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) { // appendTooltip
    }

    public class_2561 method_7864(class_1799 stack) { // getName
        return class_2561.method_43471(method_7866(stack));
    }

    public String method_7866(class_1799 stack) { // getTranslationKey
        return getTranslationKey();
    }

    /** Stand-in: "item.<namespace>.<path>" from the registered id. */
    protected String getTranslationKey() {
        if (translationKey == null) {
            class_2960 id = class_7923.field_41178.method_10221(this);
            translationKey = "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return translationKey;
    }

    public boolean method_7878(class_1799 stack, class_1799 ingredient) { // canRepair
        return false;
    }

    /** Fabric API's FabricItem.getRecipeRemainder (injected into Item): what stays in the crafting grid when this item is used up. */
    public class_1799 getRecipeRemainder(class_1799 stack) {
        // This stub always returns empty. Fabric's default returns the item's own recipe
        // remainder, such as the bucket left by a milk bucket.
        return class_1799.field_8037;
    }

    public class_1269 method_7884(class_1838 context) { // useOnBlock
        return class_1269.field_5811;
    }

    public boolean method_7886(class_1799 stack) { // hasGlint
        // This stub always returns false. Minecraft shows a glint for enchanted stacks or when the
        // glint-override component is set.
        return false;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    /** Stand-in for Minecraft's Item$TooltipContext (class_1792.class_9635): what a tooltip may look at (nothing here). */
    public interface class_9635 {
    }

    /** Stand-in for Minecraft's Item$Settings (class_1792.class_1793): the builder of an item's properties. */
    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        class_1814 rarity = class_1814.field_8906;
        boolean fireproof;
        class_9285 attributeModifiers;
        class_5321<?> jukeboxSong;
        class_9424 tool;

        public class_1792.class_1793 method_24359() { // fireproof
            fireproof = true;
            return this;
        }

        public class_1792.class_1793 method_57348(class_9285 modifiers) { // attributeModifiers
            attributeModifiers = modifiers;
            return this;
        }

        public class_1792.class_1793 method_60745(class_5321<?> song) { // jukeboxPlayable
            jukeboxSong = song;
            return this;
        }

        public class_1792.class_1793 method_7889(int count) { // maxCount
            maxCount = count;
            return this;
        }

        public class_1792.class_1793 method_7894(class_1814 rarity) { // rarity
            this.rarity = rarity;
            return this;
        }

        public class_1792.class_1793 method_7895(int damage) { // maxDamage
            maxDamage = damage;
            maxCount = 1;
            return this;
        }

        /** Stand-in hook (Minecraft's component(TOOL, ...)): the mining rules, set by the tool items. */
        class_1792.class_1793 tool(class_9424 tool) {
            this.tool = tool;
            return this;
        }

        /** Stand-in hook: durability when none was set (tools and armour take their material's). */
        class_1792.class_1793 maxDamageIfUnset(int damage) {
            return maxDamage == 0 ? method_7895(damage) : this;
        }
    }
}

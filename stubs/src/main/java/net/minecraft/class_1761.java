// Stand-in for Minecraft's ItemGroup: a creative tab with a name, an icon and the stacks its entry collector adds.
package net.minecraft;

import java.util.List;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_1761.class_7914 entryCollector;

    private class_1761(class_2561 displayName, Supplier<class_1799> iconSupplier, class_1761.class_7914 entryCollector) {
        this.displayName = displayName;
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
    }

    /** Stand-in accessor (Minecraft's getDisplayName). */
    public class_2561 getDisplayName() {
        return displayName;
    }

    /** Stand-in accessor (Minecraft's getIcon): built when asked for. */
    public class_1799 getIcon() {
        return iconSupplier.get();
    }

    /** Stand-in (Minecraft's updateEntries + getDisplayStacks): runs the entry collector into the given entries. */
    public void collectEntries(class_1761.class_7704 entries) {
        // In this stub the display context is always empty. Minecraft's carries the enabled
        // features, the operator permission flag and the registry lookup.
        entryCollector.accept(new class_1761.class_8128(), entries);
    }

    /** Stand-in helper: the stacks the entry collector adds, then those the group's Fabric modify-entries event adds, in order. */
    public List<class_1799> getDisplayStacks() {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        collectEntries(entries);
        // This stub recomputes the stacks and fires the event on every call. Minecraft instead
        // keeps the stacks gathered by its last updateEntries and returns those.
        class_7923.field_44687.method_29113(this).ifPresent(key -> ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(entries));
        return entries.getDisplayStacks();
    }

    /** Stand-in for Minecraft's ItemGroup$Entries (class_1761.class_7704): where the collector adds items. */
    @FunctionalInterface
    public interface class_7704 {
        void method_45421(class_1935 item); // add
    }

    /** Stand-in for Minecraft's ItemGroup$DisplayContext (class_1761.class_8128): what the collector may look at (nothing here). */
    public static final class class_8128 {
    }

    /** Stand-in for Minecraft's ItemGroup$EntryCollector (class_1761.class_7914). */
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_1761.class_8128 displayContext, class_1761.class_7704 entries);
    }

    /** Stand-in for Minecraft's ItemGroup$Builder (class_1761.class_7913). */
    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> iconSupplier = () -> class_1799.field_8037;
        private class_1761.class_7914 entryCollector = (context, entries) -> { };

        public class_1761.class_7913 method_47317(class_1761.class_7914 collector) { // entries
            this.entryCollector = collector;
            return this;
        }

        public class_1761.class_7913 method_47320(Supplier<class_1799> icon) { // icon
            this.iconSupplier = icon;
            return this;
        }

        public class_1761.class_7913 method_47321(class_2561 name) { // displayName
            this.displayName = name;
            return this;
        }

        public class_1761 method_47324() { // build
            return new class_1761(displayName, iconSupplier, entryCollector);
        }
    }
}

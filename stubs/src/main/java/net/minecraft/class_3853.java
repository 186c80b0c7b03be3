// Stand-in for Minecraft's TradeOffers: only the trade factory type that villager trades are registered as.
package net.minecraft;

public class class_3853 {
    /** Stand-in for Minecraft's TradeOffers$Factory (class_3853.class_1652): makes one offer for a merchant. */
    @FunctionalInterface
    public interface class_1652 {
        class_1914 method_7246(class_1297 entity, class_5819 random); // create
    }
}

// Stand-in for Minecraft's TradeOffer: one villager trade (price, result, uses, experience, price multiplier).
package net.minecraft;

public class class_1914 {
    private final class_9306 firstBuyItem;
    private final class_1799 sellItem;
    private final int maxUses;
    private final int merchantExperience;
    private final float priceMultiplier;
    private int uses;

    /**
     * Takes no second price item, unlike Minecraft's TradeOffer, which can hold an optional second
     * one.
     */
    public class_1914(class_9306 buyItem, class_1799 sellItem, int maxUses, int merchantExperience, float priceMultiplier) {
        this.firstBuyItem = buyItem;
        this.sellItem = sellItem;
        this.maxUses = maxUses;
        this.merchantExperience = merchantExperience;
        this.priceMultiplier = priceMultiplier;
    }

    /** Stand-in accessor (Minecraft's getFirstBuyItem). */
    public class_9306 getFirstBuyItem() { return firstBuyItem; }

    /** Stand-in accessor (Minecraft's getSellItem): a copy of the result. */
    public class_1799 getSellItem() { return sellItem.method_7972(); }

    /** Stand-in accessor. */
    public int getMaxUses() { return maxUses; }

    /** Stand-in accessor. */
    public int getMerchantExperience() { return merchantExperience; }

    /** Stand-in accessor. */
    public float getPriceMultiplier() { return priceMultiplier; }

    /** Stand-in accessor. */
    public int getUses() { return uses; }

    /** Stand-in (Minecraft's use): counts one trade. */
    public void use() { uses++; }

    /** Stand-in (Minecraft's isDisabled): true once every use is spent. */
    public boolean isDisabled() { return uses >= maxUses; }
}

// Stand-in for Fabric API's TradeOfferHelper: keeps the trade factories added per villager profession and level.
package net.fabricmc.fabric.api.object.builder.v1.trade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.class_3852;
import net.minecraft.class_3853;

public final class TradeOfferHelper {
    private static final Map<class_3852, Map<Integer, List<class_3853.class_1652>>> VILLAGER_OFFERS = new HashMap<>();

    private TradeOfferHelper() {
    }

    /** Hands the profession's factory list for this level (1 novice .. 5 master) to the consumer, which adds to it. */
    public static void registerVillagerOffers(class_3852 profession, int level, Consumer<List<class_3853.class_1652>> factories) {
        // Added factories stay in this class's map; Fabric API puts them into the game's
        // profession trade table.
        factories.accept(getVillagerOffers(profession, level));
    }

    /** The live list of factories for the profession at this level, in the order they were added. */
    public static List<class_3853.class_1652> getVillagerOffers(class_3852 profession, int level) {
        return VILLAGER_OFFERS.computeIfAbsent(profession, p -> new HashMap<>()).computeIfAbsent(level, l -> new ArrayList<>());
    }
}

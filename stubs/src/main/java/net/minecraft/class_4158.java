// Stand-in for Minecraft's PointOfInterestType: the block states that form a point of interest, with ticket count and search distance.
package net.minecraft;

import java.util.Set;

public record class_4158(Set<class_2680> blockStates, int ticketCount, int searchDistance) {
    public class_4158 {
        blockStates = Set.copyOf(blockStates);
    }

    public boolean method_35164(class_2680 state) { return blockStates.contains(state); } // contains
}

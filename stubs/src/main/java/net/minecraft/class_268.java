// Stand-in for Minecraft's Team: a named scoreboard team with a colour and its members' names.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_268 {
    private final class_269 scoreboard;
    private final String name;
    private final Set<String> playerList = new LinkedHashSet<>();
    /**
     * Null here; Minecraft's Team starts at reset formatting and its setters notify the
     * scoreboard.
     */
    private class_124 color; // none until set
    private boolean showFriendlyInvisibles = true;

    public class_268(class_269 scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    public String method_1197() { // getName
        return name;
    }

    public Set<String> method_1204() { // getPlayerList
        return playerList;
    }

    public void method_1141(class_124 color) { // setColor
        this.color = color;
    }

    public void method_1143(boolean showFriendlyInvisibles) { // setShowFriendlyInvisibles
        this.showFriendlyInvisibles = showFriendlyInvisibles;
    }
}

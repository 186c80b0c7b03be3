// Stand-in for Minecraft's Scoreboard: teams by name and which team each score holder (entity name) is on.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_268> teams = new LinkedHashMap<>();
    private final Map<String, class_268> teamsByScoreHolder = new HashMap<>();

    public class_268 method_1153(String name) { // getTeam
        return teams.get(name);
    }

    public class_268 method_1171(String name) { // addTeam
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        }
        class_268 team = new class_268(this, name);
        teams.put(name, team);
        return team;
    }

    public class_268 method_1164(String scoreHolderName) { // getScoreHolderTeam
        return teamsByScoreHolder.get(scoreHolderName);
    }

    public boolean method_1172(String scoreHolderName, class_268 team) { // addScoreHolderToTeam
        class_268 current = method_1164(scoreHolderName);
        if (current != null) {
            method_1157(scoreHolderName, current);
        }
        teamsByScoreHolder.put(scoreHolderName, team);
        return team.method_1204().add(scoreHolderName);
    }

    public void method_1157(String scoreHolderName, class_268 team) { // removeScoreHolderFromTeam
        if (method_1164(scoreHolderName) != team) {
            throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '" + team.method_1197() + "'.");
        }
        teamsByScoreHolder.remove(scoreHolderName);
        team.method_1204().remove(scoreHolderName);
    }
}

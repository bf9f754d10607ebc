// Stand-in for Bukkit's ScoreboardManager (the real server API can't be had here).
package org.bukkit.scoreboard;

public class ScoreboardManager {

    public Scoreboard getNewScoreboard() {
        return new Scoreboard();
    }
}

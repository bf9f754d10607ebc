/*
 * Checks that each joining player gets a separate scoreboard holding a team for every online
 * player. Team names come from the tab-order meta, 99 when unset, and the player name. The test
 * also checks that nametag edits, reset and quitting reach every board; the second test checks
 * Nametag's cut to 64 characters.
 */
package net.velvato.api.boardapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import net.velvato.API;
import net.velvato.ServerTest;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.Test;

class ScoreboardAPITest extends ServerTest {

    @Test
    void everyPlayerSeesEveryTeam() {
        // The meta is set before Notch joins, so his team is 05_Notch from the start; Jeb_ has no
        // tab-order and gets 99_Jeb_.
        server.command("meta Notch tab-order 05");
        server.command("join Notch");
        server.command("join Jeb_");
        Player notch = server.getPlayer("Notch");
        Player jeb = server.getPlayer("Jeb_");
        List<Player> both = Arrays.asList(notch, jeb);
        // The boards are separate objects, yet each is expected to hold both players' teams.
        assertNotSame(notch.getScoreboard(), jeb.getScoreboard());
        for (Player player : both) {
            assertEquals(Collections.singleton("Notch"), player.getScoreboard().getTeam("05_Notch").getEntries());
            assertEquals(Collections.singleton("Jeb_"), player.getScoreboard().getTeam("99_Jeb_").getEntries());
        }

        ScoreboardPlayer data = ScoreboardAPI.getAPI().getScoreboardData(notch.getUniqueId()).get();
        data.getNametag().setPrefix("§c[Admin] ");
        data.getNametag().setSuffix(" §e*");
        data.update();
        for (Player player : both) {
            Team team = player.getScoreboard().getTeam("05_Notch");
            assertEquals("§c[Admin] ", team.getPrefix());
            assertEquals(" §e*", team.getSuffix());
        }
        // With all three flags true, reset is expected to leave an empty prefix and suffix on
        // every board.
        data.reset(true, true, true);
        for (Player player : both) {
            assertEquals("", player.getScoreboard().getTeam("05_Notch").getPrefix());
            assertEquals("", player.getScoreboard().getTeam("05_Notch").getSuffix());
        }

        server.command("quit Notch");
        // Quitting removes his team from boards still in use and drops his cache entry.
        assertNull(jeb.getScoreboard().getTeam("05_Notch"));
        assertFalse(ScoreboardAPI.getAPI().getScoreboardData(notch.getUniqueId()).isPresent());

        server.command("join SixteenCharsName");
        // 99_ plus the 16-character name is 19 characters; the team name keeps the first 16,
        // 99_SixteenCharsN.
        assertEquals(Collections.singleton("SixteenCharsName"), jeb.getScoreboard().getTeam("99_SixteenCharsN").getEntries());
        // An online player without a cache entry is skipped.
        ScoreboardAPI.getAPI().unregisterPlayer(jeb);
        ScoreboardAPI.getAPI().getScoreboardData(server.getPlayer("SixteenCharsName").getUniqueId()).get().update();
    }

    @Test
    void nametagCutsLongTextsTo64() {
        // Seventy characters, six more than the 64 kept.
        String text = String.join("", Collections.nCopies(7, "0123456789"));
        List<String> severe = new ArrayList<>();
        API.getInstance().getLogger().addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (record.getLevel() == Level.SEVERE) {
                    severe.add(record.getMessage());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });

        // The three-argument form cuts prefix and suffix to 64 and logs one severe message for
        // each; the two-argument form below keeps all 70.
        Nametag cut = new Nametag("", text, text);
        assertEquals(text.substring(0, 64), cut.getPrefix());
        assertEquals(text.substring(0, 64), cut.getSuffix());
        assertEquals(2, severe.size());

        Nametag whole = new Nametag(text, text);
        assertEquals(text, whole.getPrefix());
        assertEquals(text, whole.getSuffix());
    }
}

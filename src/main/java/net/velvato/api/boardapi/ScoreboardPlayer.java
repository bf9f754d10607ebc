/*
 * Gives one player a private Bukkit scoreboard that holds a team for each cached online player, so
 * each viewer sees everyone's name tags through their own board. Team names are built from the
 * player's LuckPerms "tab-order" meta and name. The constructor builds this board, puts the
 * others' teams on it and this player's team on theirs. update and the reset methods push Nametag
 * changes to this board's team and to the matching team on other boards.
 */
package net.velvato.api.boardapi;

import java.util.Optional;

import me.lucko.luckperms.api.Contexts;
import me.lucko.luckperms.api.caching.MetaData;
import me.lucko.luckperms.api.caching.UserData;

import net.velvato.API;
import net.velvato.Debug;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * <b>ScoreboardPlayer</b> - Holds simple data that can store
 * relevant information to a player's personal scoreboard.
 */

public class ScoreboardPlayer {

	private final ScoreboardAPI api;
	private final Player player;
	/**
	 * A fresh board per player, not the main server board; ScoreboardAPI attaches it to the player
	 * on join.
	 */
	private final Scoreboard scoreboard;
	private Team team;
	private final Nametag nametag;
	/**
	 * Computed once, so later changes to the tab-order meta do not rename the team. Every other
	 * board uses the same name for this player's team.
	 */
	private final String teamName;

	public ScoreboardPlayer(ScoreboardAPI api, Player player, Nametag nametag) {
		Debug.log("ScoreboardPlayer Object created");
		this.api = api;
		this.player = player;
		this.nametag = nametag;
		// Must be set before the team is registered and before initialize, which reuses it on
		// other boards.
		this.teamName = this.getTeamName(player);
		this.scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
		Debug.log("Scoreboard created");
		// Registering cannot clash here, since the board was just created and has no teams yet.
		this.team = scoreboard.registerNewTeam(this.teamName);
		this.team.setPrefix(this.getNametag().getPrefix());
		this.team.addEntry(player.getName());
		// Runs while ScoreboardAPI is still building this object, so this player has no map entry
		// yet and only the other players' entries are read.
		initialize();
	}

	private void initialize() {
		Debug.log("Initializing Scoreboard...");
		for (Player cur : Bukkit.getOnlinePlayers()) {
			if (cur.getName().equals(this.player.getName())) {
				continue;
			}

			Optional<ScoreboardPlayer> data = api.getScoreboardData(cur.getUniqueId());
			// Online players without an entry are logged and skipped, and so get no team on this
			// board.
			if (!data.isPresent()) {
				API.getInstance().getLogger().severe("Failed to load prefix for player " + cur.getName() + " on scoreboard for player " + this.player.getName());
				continue;
			}
			
			Team team = this.getScoreboard().getTeam(data.get().getTeamName());
			Debug.log("Trying to get Team:  " + data.get().getTeamName());
			// Looking up before registering avoids registering a team name twice, which Bukkit
			// rejects.
			if (team == null) {
				Debug.log("Team is null, creating new team");
				team = this.getScoreboard().registerNewTeam(data.get().getTeamName());
			}
			
			team.addEntry(cur.getName());
			team.setPrefix(data.get().getNametag().getPrefix());

			
			
			// Same lookup-or-create on the other player's board, followed by a fresh getTeam,
			// because the registerNewTeam result is not kept.
			if (data.get().getScoreboard().getTeam(this.teamName) == null) {
				data.get().getScoreboard().registerNewTeam(this.teamName);
			}
			Team oTeam = data.get().getScoreboard().getTeam(this.teamName);
			oTeam.addEntry(this.player.getName());
			oTeam.setPrefix(this.nametag.getPrefix());
		}
	}

	/**
	 * Writes the prefix and suffix to this board's own team first. It then writes them to every
	 * cached board that already holds this player's team; boards without that team are skipped and
	 * not given one.
	 */
	@SuppressWarnings("deprecation")
	public void update() {
		this.getTeam().setPrefix(this.getNametag().getPrefix());
		this.getTeam().setSuffix(this.getNametag().getSuffix());

		for (Player cur : Bukkit.getOnlinePlayers()) {
			if (cur.getName().equals(this.teamName)) {
				continue;
			}

			Optional<ScoreboardPlayer> data = api.getScoreboardData(cur.getUniqueId());

			if (!data.isPresent() || data.get().getScoreboard().getTeam(this.teamName) == null) {
				continue;
			}

			Team t = data.get().getScoreboard().getTeam(this.getTeamName());
			t.setPrefix(this.getNametag().getPrefix());
			t.setSuffix(this.getNametag().getSuffix());
		}
	}

	/**
	 * Restores the default prefix and clears the suffix, each only when its flag is true. The
	 * scoreboards change only when update is true.
	 */
	public void reset(boolean prefix, boolean suffix, boolean update) {
		if (prefix) {
			this.getNametag().setPrefix(this.getNametag().getDefaultPrefix());
		}
		if (suffix) {
			this.getNametag().setSuffix("");
		}

		// With update false only the Nametag changes, so a caller can make several edits and then
		// call update once.
		if (update) {
			this.update();
		}
	}

	/**
	 * Behaves like reset(true, true, true).
	 */
	public void resetAll() {
		this.getNametag().setPrefix(this.getNametag().getDefaultPrefix());
		this.getNametag().setSuffix("");
		this.update();
	}

	/**
	 * Builds the name as tab-order meta, an underscore, then at most 13 characters of the player's
	 * name, with "99" when the meta is missing. For example, a player named Steve with no meta
	 * gets "99_Steve", and a 16-character name keeps only its first 13 characters. With a
	 * two-character order value the result is at most 16 characters.
	 */
	private String getTeamName(Player player) {
		String playername = player.getName();
		if (playername.length() >= 13) {
			playername = playername.substring(0, 13);
		}

		final UserData cachedData = API.getInstance().getLuckperms().getUser(player.getUniqueId()).getCachedData();

		// Meta is read for the player's current LuckPerms contexts, so context-specific tab-order
		// values apply.
		final Contexts contexts = API.getInstance().getLuckperms().getContextsForPlayer(player);
		final MetaData metaData = cachedData.getMetaData(contexts);
		return metaData.getMeta().getOrDefault("tab-order", "99") + "_" + playername;
	}

	public Player getPlayer() {
		return player;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public Team getTeam() {
		return team;
	}

	public Nametag getNametag() {
		return nametag;
	}

	public String getTeamName() {
		return teamName;
	}
}

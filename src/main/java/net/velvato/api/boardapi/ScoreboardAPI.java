/*
 * Keeps one ScoreboardPlayer per player, keyed by UUID, and ties it to Bukkit player events. The
 * constructor stores itself in a static field and registers itself as a listener, so getAPI
 * returns null until it has run. An allowed login builds the player's entry, which also puts teams
 * on the other players' boards. The join handler then attaches that entry's scoreboard, and quit
 * removes the player's team from the other cached boards before dropping the entry. Lookups go
 * through getScoreboardData, which gives an empty Optional for players without an entry.
 */
package net.velvato.api.boardapi;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Optional;
import java.util.UUID;

import net.velvato.API;
import net.velvato.Debug;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * <b>ScoreboardAPI</b> - Allows third party plugins to
 * edit the prefixes and suffixes of users on the server.
 */

public class ScoreboardAPI implements Listener {

	/**
	 * Holds one entry per player, from an allowed login until unregisterPlayer.
	 */
	private HashMap<UUID, ScoreboardPlayer> players = Maps.newHashMap();
	/**
	 * Set by the constructor, and a second construction replaces it.
	 */
	private static ScoreboardAPI Instance;

	public ScoreboardAPI(API instance) {
		Instance = this;
		Bukkit.getPluginManager().registerEvents(this, instance);
	}

	public static ScoreboardAPI getAPI() {
		return Instance;
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onLogin(PlayerLoginEvent event) {
		// Only allowed logins get an entry, so denied players never reach anyone's board. HIGH
		// priority means handlers at lower priorities have already had their chance to change the
		// result.
		if (event.getResult() == PlayerLoginEvent.Result.ALLOWED) {
			players.put(event.getPlayer().getUniqueId(), new ScoreboardPlayer(this, event.getPlayer(), new Nametag()));
			Debug.log("Scoreboard cache for user " + event.getPlayer().getName() + " created!");
		}
	}

	/**
	 * LOWEST runs first among join handlers, so later handlers already see the player's own board
	 * in place.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void setScoreboard(PlayerJoinEvent event) {
		// Empty when login made no entry, and the player then keeps whatever board they had.
		getScoreboardData(event.getPlayer().getUniqueId()).ifPresent(data -> {
			event.getPlayer().setScoreboard(data.getScoreboard());
			Debug.log("Scoreboard has been set!");
		});
	}

	@EventHandler
	public void removeScoreboard(PlayerQuitEvent e) {
		unregisterPlayer(e.getPlayer());
	}

	/**
	 * Returns early for players with no entry. The player's own board is left as it is, and only
	 * the copies of their team on other cached boards are removed.
	 */
	public void unregisterPlayer(Player p) {
		Optional<ScoreboardPlayer> data = getScoreboardData(p.getUniqueId());
		if (!data.isPresent()) {
			return;
		}

		for (Player cur : Bukkit.getOnlinePlayers()) {
			if (cur.getName().equals(p.getName())) {
				continue;
			}

			Optional<ScoreboardPlayer> cdata = getScoreboardData(cur.getUniqueId());
			if (cdata.isPresent()) {
				// Checks before unregistering, because a board may never have received this team,
				// and calling unregister on a null lookup would throw.
				if (cdata.get().getScoreboard().getTeam(data.get().getTeamName()) != null) {
					cdata.get().getScoreboard().getTeam(data.get().getTeamName()).unregister();
				}
			}
		}

		players.remove(p.getUniqueId());
	}

	public Optional<ScoreboardPlayer> getScoreboardData(UUID uuid) {
		return Optional.ofNullable(players.get(uuid));
	}
}

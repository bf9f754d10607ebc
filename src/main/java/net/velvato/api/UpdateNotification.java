/*
 * Bukkit listener that, when a player joins, informs operators and holders of the ct.update.notice
 * permission that a newer version exists. It shows the running version from the plugin description
 * and the supplied newVersion. It then sends an underlined, clickable link that opens downloadURL,
 * with a hover tooltip repeating the URL.
 */
package net.velvato.api;

import net.velvato.API;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class UpdateNotification implements Listener {

	private final String newVersion;
	private final String downloadURL;

	public UpdateNotification(String newVersion, String downloadURL) {
		this.newVersion = newVersion;
		this.downloadURL = downloadURL;
	}

	@EventHandler
	public void updateNotice(PlayerJoinEvent event) {

		if (event.getPlayer().isOp() || event.getPlayer().hasPermission("ct.update.notice")) {

			event.getPlayer().sendMessage(ChatColor.YELLOW + "There is a new update for CT-Core! You are running version: " + ChatColor.RED + API.getInstance().getDescription().getVersion());
			event.getPlayer().sendMessage(ChatColor.YELLOW + "Newest version is: " + ChatColor.GREEN + this.newVersion);

			// An empty root component carries the link as an extra, so the link text is all the
			// player sees on that line.
			TextComponent message = new TextComponent("");
			TextComponent url = new TextComponent(ChatColor.AQUA + "Click here to download the Update!");
			url.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, downloadURL));
			url.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, TextComponent.fromLegacyText("Click to open the URL: " + downloadURL)));
			url.setUnderlined(true);

			message.addExtra(url);
			event.getPlayer().spigot().sendMessage(message);
			// Blank line as spacing after the notice.
			event.getPlayer().sendMessage("");
		}

	}

}

/*
 * Offers a player a set of clickable chat options and returns the clicked one to a callback. The
 * constructor registers the listener and sends each option as a bold line whose click runs "/input
 * <option>" as that player. The handler intercepts that command from the same player, plays a
 * click sound, passes the text after the prefix to the callback and unregisters. Quitting also
 * unregisters, without calling the callback.
 */
package net.velvato.api.util;

import java.util.List;
import java.util.function.Consumer;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

@Deprecated
public class ClickableChatInput implements Listener {

    private Player player;
    private Consumer<String> response;

    public ClickableChatInput(Player player, JavaPlugin plugin, List<String> options, Consumer<String> response) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
        this.player = player;
        this.response = response;

        for (String option : options) {

            TextComponent message = new TextComponent("§6§l" + option);
            message.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/input " + option));

            player.spigot().sendMessage(message);
            // Sends an empty line after each option to space the options apart.
            player.sendMessage("");
        }
    }

    private void destroy() {
        HandlerList.unregisterAll(this);
    }


    @EventHandler
    public void unregisterOnQuit(PlayerQuitEvent e) {
        if (e.getPlayer() == this.player) {
            destroy();
        }
    }

    @EventHandler
    public void onInput(PlayerCommandPreprocessEvent e) {
        if (e.getPlayer() != this.player) {
            return;
        }
        // Other commands from this player pass through untouched and keep the listener registered.
        if (e.getMessage().startsWith("/input ")) {
            e.setCancelled(true);

            String answer = e.getMessage().replaceAll("/input ", "");
            UtilPlayer.playSound(e.getPlayer(), Sound.BLOCK_TRIPWIRE_CLICK_ON);

            this.response.accept(answer);
            destroy();
        }
    }
}

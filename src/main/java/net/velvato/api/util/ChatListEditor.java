/*
 * Collects a list of text lines from one player through chat commands, then hands the list to a
 * callback. Each instance registers itself as a listener when constructed, and unregisters when
 * the player quits or sends /done. While it is active, every command from that player is cancelled
 * and handled here. /add appends a line, /show prints the lines with their indices, /set replaces
 * the line at an index, /done delivers the list, and any other input prints the help text.
 */
package net.velvato.api.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

@Deprecated
public class ChatListEditor implements Listener {

    private Player player;
    private Consumer<List<String>> response;
    /**
     * Starts empty. The second constructor may replace it with the caller's list, which is then
     * edited in place and passed to the callback.
     */
    private List<String> editor = new ArrayList<>();

    public ChatListEditor(Player player, JavaPlugin plugin, Consumer<List<String>> response) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
        this.player = player;
        this.response = response;
    }

    public ChatListEditor(List<String> editor, Player player, JavaPlugin plugin, Consumer<List<String>> response) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
        this.player = player;
        this.response = response;
        if (editor != null) {
            this.editor = editor;
        }
    }

    private void destroy() {
        HandlerList.unregisterAll(this);
    }

    @EventHandler
    public void unregisterOnQuit(PlayerQuitEvent e) {
        // Compares by reference, so only the same Player object given to the constructor matches.
        if (e.getPlayer() == this.player) {
            destroy();
        }
    }

    @EventHandler
    public void onInput(PlayerCommandPreprocessEvent e) {
        if (e.getPlayer() != this.player) {
            return;
        }

        // Cancelled before any branch so no real server command runs while the editor is active,
        // including inputs that fall through to the help text.
        e.setCancelled(true);

        if (e.getMessage().startsWith("/add")) {
            String message = e.getMessage().replaceFirst("/add ", "");
            this.editor.add(message);
            e.getPlayer().sendMessage(F.main("Editor", "Zeile wurde hinzugefügt. (" + F.name(message) + ")"));
            return;
        }

        if (e.getMessage().startsWith("/show")) {
            int i = 0;
            e.getPlayer().sendMessage(F.main("Editor", "Bereits hinzugefügte Zeilen:"));
            for (String s : this.editor) {
                e.getPlayer().sendMessage("§a#" + i + ": §r" + s);
                ++i;
            }
            return;
        }

        // The length check requires a second token for the row. For example, "/set 2 Hello" splits
        // into [/set, 2, Hello], so args[1] is "2".
        if (e.getMessage().startsWith("/set") && e.getMessage().split(" ").length > 1) {
            String message = e.getMessage().replaceFirst("/set ", "");
            String[] args = e.getMessage().split(" ");
            if (!UtilMath.isInt(args[1])) {
                e.getPlayer().sendMessage(F.error(args[1] + " ist keine Zahl."));
                return;
            }
            int row = Integer.parseInt(args[1]);
            // Valid rows run from 0 to size minus 1, so with 3 lines the row 3 is rejected.
            if (row < 0 || row > (this.editor.size() - 1)) {
                e.getPlayer().sendMessage(F.error(args[1] + " ist größer als die maximale Anzahl an Zeilen."));
                return;
            }

            // Strip the row number so only the new text remains
            this.editor.set(row, message.replaceFirst(args[1] + " ", ""));
            e.getPlayer().sendMessage(F.main("Editor", "Zeile wurde ersetzt."));
            return;
        }

        if (e.getMessage().startsWith("/done")) {
            // The callback receives the same list object this editor filled. Afterwards the
            // listener is removed, so later commands reach the server normally.
            this.response.accept(this.editor);
            destroy();
            e.getPlayer().sendMessage(F.main("Editor", "Editor wurde beendet."));
            return;
        }

        e.getPlayer().sendMessage(F.main("Info", "§6/add <Text> §7Fügt eine neue Zeile hinzu."));
        e.getPlayer().sendMessage(F.main("Info", "§6/set <Zeile <Text> §7Fügt eine neue Zeile hinzu."));
        e.getPlayer().sendMessage(F.main("Info", "§6/show §7Zeigt eine list mit bereits vorhandenen Zeilen."));
        e.getPlayer().sendMessage(F.main("Info", "§6/done §aBeendet den Editor."));
    }


}

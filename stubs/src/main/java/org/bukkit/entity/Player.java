// Stand-in for Bukkit's Player (the real server API can't be had here): what the player is sent is printed to the
// console as "[to NAME] text" and kept in messages, the sounds played to it in sounds.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A player held in memory, with no client behind it.
 */
public class Player {

    public final List<String> messages = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    private final Set<String> permissions = new HashSet<>();
    private final String name;
    private final Location location;
    private boolean op;
    private Scoreboard scoreboard;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    /**
     * The offline-mode UUID, made from the name.
     */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /**
     * Only addPermission grants here and op is ignored; in Bukkit an op also holds unregistered
     * permissions.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
        messages.add(message);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    /**
     * Null until set, whereas Bukkit gives the main scoreboard.
     */
    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Location, volume and pitch are ignored here.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[to " + name + "] sound " + sound);
        sounds.add(sound);
    }

    public class Spigot {

        /**
         * Sends the components' legacy text, followed by each click action in angle brackets.
         */
        public void sendMessage(BaseComponent... components) {
            StringBuilder text = new StringBuilder(TextComponent.toLegacyText(components));
            for (BaseComponent component : components) {
                appendClicks(component, text);
            }
            Player.this.sendMessage(text.toString());
        }

        private void appendClicks(BaseComponent component, StringBuilder text) {
            if (component.getClickEvent() != null) {
                text.append(" <").append(component.getClickEvent().getAction()).append(' ').append(component.getClickEvent().getValue()).append('>');
            }
            if (component.getExtra() != null) {
                component.getExtra().forEach(extra -> appendClicks(extra, text));
            }
        }
    }
}

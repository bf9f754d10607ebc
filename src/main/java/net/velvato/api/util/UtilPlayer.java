/*
 * Plays a sound to one player at their own position, with volume and pitch 1.
 */
package net.velvato.api.util;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class UtilPlayer {

    public static void playSound(final Player player, final Sound sound) {
        player.playSound(player.getLocation(), sound, 1F, 1F);
    }
}

// Stand-in for Bukkit's Listener (the real server API can't be had here).
package org.bukkit.event;

public interface Listener {
}

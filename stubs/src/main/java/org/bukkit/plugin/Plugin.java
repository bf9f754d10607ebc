// Stand-in for Bukkit's Plugin (the real server API can't be had here).
package org.bukkit.plugin;

public interface Plugin {

    String getName();
}

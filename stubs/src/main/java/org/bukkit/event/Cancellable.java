// Stand-in for Bukkit's Cancellable (the real server API can't be had here).
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}

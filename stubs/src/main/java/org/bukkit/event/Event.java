// Stand-in for Bukkit's Event (the real server API can't be had here).
package org.bukkit.event;

public abstract class Event {

    public abstract HandlerList getHandlers();
}

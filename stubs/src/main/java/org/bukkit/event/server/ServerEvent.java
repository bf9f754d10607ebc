// Stand-in for Bukkit's ServerEvent (the real server API can't be had here).
package org.bukkit.event.server;

import org.bukkit.event.Event;

public abstract class ServerEvent extends Event {
}

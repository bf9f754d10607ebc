// Stand-in for Bukkit's EventPriority (the real server API can't be had here): handlers run in this order.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, NORMAL, HIGH
}

// Stand-in for Bukkit's BlockRedstoneEvent (the real server API can't be had here): nothing here fires it.
package org.bukkit.event.block;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BlockRedstoneEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}

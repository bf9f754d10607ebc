// Stand-in for Bukkit's PlayerLoginEvent (the real server API can't be had here): the stand-in server allows every login.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerLoginEvent extends PlayerEvent {

    private static final HandlerList handlers = new HandlerList();

    public PlayerLoginEvent(Player player) {
        super(player);
    }

    public Result getResult() {
        return Result.ALLOWED;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public enum Result {
        ALLOWED
    }
}

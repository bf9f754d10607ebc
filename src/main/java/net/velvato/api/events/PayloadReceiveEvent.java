/*
 * Bukkit server event carrying a received payload string with its JSON body. The static
 * HandlerList is shared by all instances, since Bukkit's event system needs getHandlerList
 * alongside getHandlers.
 */
package net.velvato.api.events;

import com.google.gson.JsonObject;

import org.bukkit.event.HandlerList;
import org.bukkit.event.server.ServerEvent;

public class PayloadReceiveEvent extends ServerEvent {

	private static final HandlerList handlers = new HandlerList();

	private JsonObject json;
	private String payload;

	public PayloadReceiveEvent(String payload, JsonObject json) {
		this.payload = payload;
		this.json = json;
	}

	public JsonObject getJson() {
		return json;
	}

	public String getPayload() {
		return payload;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}

/*
 * BungeeCord-side event carrying a received payload string and its JSON body, both held as given
 * and exposed through getters.
 */
package net.velvato.api.events;

import com.google.gson.JsonObject;

import net.md_5.bungee.api.plugin.Event;

public class BungeePayloadReceiveEvent extends Event  {

	private JsonObject json;
	private String payload;

	public BungeePayloadReceiveEvent(String payload, JsonObject json) {
		this.payload = payload;
		this.json = json;
	}

	public JsonObject getJson() {
		return json;
	}

	public String getPayload() {
		return payload;
	}

}

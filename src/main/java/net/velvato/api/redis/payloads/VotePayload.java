/*
 * Redis message describing a player vote under id "vote". Uuid and username are fixed at
 * construction; timestamp, address and service can be changed through setters until send copies
 * all five into the JSON body and publishes it.
 */
package net.velvato.api.redis.payloads;

import com.google.gson.JsonObject;

import java.util.UUID;

import net.velvato.API;
import net.velvato.api.redis.IPayload;

public class VotePayload implements IPayload {

	private final JsonObject json;

	private final UUID uuid;
	private final String username;
	private String timestamp;
	private String address;
	private String service;

	public VotePayload(UUID uuid, String username) {
		json = new JsonObject();
		// Defaults to the current epoch milliseconds as text, e.g. "1700000000000".
		timestamp = String.valueOf(System.currentTimeMillis());
		address = "votes.example";
		this.uuid = uuid;
		this.username = username;
	}

	@Override
	public String getId() {
		return "vote";
	}

	@Override
	public void send() {
		// Each send rewrites these properties on the same JsonObject, so later values replace
		// earlier ones. The uuid must be non-null, and service is written as JSON null unless
		// setService ran.
		json.addProperty("uuid", uuid.toString());
		json.addProperty("timestamp", getTimestamp());
		json.addProperty("address", getAddress());
		json.addProperty("servicename", getService());
		json.addProperty("username", getUsername());
		API.getInstance().getRedisManager().publish(json, this);
	}

	public UUID getUuid() {
		return uuid;
	}

	public String getUsername() {
		return username;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(final String timestamp) {
		this.timestamp = timestamp;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(final String address) {
		this.address = address;
	}

	public String getService() {
		return service;
	}

	public void setService(final String service) {
		this.service = service;
	}

}

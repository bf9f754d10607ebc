/*
 * Redis message naming a Bukkit Sound under id "sound": setSound records the sound and writes its
 * name into the JSON body, and send publishes that body through the API's Redis manager.
 */
package net.velvato.api.redis.payloads;

import com.google.gson.JsonObject;

import net.velvato.API;
import net.velvato.api.redis.IPayload;

import org.bukkit.Sound;

public class SoundPayload implements IPayload {

	private final JsonObject json;
	private Sound sound;

	public SoundPayload() {
		json = new JsonObject();
	}

	public SoundPayload(Sound sound) {
		this.json = new JsonObject();
		setSound(sound);

	}

	@Override
	public String getId() {
		return "sound";
	}

	public void setSound(Sound sound) {
		this.sound = sound;
		if (sound != null) {
			json.addProperty("sound", sound.toString());
		}
	}

	@Override
	public void send() {
		// The no-arg constructor leaves sound unset, so setSound must run first. A later
		// setSound(null) clears the field but not the JSON property, and this check still throws.
		if (this.sound == null) {
			throw new IllegalArgumentException("Sound cannot be null");
		}
		API.getInstance().getRedisManager().publish(json, this);
	}
}

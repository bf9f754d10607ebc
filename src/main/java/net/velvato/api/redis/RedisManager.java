/*
 * The constructor opens a connection pool and starts a daemon thread that blocks in subscribe.
 * Each message is parsed on that thread and, when it is a JSON object, fired as a
 * PayloadReceiveEvent on the main thread. publish takes its own pooled connection. close sets the
 * shared volatile closed flag before unsubscribing, so the subscriber thread ends without logging
 * an error.
 */
package net.velvato.api.redis;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import net.velvato.API;
import net.velvato.api.events.PayloadReceiveEvent;

import org.bukkit.Bukkit;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisPubSub;
import redis.clients.jedis.Protocol;
import redis.clients.jedis.exceptions.JedisException;

/**
 * Publishes payloads on the network's channel and fires a PayloadReceiveEvent on the main thread for each message
 * received there, this server's own included.
 */
public class RedisManager {

	private final JedisPool pool;
	private final String channel;
	private volatile boolean closed;

	private final JedisPubSub subscriber = new JedisPubSub() {

		@Override
		public void onSubscribe(String channel, int subscribedChannels) {
			// close() may have run before the subscription was made.
			if (closed) {
				unsubscribe();
			}
		}

		@Override
		public void onMessage(String channel, String message) {
			final JsonObject json;
			try {
				// getAsJsonObject throws IllegalStateException for valid JSON that is not an
				// object, such as an array or a number, hence the second caught type.
				json = JsonParser.parseString(message).getAsJsonObject();
			} catch (JsonParseException | IllegalStateException e) {
				API.getInstance().getLogger().warning("Ignored a payload that is no JSON object: " + message);
				return;
			}
			// runTask defers the event to a later server tick, so listeners run on the main thread
			// and nothing fires while the scheduler is not ticking.
			Bukkit.getScheduler().runTask(API.getInstance(), () -> Bukkit.getPluginManager().callEvent(new PayloadReceiveEvent(message, json)));
		}
	};

	/**
	 * An empty password means none.
	 */
	public RedisManager(String host, int port, String password, String channel) {
		this.channel = channel;
		this.pool = new JedisPool(new JedisPoolConfig(), host, port, Protocol.DEFAULT_TIMEOUT, password.isEmpty() ? null : password);

		final Thread thread = new Thread(() -> {
			try (Jedis jedis = pool.getResource()) {
				jedis.subscribe(subscriber, channel);
			} catch (JedisException e) {
				if (!closed) {
					API.getInstance().getLogger().severe("Redis subscription on " + host + ":" + port + " ended: " + e.getMessage());
				}
			}
		}, "CT-Core Redis subscriber");
		thread.setDaemon(true);
		thread.start();
	}

	public void publish(JsonObject json, IPayload payload) {
		// The caller's object is changed: id is added, or overwritten, just before sending.
		json.addProperty("id", payload.getId());
		try (Jedis jedis = pool.getResource()) {
			jedis.publish(channel, json.toString());
		}
	}

	public void close() {
		closed = true;
		if (subscriber.isSubscribed()) {
			subscriber.unsubscribe();
		}
		pool.close();
	}
}

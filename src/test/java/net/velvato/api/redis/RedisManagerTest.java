/*
 * Sends payloads through a Redis server to the plugin's own subscriber. Before each test, a
 * listener collecting PayloadReceiveEvents is registered and the test waits until the channel has
 * a subscriber. receive then ticks the scheduler until an event arrives.
 */
package net.velvato.api.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.velvato.API;
import net.velvato.ServerTest;
import net.velvato.api.events.PayloadReceiveEvent;
import net.velvato.api.redis.payloads.SoundPayload;
import net.velvato.api.redis.payloads.VotePayload;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

/**
 * Needs redis-server on localhost:6379.
 */
class RedisManagerTest extends ServerTest {

    private final List<PayloadReceiveEvent> received = new ArrayList<>();

    @BeforeEach
    void listen() throws InterruptedException {
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onPayload(PayloadReceiveEvent event) {
                received.add(event);
            }
        }, API.getInstance());
        try (Jedis jedis = new Jedis("localhost", 6379)) {
            // Polls up to 300 times at 10 ms, three seconds in all, until the subscriber thread
            // started in onEnable is on ct-core. Redis keeps no message for a channel with no
            // subscriber, so sending earlier would lose it.
            for (int i = 0; i < 300 && jedis.pubsubNumSub("ct-core").get("ct-core") < 1; i++) {
                Thread.sleep(10);
            }
        }
    }

    private JsonObject receive() throws InterruptedException {
        // Each wait also runs one tick, since RedisManager fires the event from a scheduled task;
        // after about three seconds the assertion below fails.
        for (int i = 0; i < 300 && received.isEmpty(); i++) {
            Thread.sleep(10);
            tick(1);
        }
        assertFalse(received.isEmpty());
        return received.get(0).getJson();
    }

    @Test
    void soundPayloadMakesTheRoundTrip() throws InterruptedException {
        new SoundPayload(Sound.BLOCK_NOTE_BLOCK_PLING).send();
        Thread.sleep(200);
        // The message has had time to arrive, but the event waits for a tick, so none is expected
        // yet.
        assertTrue(received.isEmpty(), "fired before the server ticked");

        JsonObject json = receive();
        // sound comes before id because publish adds id to the payload's object just before
        // sending.
        assertEquals("{\"sound\":\"BLOCK_NOTE_BLOCK_PLING\",\"id\":\"sound\"}", json.toString());
        assertEquals(json.toString(), received.get(0).getPayload());
    }

    @Test
    void votePayloadSendsItsFields() throws InterruptedException {
        UUID uuid = UUID.randomUUID();
        VotePayload vote = new VotePayload(uuid, "Notch");
        vote.setService("TopG");
        vote.send();

        JsonObject json = receive();
        assertEquals(uuid.toString(), json.get("uuid").getAsString());
        assertEquals("Notch", json.get("username").getAsString());
        assertEquals(vote.getTimestamp(), json.get("timestamp").getAsString());
        assertEquals("votes.example", json.get("address").getAsString());
        assertEquals("TopG", json.get("servicename").getAsString());
        assertEquals("vote", json.get("id").getAsString());
    }

    @Test
    void soundPayloadRefusesToSendWithoutSound() {
        // A payload made without a sound and one given null are both expected to throw on send.
        assertThrows(IllegalArgumentException.class, () -> new SoundPayload().send());
        assertThrows(IllegalArgumentException.class, () -> new SoundPayload(null).send());
    }
}

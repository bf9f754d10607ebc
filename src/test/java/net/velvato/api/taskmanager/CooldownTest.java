/*
 * Drives a three-second Cooldown whose callbacks log each call, with the tick count on each
 * countdown tick, and compares the log with the expected order.
 */
package net.velvato.api.taskmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.velvato.ServerTest;

import org.junit.jupiter.api.Test;

class CooldownTest extends ServerTest {

    private final List<String> calls = new ArrayList<>();

    private final Cooldown cooldown = new Cooldown("test", 3) {
        @Override
        public void onCooldownStart() {
            calls.add("start");
        }

        @Override
        public void onCooldownStop() {
            calls.add("stop");
        }

        @Override
        public void onCooldownTick(int seconds) {
            calls.add("tick " + seconds + " at " + ticks);
        }

        @Override
        public void onCooldownCancelled(int seconds) {
            calls.add("cancelled " + seconds);
        }

        @Override
        public void onCooldownPaused(int seconds) {
            calls.add("paused " + seconds);
        }

        @Override
        public void onCooldownResumed(int seconds) {
            calls.add("resumed " + seconds);
        }
    };

    @Test
    void countsDownOncePerSecond() {
        cooldown.runCooldown();
        // A second run while the first is active adds nothing to the log.
        cooldown.runCooldown();
        tick(100);
        // Ticks at 0, 20 and 40 are one second apart at 20 ticks a second; after stop, the seconds
        // left are back at 3.
        assertEquals(Arrays.asList("start", "tick 3 at 0", "tick 2 at 20", "tick 1 at 40", "stop"), calls);
        assertFalse(cooldown.isRunning());
        assertEquals(3, cooldown.getSecondsLeft());
    }

    @Test
    void pausesResumesAndCancels() {
        cooldown.runCooldown();
        tick(1);
        cooldown.pauseCooldown();
        tick(40);
        cooldown.resumeCooldown();
        tick(1);
        cooldown.cancelCooldown();
        tick(60);
        cooldown.runCooldown();
        cooldown.pauseCooldown();
        cooldown.cancelCooldown();
        cooldown.runCooldown();
        cooldown.pauseCooldown();
        tick(40);
        // After resume, the next countdown tick comes on the very next tick, 41. Cancel reports 3,
        // and a cooldown paused before its first tick reports 3 and logs nothing through the 40
        // ticks after.
        assertEquals(Arrays.asList("start", "tick 3 at 0", "paused 2", "resumed 2", "tick 2 at 41", "cancelled 3",
                "start", "paused 3", "cancelled 3", "start", "paused 3"), calls);
    }
}

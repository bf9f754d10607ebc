/*
 * Drives LimitedThread through a subclass with empty tick hooks, using workloads built by work.
 * Each workload sleeps a set time, then logs its name in done and the current tick in runTicks.
 * The first test checks priority order, a zero budget and hand-over across ticks; the second
 * checks cycles repeating until a condition holds.
 */
package net.velvato.api.LimitedThread;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.velvato.API;
import net.velvato.ServerTest;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class LimitedThreadTest extends ServerTest {

    private final List<String> done = new ArrayList<>();
    private final List<Integer> runTicks = new ArrayList<>();

    private Workload work(String name, WorkloadPriority priority, long millis) {
        return new Workload() {
            @Override
            public void process() {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                done.add(name);
                runTicks.add(ticks);
            }

            @Override
            public WorkloadPriority getPriority() {
                return priority;
            }
        };
    }

    private static class TestThread extends LimitedThread {

        TestThread(long maxMillis, boolean looping) {
            super(maxMillis, looping);
        }

        TestThread(long maxMillis, boolean looping, Set<Workload> workLoads) {
            super(maxMillis, looping, workLoads);
        }

        TestThread(long maxMillis, long handOverDelayTicks, int maxHandOvers) {
            super(maxMillis, handOverDelayTicks, maxHandOvers);
        }

        @Override
        public void preTick() {
        }

        @Override
        public void postTick() {
        }
    }

    @Test
    void linearRunsByPriorityAndHandsOver() {
        Set<Workload> loads = new HashSet<>();
        for (WorkloadPriority priority : WorkloadPriority.values()) {
            loads.add(work(priority.name(), priority, 0));
        }
        // The HashSet gives no order, so the expected list shows that running follows priority,
        // not insertion.
        new TestThread(1000, false, loads).run();
        assertEquals(Arrays.asList("CRUCIAL", "HIGHEST", "HIGH", "MEDIUM", "LOW", "LOWEST"), done);

        done.clear();
        // With a 0 ms budget no workload is expected to run.
        LimitedThread noBudget = new TestThread(0, false);
        noBudget.addWorkload(work("none", WorkloadPriority.HIGH, 0));
        noBudget.run();
        assertEquals(Collections.emptyList(), done);

        runTicks.clear();
        // The settings are a 50 ms budget, 1 tick between hand-overs and at most 3 hand-overs. At
        // 30 ms a workload, about two fit a slice, so four slices cannot run all ten.
        LimitedThread handingOver = new TestThread(50, 1, 3);
        for (int i = 0; i < 10; i++) {
            handingOver.addWorkload(work("w" + i, WorkloadPriority.MEDIUM, 30));
        }
        // As a scheduler task, the first slice runs in the first tick call, while ticks is still
        // 0.
        Bukkit.getScheduler().runTask(API.getInstance(), handingOver);
        tick(10);
        // The origin on the first tick, then exactly three follow-ups, one a tick.
        assertEquals(Arrays.asList(0, 1, 2, 3), new ArrayList<>(new TreeSet<>(runTicks)));
        assertTrue(runTicks.size() < 10, "all workloads ran: " + runTicks.size());
    }

    @Test
    void loopingRunsCrucialEachCycleUntilTheCondition() {
        LimitedThread looping = new TestThread(1000, true);
        looping.addWorkload(work("low", WorkloadPriority.LOW, 0));
        looping.addWorkload(work("high", WorkloadPriority.HIGH, 0));
        looping.addWorkload(work("crucial", WorkloadPriority.CRUCIAL, 0));
        int[] checks = { 0 };
        // The condition first holds on its sixth check; the expected list ends mid-cycle after
        // eight runs, with CRUCIAL leading each cycle.
        looping.addCondition(() -> ++checks[0] > 5);
        looping.run();
        assertEquals(Arrays.asList("crucial", "high", "low", "crucial", "high", "low", "crucial", "high"), done);
    }
}

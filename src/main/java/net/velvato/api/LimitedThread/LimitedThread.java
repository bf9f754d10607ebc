/*
 * Runs prioritised workloads on the server thread within a per-run millisecond budget. run calls
 * preTick, then setup, which resets the clock and, for a non-looping origin, fills a priority
 * queue from the priority lists; then processWork, then postTick. Non-looping mode drains the
 * queue until time or a LimitCondition stops it. Leftover work is then passed to a fresh instance
 * scheduled through the Bukkit scheduler, up to maxHandOvers times. Looping mode repeats cycles of
 * CRUCIAL work plus each priority from HIGHEST downward until a limit stops one.
 */
package net.velvato.api.LimitedThread;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Queues;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.velvato.API;

import org.bukkit.Bukkit;

public abstract class LimitedThread implements Runnable {

	private final long maxMillis;
	private final boolean looping;
	/**
	 * One list per WorkloadPriority, created in each public constructor; addWorkload and looping
	 * mode read these lists directly.
	 */
	private final Map<WorkloadPriority, List<Workload>> workloads;
	private final Set<LimitCondition> stopConditions;

	private final long handOverDelay;
	private final boolean handOver;
	private final boolean isOrigin;
	private final int maxHandOvers;
	/**
	 * 1 for the origin; each hand-off passes currentRun + 1 to the continuation.
	 */
	private final int currentRun;

	private WorkloadPriority currentPriority;
	private long startTime;
	private boolean running;
	private Queue<Workload> workingQueue;

	public LimitedThread(final long maxMillis, final long handOverDelayTicks, final int maxHandOvers) {
		this.maxMillis = maxMillis;

		this.looping = false;
		this.workloads = Maps.newHashMap();
		this.stopConditions = Sets.newHashSet();

		this.handOverDelay = handOverDelayTicks;
		this.handOver = true;
		this.isOrigin = true;
		this.maxHandOvers = maxHandOvers;
		this.currentRun = 1;

		for (final WorkloadPriority priority : WorkloadPriority.values()) {
			workloads.put(priority, Lists.newArrayList());
		}

	}

	public LimitedThread(final long maxMillis, final long handOverDelayTicks, final int maxHandOvers, final Set<Workload> workLoads) {
		this.maxMillis = maxMillis;

		this.looping = false;
		this.workloads = Maps.newHashMap();
		this.stopConditions = Sets.newHashSet();

		this.handOverDelay = handOverDelayTicks;
		this.handOver = true;
		this.isOrigin = true;
		this.maxHandOvers = maxHandOvers;
		this.currentRun = 1;

		for (final WorkloadPriority priority : WorkloadPriority.values()) {
			workloads.put(priority, Lists.newArrayList());
		}
		workLoads.forEach(work -> addWorkload(work));
	}

	public LimitedThread(final long maxMillis, final boolean looping) {
		this.maxMillis = maxMillis;
		this.looping = looping;
		this.workloads = Maps.newHashMap();
		this.stopConditions = Sets.newHashSet();

		this.handOverDelay = 1;
		this.handOver = false;
		this.isOrigin = true;
		this.maxHandOvers = 1;
		this.currentRun = 1;

		for (final WorkloadPriority priority : WorkloadPriority.values()) {
			workloads.put(priority, Lists.newArrayList());
		}
	}

	public LimitedThread(final long maxMillis, final boolean looping, final Set<Workload> workLoads) {
		this.maxMillis = maxMillis;
		this.looping = looping;
		this.workloads = Maps.newHashMap();
		this.stopConditions = Sets.newHashSet();

		this.handOverDelay = 1;
		this.handOver = false;
		this.isOrigin = true;
		this.maxHandOvers = 1;
		this.currentRun = 1;

		for (WorkloadPriority priority : WorkloadPriority.values()) {
			workloads.put(priority, Lists.newArrayList());
		}

		workLoads.forEach(work -> addWorkload(work));
	}

	/**
	 * Continuation built by handToNextThread: it takes the unfinished queue object itself and is
	 * not an origin, so setup keeps that queue. Its priority map stays empty, and it uses a
	 * one-tick delay for any further hand-off.
	 */
	private LimitedThread(final long maxMillis, final Queue<Workload> remaining, final int maxHandOvers, final int runCount) {
		this.maxMillis = maxMillis;
		this.looping = false;
		this.workloads = Maps.newHashMap();
		this.stopConditions = Sets.newHashSet();

		this.handOverDelay = 1;
		this.handOver = true;
		this.isOrigin = false;

		this.workingQueue = remaining;
		this.maxHandOvers = maxHandOvers;
		this.currentRun = runCount;
	}

	@Override
	public void run() {
		preTick();
		setup();
		processWork();
		postTick();
	}

	private void setup() {
		this.startTime = System.currentTimeMillis();
		this.running = true;
		this.currentPriority = WorkloadPriority.HIGHEST;

		// Only an origin rebuilds the queue, so each of its runs starts again from every
		// registered workload; the PriorityQueue polls by Workload.compareTo, so the order of
		// these addAll calls does not set the processing order.
		if (!looping && isOrigin) {
			this.workingQueue = Queues.newPriorityQueue();
			workingQueue.addAll(workloads.get(WorkloadPriority.CRUCIAL));
			workingQueue.addAll(workloads.get(WorkloadPriority.LOWEST));
			workingQueue.addAll(workloads.get(WorkloadPriority.LOW));
			workingQueue.addAll(workloads.get(WorkloadPriority.MEDIUM));
			workingQueue.addAll(workloads.get(WorkloadPriority.HIGH));
			workingQueue.addAll(workloads.get(WorkloadPriority.HIGHEST));
		}
	}

	private void processWork() {
		if (looping) {
			// Cycles repeat within this single run until a limit stops one part-way.
			while (running) {
				running = processLoopingCycle();
			}
		} else {
			final boolean done = processLinear();

			if (!done) {
				handToNextThread();
			}
		}
	}

	private boolean processLinear() {
		while (!workingQueue.isEmpty()) {
			if (isLimitReached()) {
				return false;
			}

			workingQueue.poll().process();
		}
		return true;
	}

	private void handToNextThread() {
		if (!handOver) return;

		// Example: maxHandOvers 2 gives runs 1, 2 and 3; run 3 fails this check, so any work still
		// queued after it is dropped.
		if (currentRun > maxHandOvers) {
			return;
		}

		// The anonymous subclass gives the continuation empty preTick and postTick hooks, so the
		// subclass's own hooks run only in the origin run.
		Bukkit.getScheduler().runTaskLater(API.getInstance(), new LimitedThread(maxMillis, workingQueue, maxHandOvers, currentRun + 1) {

			@Override
			public void preTick() {

			}

			@Override
			public void postTick() {}
		}, handOverDelay);

	}

	private boolean processLoopingCycle() {
		// CRUCIAL workloads run before any limit check, so they run in every cycle even when the
		// budget is already spent.
		workloads.get(WorkloadPriority.CRUCIAL).forEach(load -> load.process());

		currentPriority = WorkloadPriority.HIGHEST;
		while (currentPriority != null) {

			for (final Workload load : workloads.get(currentPriority)) {
				if (isLimitReached()) {
					return false;
				}
				load.process();
			}
			nextPriority();
		}
		return true;
	}

	private boolean isLimitReached() {
		// Example: maxMillis 5 with a start time of 1000 reports the limit at 1005. The check runs
		// before each workload, so one long workload can overrun; a budget of 0 or less stops
		// before any work.
		if (this.maxMillis <= System.currentTimeMillis() - startTime) { return true; }
		return this.stopConditions.stream().anyMatch(LimitCondition::limitReached);
	}

	private void nextPriority() {
		currentPriority = WorkloadPriority.getNextBelow(currentPriority);
	}

	public void addWorkload(Workload load) {
		// The workload's priority must be non-null, since the map has no null key and the lookup
		// would yield no list.
		this.workloads.get(load.getPriority()).add(load);
	}

	public void setWorkloads(List<Workload> load, WorkloadPriority priority) {
		this.workloads.put(priority, load);
	}

	public List<Workload> getWorkloads(WorkloadPriority priority) {
		return this.workloads.get(priority);
	}

	public void addCondition(LimitCondition condition) {
		this.stopConditions.add(condition);
	}

	public abstract void preTick();

	public abstract void postTick();

}

package net.velvato.api.taskmanager;

import net.velvato.API;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

/**
 * <b>Cooldown</b> - A per-second countdown that reports its progress
 * through the abstract callbacks.
 */
public abstract class Cooldown {

	private String cooldownName;
	private int defaultSeconds;
	/**
	 * Counts down from defaultSeconds and goes back to it whenever the countdown ends or is
	 * cancelled.
	 */
	private int seconds;
	private BukkitTask task;
	private boolean isRunning;
	private boolean paused;

	/**
	 * Creates a new cooldown.
	 * 
	 * @param name
	 *            - Unique ID of cooldown
	 * @param seconds
	 *            - Seconds of cooldown
	 */
	public Cooldown(final String name, final int seconds) {
		this.cooldownName = name;
		this.defaultSeconds = seconds;
		this.seconds = seconds;
		this.isRunning = false;
		this.paused = false;
	}

	/**
	 * Returns cooldown's unique ID.
	 */
	public String getName() {
		return this.cooldownName;
	}

	/**
	 * Returns current cooldown's seconds left.
	 */
	public Integer getSecondsLeft() {
		return this.seconds;
	}

	/**
	 * Returns whether or not the cooldown is still running.
	 */
	public Boolean isRunning() {
		return this.isRunning;
	}

	/**
	 * Returns whether or not the cooldown is paused.
	 */
	public Boolean isPaused() {
		return this.paused;
	}

	/**
	 * Returns the underlying Bukkit task of this cooldown.
	 */
	public BukkitTask getBukkitTask() {
		return this.task;
	}

	/**
	 * Changes the current runtime of this cooldown
	 * 
	 * @param seconds
	 */
	public void setSecondsLeft(int seconds) {
		// Negative values clamp to 0, so a running task stops on its next tick.
		if (seconds < 0)
			seconds = 0;

		this.seconds = seconds;
	}

	/**
	 * Updates the default amount of seconds the cooldown resets to.
	 * 
	 * @param seconds
	 */
	public void setDefaultSeconds(int seconds) {
		if (seconds < 0)
			seconds = 0;

		this.defaultSeconds = seconds;
	}

	/**
	 * Pauses the cooldown if it is running and not already paused.
	 */
	public void pauseCooldown() {

		if (this.isPaused() || !this.isRunning)
			return;

		// The callback sees the seconds left before the task is cancelled.
		onCooldownPaused(this.seconds);
		this.paused = true;
		this.task.cancel();
	}

	/**
	 * Resumes the cooldown if it was paused before.
	 */
	public void resumeCooldown() {
		if (!this.isPaused())
			return;

		this.paused = false;
		onCooldownResumed(this.seconds);
		// Same tick body as runCooldown. It continues from the seconds left at pause.
		this.task = Bukkit.getScheduler().runTaskTimer(API.getInstance(), new Runnable() {

			@Override
			public void run() {
				onCooldownTick(seconds);

				seconds--;

				// Once seconds reaches 0 it resets to the default, and the task cancels itself.
				if (seconds <= 0) {
					isRunning = false;
					seconds = defaultSeconds;
					onCooldownStop();
					task.cancel();
				}
			}

		}, 0, 20);

	}

	/**
	 * Stops the cooldown if it is running.
	 */
	public void cancelCooldown() {

		if (!this.isRunning) {
			return;
		}

		this.isRunning = false;
		this.paused = false;
		this.seconds = this.defaultSeconds;
		// The callback gets the reset default, not the seconds that were left.
		onCooldownCancelled(this.seconds);

		this.task.cancel();
	}

	/**
	 * Start the cooldown if it is not running yet.
	 */
	public void runCooldown() {

		if (isRunning) {
			return;
		}
		onCooldownStart();
		this.isRunning = true;
		// Runs every 20 server ticks, nominally once a second, with no initial delay. The tick
		// callback sees the value before the decrement, so 3 seconds reports 3, 2, 1 and stops on
		// the third run. A value of 0 still fires one tick with 0.
		this.task = Bukkit.getScheduler().runTaskTimer(API.getInstance(), new Runnable() {
			@Override
			public void run() {
				onCooldownTick(seconds);

				seconds--;

				if (seconds <= 0) {
					isRunning = false;
					seconds = defaultSeconds;
					onCooldownStop();
					task.cancel();
				}
			}
		}, 0, 20);
	}

	/**
	 * Runs when the cooldown starts.
	 */
	public abstract void onCooldownStart();

	/**
	 * Runs when the cooldown stops.
	 */
	public abstract void onCooldownStop();

	/**
	 * Runs on each tick of cooldown runtime.
	 * 
	 * @param seconds
	 */
	public abstract void onCooldownTick(final int seconds);

	/**
	 * Runs when the cooldown has been cancelled only before it has finished
	 * running.
	 * 
	 * @param seconds
	 */
	public abstract void onCooldownCancelled(final int seconds);

	/**
	 * Runs when the cooldown has been paused.
	 * 
	 * @param seconds
	 */
	public abstract void onCooldownPaused(final int seconds);

	/**
	 * Runs when the cooldown has been resumed only if it was paused before.
	 * 
	 * @param seconds
	 */
	public abstract void onCooldownResumed(final int seconds);
}

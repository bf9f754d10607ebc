package net.velvato.api.LimitedThread;

/**
 * Declared from the first polled to the last; Workload.compareTo relies on this order.
 */
public enum WorkloadPriority {

	CRUCIAL, HIGHEST, HIGH, MEDIUM, LOW, LOWEST;

	/**
	 * The next lower priority, or null below LOWEST.
	 */
	public static WorkloadPriority getNextBelow(final WorkloadPriority priority) {
		return priority == LOWEST ? null : values()[priority.ordinal() + 1];
	}

}

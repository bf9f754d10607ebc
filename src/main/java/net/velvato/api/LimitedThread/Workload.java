/*
 * A prioritised unit of work, ordered by its priority enum's declaration order.
 */
package net.velvato.api.LimitedThread;

public interface Workload extends Comparable<Workload> {

	void process();

	WorkloadPriority getPriority();

	@Override
	default int compareTo(Workload o) {
		return this.getPriority().compareTo(o.getPriority());
	}
}

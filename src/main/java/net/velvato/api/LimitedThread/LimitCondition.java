/*
 * Extra stop check a LimitedThread polls before each workload; true ends the pass.
 */
package net.velvato.api.LimitedThread;

public interface LimitCondition {

	boolean limitReached();

}

/*
 * Contract for messages that carry a string id and send themselves.
 */
package net.velvato.api.redis;

public interface IPayload {

	public String getId();
	
	public void send();
}

/*
 * Declares start, send taking a String, and receive mapping one String to another.
 */
package org.velreren.video.module.api.bridge;

public interface ModuleBridge {
	void start();

	void send(String property);

	String receive(String top);
}

/*
 * Gives every thread it creates the fixed name HeartbeatState-single.
 */
package app.im.runtime;

import java.util.concurrent.ThreadFactory;

final class HeartbeatThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "HeartbeatState-single");
	}
}

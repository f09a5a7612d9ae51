/*
 * Runs a background thread that takes requests from a pingback queue and hands each one to the
 * pingback executor as a PingbackTask, so sending happens off this thread. The loop returns when
 * an interrupt arrives after quit has set the flag.
 */
package net.jalvovia.dispatch;

import android.os.Process;

import app.net.HttpRequest;
import app.net.NetLog;
import app.net.executor.NetworkExecutors;

import java.util.concurrent.BlockingQueue;

public class PingbackDispatcher extends Thread {

	private final BlockingQueue<HttpRequest<?>> queue;
	
	private final HttpStack httpStack;
	
	private final ResponseDelivery delivery;

	private volatile boolean quitting = false;
	
	public PingbackDispatcher(BlockingQueue<HttpRequest<?>> pingbackQueue,
			HttpStack httpStack, ResponseDelivery delivery ) {
		super();
		this.queue = pingbackQueue;
		this.httpStack = httpStack;
		this.delivery = delivery;
		setName("PingbackDispatcher");
		
	}
	
	public void quit() {
		quitting = true;
		interrupt();
	}

	@Override
	public void run(){
		try {
			// A SecurityException from lowering the priority is printed in debug builds only, and
			// the thread keeps running at its current priority.
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		} catch (SecurityException e) {
			if (NetLog.DEBUG) {
				e.printStackTrace();
			}
		}
		
		while (true) {
			try {
				try {
					HttpRequest<?> request = queue.take();
					if (request!=null) {
						NetworkExecutors.getInstance().getPingbackExecutor().execute(new PingbackTask(request, httpStack, delivery));
					}
					
				} catch (InterruptedException e) {
					// An interrupt without quit is ignored and the loop goes back to waiting on
					// the queue.
					if (quitting) {
						return;
					}
				}
            } catch (Exception e) {
                // Any other exception from taking or submitting is logged in debug builds only,
                // and the loop continues.
                if (NetLog.DEBUG) {
                    NetLog.w("other bussiness runnable exception:%s", e.getLocalizedMessage());
                }
            }
		}
	}
	
	
}

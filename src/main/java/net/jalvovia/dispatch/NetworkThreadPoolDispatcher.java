package net.jalvovia.dispatch;

import android.os.Process;

import app.net.HttpRequest;
import app.net.NetLog;
import app.net.cache.Cache;
import app.net.executor.NetworkExecutors;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Provides a thread for performing network dispatch from a queue of requests.
 *
 * Requests added to the specified queue are processed from the network via a specified {@link HttpStack} and posted
 * back to the {@link ResponseDelivery} for dispatch. Responses from the network are stored in the cache and the
 * {@link ResponseDelivery} interface is used to post parsed, framework-consumable responses to the appropriate requester.
 */
public class NetworkThreadPoolDispatcher extends Thread {

	/** The queue of requests to service. */
	private final BlockingQueue<HttpRequest<?>> queue;

	/** The network interface for processing requests. */
	private final HttpStack httpStack;

	/** The cache to write to. */
	private final Cache cache;

	/** For posting responses and errors. */
	private final ResponseDelivery delivery;
	
	
	/** Used for telling us to die. */
	private volatile boolean quitting = false;
	

	/**
	 * Creates a new network dispatcher thread. You must call {@link #start()} in order to begin processing.
	 * 
	 * @param queue The queue of incoming requests
	 * @param httpStack Used for fetching from the network
	 * @param cache Cache interface to use for writing responses to cache
	 * @param delivery Delivery interface to use for posting responses
	 */
	public NetworkThreadPoolDispatcher(BlockingQueue<HttpRequest<?>> queue,
			HttpStack httpStack, Cache cache, ResponseDelivery delivery ) {
		this.queue = queue;
		this.httpStack = httpStack;
		this.cache = cache;
		this.delivery = delivery;
		setName("NetworkTPDispatcher");
	}

	/**
	 * Forces this dispatcher to quit immediately. If any requests are still in the queue, they are not guaranteed to be
	 * processed.
	 */
	public void quit() {
		quitting = true;
		interrupt();
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
		// Requests run on this shared network pool; this thread only hands them off.
		ThreadPoolExecutor executor = NetworkExecutors.getInstance().getNetworkPool();
		// The loop ends on quit. An interrupt without quitting set is ignored.
		while (!quitting) {
			try {
				// Take a request from the queue.
				HttpRequest<?> request = queue.take();
				request.logMarker("network-queue-take");
				
				executor.execute(new NetworkTask(request, httpStack, cache, delivery));
				
				// Read after the take, so the size excludes this request. The task may already be
				// running when these stats are set.
				int queueSize = queue.size();
				request.getStats().setQueueSize(queueSize);
				
				int activeCount = executor.getActiveCount();
				int poolsize = executor.getPoolSize();
				request.getStats().setActiveThreads(activeCount);
				request.getStats().setPoolSize(poolsize);
				request.logMarker("queue size = " + queueSize + ", active = " + activeCount
						 + ", current = " + poolsize);
				NetLog.d("NetworkThreadPool queue size = %s, active = %s, current = %s", queueSize, activeCount, poolsize);
			} catch (InterruptedException e) {

				// We may have been interrupted because it was time to quit.
				if (quitting) {
					return;
				}
				continue;
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

}

package net.jalvovia.dispatch;

import android.annotation.TargetApi;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import app.net.HttpRequest;
import app.net.NetLog;
import app.net.NetResponse;
import app.net.cache.Cache;
import app.net.context.ParseContext;
import app.net.error.NetError;
import app.net.error.RequestErrorLogger;
import app.net.executor.NetworkExecutors;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Provides a thread for performing network dispatch from a queue of requests.
 *
 * Requests added to the specified queue are processed from the network via a specified {@link HttpStack} and posted
 * back to the {@link ResponseDelivery} for dispatch. Responses from the network are stored in the cache and the
 * {@link ResponseDelivery} interface is used to post parsed, framework-consumable responses to the appropriate requester.
 */
public class NetworkDispatcher extends Thread {

	/**
	 * Decides whether an idle worker may exit, and is told when one quits.
	 */
	private RequestQueueListener workerManager;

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
	 * Whether or not the thread will proactively poll Queue. If true, the thread wait to take a request from the Queue;
	 * if false, the thread will wait {@link #pollTimeout} seconds before waking up and check if request in Queue
	 * forcibly.
	 */
	private boolean blocking = false;

	/**
	 * The timeout value of poll a request from Queue.
	 */
	private int pollTimeout = 20;

	/**
	 * When null, parsing runs on this thread instead of a pool.
	 */
	private final Executor executor;

	/**
	 * Creates a new network dispatcher thread. You must call {@link #start()} in order to begin processing.
	 * 
	 * @param queue The queue of incoming requests
	 * @param httpStack Used for fetching from the network
	 * @param cache Cache interface to use for writing responses to cache
	 * @param delivery Delivery interface to use for posting responses
	 */
	public NetworkDispatcher(RequestQueueListener workerManager, BlockingQueue<HttpRequest<?>> queue,
			HttpStack httpStack, Cache cache, ResponseDelivery delivery, int index) {
		this.queue = queue;
		this.httpStack = httpStack;
		this.cache = cache;
		this.delivery = delivery;
		this.workerManager = workerManager;
		this.executor = NetworkExecutors.getInstance().getExecutor();
		setName("NetworkDispatcher#" + index);
	}

	/**
	 * Tags this thread's traffic with the request's hash id. Below API 14 nothing is tagged.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void tagTraffic(HttpRequest<?> request) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Tag the request (if API >= 14)
			TrafficStats.setThreadStatsTag(request.getHashId());
		}
	}

	/**
	 * Parses a network result, writes it to the cache when allowed, then posts either the response
	 * or an error. Any exception becomes a posted error.
	 */
	void parseAndDeliver(HttpRequest request, ParseContext context) {
		try {
			request.getStats().markParseStart();
			NetResponse<?> response = request.setResponseConverter(context);

			request.logMarker("network-parse-complete");

			request.getStats().markParseEnd();

			// 此处判断是否为成功数据，由控制参数决定
			// 如果请求成功&&（BodyConverter为空|| Convert转换后需要缓存），那么会写入缓存
			if (response.isSuccessful()
					&& (request.getConverter() == null || request.getConverter().isCacheable(response.value))) {
				// 写入缓存
				String cacheStr;
				// The cache is written only when isCacheOnly() is true, the response carries a
				// cache entry, and the trace id used as the key is non-empty.
				if (request.isCacheOnly() && response.cacheEntry != null) {

					if (!TextUtils.isEmpty(request.getTraceId())) {
						cache.put(request.getTraceId(), response.cacheEntry);
						cacheStr = "network-cache-written";
					} else {
						cacheStr = "network-cache key is null!";
					}
				} else {
					// 缓存未写入原因
					cacheStr = "network-cache-not-write, no-cache request";

				}
				request.logMarker(cacheStr);
				request.cancel();
				delivery.postResponse(request, response);

			} else {
				request.logMarker("network-cache-not-write, not success response");
				// The same error code is set for a parse exception below and for a failed
				// cache-hit parse.
				request.setErrorCode(80020201);
				NetError error = new NetError(context, "is SuccessData false!");
				delivery.postError(request, error);
			}
		} catch (Exception e) {
			request.setErrorCode(80020201);

			NetLog.e(e, "request url=%s,\nUnhandled exception %s", request.getUrl(), e.toString());
			RequestErrorLogger.log(request, context, e);
			NetError netError = new NetError(e);
			delivery.postError(request, netError);
		}
	}

	/**
	 * Stores the error on the request before posting it, unlike the other error paths.
	 */
	private void deliverError(HttpRequest request, NetError error) {
		request.setError(error);
		delivery.postError(request, error);
	}


	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	public boolean isBlocking() {
		return blocking;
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
		while (true) {
			// Priority is reset on every iteration because the per-request step below changes it.
			Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
			long startTime = SystemClock.elapsedRealtime();
			HttpRequest<?> request;
			// Non-blocking mode polls for up to pollTimeout seconds (20 by default) and yields
			// null when idle, which gives the worker manager a chance to retire this thread.
			try {
				// Take a request from the queue.
				request = blocking ? queue.take() : queue.poll(pollTimeout, TimeUnit.SECONDS);
				if (request != null) {
					request.getStats().setQueueSize(queue.size());
				}
			} catch (InterruptedException e) {

				// We may have been interrupted because it was time to quit.
				if (quitting) {
					// onWorkerQuit is called only on a quit interrupt. A worker that exits through
					// canDie does not call it.
					workerManager.onWorkerQuit();
					return;
				}
				continue;
			}

			// Null comes only from a poll timeout. The worker exits if the manager allows it;
			// otherwise it keeps polling.
			if (request == null) {
				if (workerManager.canDie(this)) {
					if (NetLog.DEBUG) {
						NetLog.d("NetWorkDispatcher Can Die and Name is %s", getName());
					}
					return;
				} else {
					if (NetLog.DEBUG) {
						NetLog.d("NetWorkDispatcher Can't Die and Name is %s", getName());
					}
					continue;
				}
			}

			ParseContext context = null;

			try {
				Process.setThreadPriority(request.getAttempts());

				request.logMarker("network-queue-take");
				request.getStats().markNetworkStart();

				// If the request was cancelled already, do not perform the
				// network request.
				if (request.isCanceled()) {

					request.finish("network-discard-cancelled");
					continue;
				}

				tagTraffic(request);

				// Perform the network request.
				context = httpStack.performRequest(request);
				request.logMarker("network-http-complete");

				if (request.getRetryPolicy().isEnabled()) {
					request.getStats().setRetryCount(1);
				}
				// A not-modified reply for a ready request is finished without parsing or
				// delivery.
				if (context.notModified && request.isReady()) {
					request.finish("not-modified");
					continue;
				}

				// Parsing moves to the pool so this thread can take the next request.
				if (executor != null) {
					executor.execute(new NetworkParseTask(this, request, context));
				} else {
					parseAndDeliver(request, context);
				}

			} catch (NetError netError) {
				// Elapsed time is measured from before the take, so it includes the queue wait as
				// well as the network time.
				netError.setElapsedTime(SystemClock.elapsedRealtime() - startTime);
				deliverError(request, netError);
			} catch (Exception e) {
				// The context is still null here if performRequest threw.
				NetLog.e(e, "request url=%s,\nUnhandled exception %s", request.getUrl(), e.toString());
				RequestErrorLogger.log(request, context, e);
				NetError netError = new NetError(e);
				netError.setElapsedTime(SystemClock.elapsedRealtime() - startTime);
				delivery.postError(request, netError);
			}
		}
	}


}

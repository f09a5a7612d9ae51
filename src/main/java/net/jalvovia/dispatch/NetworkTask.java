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

import java.util.concurrent.Executor;

/**
 * Performs the network dispatch of a single request.
 *
 * The request is processed from the network via a specified {@link HttpStack} and posted
 * back to the {@link ResponseDelivery} for dispatch. Responses from the network are stored in the cache and the
 * {@link ResponseDelivery} interface is used to post parsed, framework-consumable responses to the appropriate requester.
 */
public class NetworkTask implements Runnable{

	/**
	 * Each task performs a single request.
	 */
	private HttpRequest<?> request;

	/** The network interface for processing requests. */
	private final HttpStack httpStack;

	/** The cache to write to. */
	private Cache cache;
	
	/** For posting responses and errors. */
	private final ResponseDelivery delivery;
	
	/**
	 * When null, parsing runs on this task's thread.
	 */
	private final Executor executor;

	/**
	 * Creates a new network task.
	 * 
	 * @param request The request to perform
	 * @param httpStack Used for fetching from the network
	 * @param cache Cache interface to use for writing responses to
	 * @param delivery Delivery interface to use for posting responses
	 */
	public NetworkTask(HttpRequest request, HttpStack httpStack, Cache cache,
			ResponseDelivery delivery) {
		this.request = request;
		this.httpStack = httpStack;
		this.cache = cache;
		this.delivery = delivery;
		this.executor = NetworkExecutors.getInstance().getExecutor();
		
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void tagTraffic(HttpRequest<?> request) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Tag the request (if API >= 14)
			TrafficStats.setThreadStatsTag(request.getHashId());
		}
	}

	/**
	 * Same parse, cache and delivery steps as NetworkDispatcher, except that the error for an
	 * exception carries the parse context.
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
				request.setErrorCode(80020201);
				NetError error = new NetError(context, "is SuccessData false!");
				delivery.postError(request, error);
			}
		} catch (Exception e) {
			request.setErrorCode(80020201);

			NetLog.e(e, "request url=%s,\nUnhandled exception %s", request.getUrl(), e.toString());
			RequestErrorLogger.log(request, context, e);
			NetError netError = new NetError(e, context);
			delivery.postError(request, netError);
		}
	}

	private void deliverError(HttpRequest request, NetError error) {
		request.setError(error);
		delivery.postError(request, error);
	}

	/**
	 * Runs once per request on a pool thread. startTime covers only the work from here on, not the
	 * queue wait.
	 */
	@Override
	public void run() {
		long startTime = SystemClock.elapsedRealtime();
		ParseContext context = null;
		try {
			Process.setThreadPriority(request.getAttempts());

			request.getStats().markNetworkStart();

			String TAG = Thread.currentThread().getName();
			request.logMarker(TAG);

			NetLog.i("NetworkThreadPool start to run %s, request = %s", TAG, request.getUrl());

			// If the request was cancelled already, do not perform the
			// network request.
			if (request.isCanceled()) {
				request.finish("network-discard-cancelled");
				return;
			}

			tagTraffic(request);

			// Perform the network request.
			context = httpStack.performRequest(request);
			
			request.logMarker("network-http-complete");

			if (request.getRetryPolicy().isEnabled()) {
				request.getStats().setRetryCount(1);
			}
			// A not-modified reply for a ready request is finished without parsing or delivery.
			if (context.notModified && request.isReady()) {
				request.finish("not-modified");
				return;
			}

			// Parsing is handed to the shared executor, which frees this network thread.
			if (executor != null) {
				executor.execute(new ParseTask(this, request, context));
			} else {
				parseAndDeliver(request, context);
			}
			
		}catch (SecurityException e){
            // A SecurityException, such as one from setting the thread priority, ends the task
            // with an error posted. It is printed only in debug builds.
            if (NetLog.DEBUG) {
                e.printStackTrace();
            }
            NetError netError = new NetError(e);
            netError.setElapsedTime(SystemClock.elapsedRealtime() - startTime);
            delivery.postError(request, netError);
        } catch (NetError netError) {
			// The error is stored on the request before it is posted.
			netError.setElapsedTime(SystemClock.elapsedRealtime() - startTime);
			deliverError(request, netError);
		} catch (Exception e) {
			NetLog.e(e, "request url=%s,\nUnhandled exception %s", request.getUrl(), e.toString());
			RequestErrorLogger.log(request, context, e);
			NetError netError = new NetError(e);
			netError.setElapsedTime(SystemClock.elapsedRealtime() - startTime);
			delivery.postError(request, netError);
		}
	}


}

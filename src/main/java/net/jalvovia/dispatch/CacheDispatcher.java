package net.jalvovia.dispatch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.net.HttpDnsContext;
import app.net.HttpRequest;
import app.net.NetLog;
import app.net.NetResponse;
import app.net.cache.Cache;
import app.net.cache.Cache.CacheEntry;
import app.net.context.ParseContext;
import app.net.error.NetError;
import app.net.error.RequestErrorLogger;
import app.net.executor.NetworkExecutors;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;

/**
 * Provides a thread for performing cache triage on a queue of requests. Requests added to the cache queue are found to
 * be canceled and/or are cacheable. Cacheable requests will be served from the cache. Otherwise they will be pushed on
 * to the network queue.
 */
public class CacheDispatcher extends Thread {

	/** The queue of requests coming in for triage. */
	private final BlockingQueue<HttpRequest<?>> cacheQueue;

	/** The queue of requests going out to the network. */
	private final BlockingQueue<HttpRequest<?>> networkQueue;

	/** The cache to read from. */
	private final Cache cache;

	/** For posting responses. */
	private final ResponseDelivery delivery;

	/** Used for telling us to die. */
	private volatile boolean quitting = false;

	/**
	 * Shared pool that runs cache-hit parsing off this thread.
	 */
	private final Executor executor;

	/**
	 * Creates a new cache triage dispatcher thread. You must call {@link #start()} in order to begin processing.
	 * 
	 * @param cacheQueue Queue of incoming requests for triage
	 * @param networkQueue Queue to post requests that require network to
	 * @param cache Cache interface to use
	 * @param delivery Delivery interface to use
	 */
	public CacheDispatcher(BlockingQueue<HttpRequest<?>> cacheQueue, BlockingQueue<HttpRequest<?>> networkQueue,
			Cache cache, ResponseDelivery delivery) {
		this.cacheQueue = cacheQueue;
		this.networkQueue = networkQueue;
		this.cache = cache;
		this.delivery = delivery;
		this.executor = NetworkExecutors.getInstance().getExecutor();
		// Cache triage runs at the highest thread priority.
		setPriority(Thread.MAX_PRIORITY);
		setName("CacheDispatcher");
	}

	/**
	 * Runs on an executor thread. Parses a cache entry and posts it as an intermediate, from-cache
	 * response. An entry with no in-memory data but with a data source is parsed from that source
	 * instead.
	 */
	final void processCacheHit(HttpRequest<?> request, CacheEntry entry) {
		request.logMarker("cache-hit parse begin");

		ParseContext parserContext = null;
		NetResponse<?> response;
		try {
			parserContext = entry.data == null && entry.dataSource != null
					? new ParseContext(entry.dataSource, entry.headers, entry.dataSourceInfo)
					: new ParseContext(entry.data, entry.headers);
			response = request.setResponseConverter(parserContext);
		} catch (Exception e) {
			request.logMarker("cache-hit but parse with exception");
			RequestErrorLogger.log(request, parserContext, e);
			// On a parse failure the request falls back to the network, unless it is cache-only.
			// Cache-only requests get an error response instead.
			if (request.getCacheMode() != HttpRequest.CacheMode.ONLY_CACHE) {
				request.logMarker("cache-hit but parse exception, mode is not only_cache,so put into network queue!");
				try {
					networkQueue.put(request);
				} catch (InterruptedException e2) {
					// Restore the interrupt status on the executor thread running the parse.
					request.finish("cache-hit and parse exception, add to network queue interrupted");
					Thread.currentThread().interrupt();
				}
			} else {
				request.logMarker("cache-hit but parse exception, mode is only_cache,so post error response!");
				response = NetResponse.ofError(new NetError(e, parserContext), -1);
				request.setErrorCode(80020201);
				((NetResponse<?>) response).intermediate = true;
				request.getStats().setFromCache(true);
				delivery.postResponse(request, response);
			}
			return;
		}

		request.logMarker("cache-hit parsed success");
		// A null response is still posted, but without the from-cache marks or extras.
		if (response != null) {
			((NetResponse<?>) response).intermediate = true;
			request.getStats().setFromCache(true);
			response.setExtras(entry.extras);
		}
		delivery.postResponse(request, response);
	}

	/**
	 * Any failure while querying connectivity counts as no network.
	 */
	private boolean hasNetwork() {
		boolean hasNet = false;
		try {
			ConnectivityManager connectivityMgr = (ConnectivityManager) HttpDnsContext.getInstance().getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityMgr.getActiveNetworkInfo();
			hasNet = (activeNetworkInfo != null && activeNetworkInfo.isAvailable());
		} catch (Exception e) {
			hasNet = false;
		}
		return hasNet;
	}

	/**
	 * Forces this dispatcher to quit immediately. If any requests are still in the queue, they are not guaranteed to be
	 * processed.
	 */
	public void quit() {
		// The flag must be set before interrupting, so the run loop returns instead of taking the
		// next request.
		quitting = true;
		interrupt();
	}

	/**
	 * Initializes the cache once and then loops. Only an interrupt with quitting set ends the
	 * loop; any other interrupt is ignored.
	 */
	@Override
	public void run() {
		// Make a blocking call to initialize the cache.
		cache.initialize();

		while (true) {
			try {
				// Get a request from the cache triage queue, blocking until
				// one is available.
				final HttpRequest<?> request = cacheQueue.take();
				request.logMarker("cache-queue-take");

				// If the request has been canceled, don't bother dispatching
				// it.
				if (request.isCanceled()) {
					request.finish("cache-discard-canceled");
					continue;
				}

				// Attempt to retrieve this item from cache.
				final CacheEntry entry = cache.get(request.getTraceId(), request.isStringOrJson());
				// Cache miss. A cache-only request has nothing to serve, so it gets an error; any
				// other request goes to the network.
				if (entry == null) {
					request.logMarker("cache-miss");
					// Cache miss; send off to the network dispatcher.
					if (request.getCacheMode() == HttpRequest.CacheMode.ONLY_CACHE) {
						NetResponse<String> re = NetResponse.ofError(
								new NetError("only cache,but no cache!"), -1);
						// Marked intermediate and from-cache, the same way as a real cache hit.
						re.intermediate = true;
						request.getStats().setFromCache(true);
						request.setErrorCode(80020301);
						delivery.postResponse(request, re);
					} else {
						networkQueue.put(request);
					}

					continue;
				}

				// 全局有效期，如果大于0，表示缓存必须大于该有效期，才有使用缓存的可能
				if (HttpDnsContext.getInstance().getGlobalExpiry() > 0
						&& entry.serverDate < HttpDnsContext.getInstance().getGlobalExpiry()) {
					// 当前请求的缓存已不满足全局有效期条件，表示缓存数据已经不能被使用了，这里需要清理缓存信息
					cache.remove(request.getTraceId());// 清除过期缓存
					// The entry failed the global expiry. With an expiry of 1000, a serverDate of
					// 999 is dropped, while 1000 passes. The entry has already been removed, so a
					// cache-only request gets an error instead of a parse.
					if (request.getCacheMode() == HttpRequest.CacheMode.ONLY_CACHE) {
						// 只有缓存的情况下，这里就需要将；直接错误信息返回了
						request.logMarker("cache-hit but global expired! only cache post error and serverDate:" + entry.serverDate);
						NetResponse<String> re = NetResponse.ofError(
								new NetError("only cache,and global expired!"), -1);
						re.intermediate = true;
						request.getStats().setFromCache(true);
						request.setErrorCode(80020302);
						delivery.postResponse(request, re);
					} else {
						request.logMarker("cache-hit but global expired! put in net queue and serverDate:" + entry.serverDate);
						networkQueue.put(request);
					}
					continue;
				}

				request.logMarker("cache-hit");
				// Built once and reused by every branch below that parses the entry.
				final CacheHitTask task = new CacheHitTask(this, request, entry);

				// 将解析任务放在线程池处理，以免占用此线程处理其他请求
				if (!entry.isExpired(request.getStartTime())) {
					// If it is completely not expired, just parse the
					// response and forward it along.
					request.logMarker("cache-hit not expired");
					executor.execute(task);
					continue;
				}

				// An expired entry is still parsed for a cache-only request, because no network
				// fetch will follow.
				if (request.getCacheMode() == HttpRequest.CacheMode.ONLY_CACHE) {

					// 如果当前请求为仅缓存模式，不进行网络请求
					if (NetLog.DEBUG) {
						NetLog.d("cache expired but only cache, try to parse response and deliver!");
					}
					request.logMarker("cache expired but only_cache, try to parse response and deliver!");
					executor.execute(task);
					continue;
				}

				// Expired and not cache-only: refetch when online, otherwise serve the stale
				// entry.
				if (hasNetwork()) {
					// 如果当前网络可用，并且请求不是仅缓存模式，直接按网络请求
					request.logMarker("cache expired and has network and not only cache so no need to parse the cache data, just put into network queue!");
					networkQueue.put(request);
				} else {
					request.logMarker("cache expired and not only cache, but no network!");
					executor.execute(task);
				}

			} catch (InterruptedException e) {
				// Interrupts that are not a quit are swallowed and the loop continues.
				if (quitting) {
					return;
				}
			}
		}
	}

}

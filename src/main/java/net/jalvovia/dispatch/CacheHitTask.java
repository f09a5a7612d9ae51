/*
 * Wraps one cache hit so that parsing its entry runs on the executor instead of the cache
 * dispatcher thread; run hands the request and entry back to CacheDispatcher.processCacheHit,
 * which posts the result.
 */
package net.jalvovia.dispatch;

import app.net.HttpRequest;
import app.net.NetLog;
import app.net.cache.Cache.CacheEntry;

/**
 * 缓存命中后API解析任务<BR>
 * 对解析耗时的API， 缓存命中后应放在线程池中处理<br>
 */
class CacheHitTask implements Runnable {

	final CacheDispatcher dispatcher;

	final HttpRequest request;

	final CacheEntry entry;

	CacheHitTask(CacheDispatcher dispatcher, HttpRequest request, CacheEntry entry) {
		this.dispatcher = dispatcher;
		this.request = request;
		this.entry = entry;
	}

	@Override
	public void run() {
		if (NetLog.DEBUG) {
			NetLog.d("http parse in thread %s", Thread.currentThread().getName());
		}
		dispatcher.processCacheHit(request, entry);
	}

}

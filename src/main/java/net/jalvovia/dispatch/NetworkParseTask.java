/*
 * Carries a request and the ParseContext returned by the HTTP stack to an executor thread, where
 * run calls NetworkDispatcher.parseAndDeliver so parsing, cache writing and delivery happen off
 * the dispatcher thread.
 */
package net.jalvovia.dispatch;

import app.net.HttpRequest;
import app.net.NetLog;
import app.net.context.ParseContext;

/**
 * 解析任务<BR>
 */
class NetworkParseTask implements Runnable {

	final NetworkDispatcher dispatcher;

	final HttpRequest request;

	final ParseContext context;

	NetworkParseTask(NetworkDispatcher dispatcher, HttpRequest request, ParseContext context) {
		this.dispatcher = dispatcher;
		this.request = request;
		this.context = context;
	}

	@Override
	public void run() {
		if (NetLog.DEBUG) {
			NetLog.d("http parse in thread %s", Thread.currentThread().getName());
		}
		dispatcher.parseAndDeliver(request, context);
	}

}

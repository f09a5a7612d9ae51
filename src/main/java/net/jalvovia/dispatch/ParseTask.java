/*
 * Moves the parse of a request handled by a NetworkTask onto an executor thread; run passes the
 * request and its ParseContext back to NetworkTask.parseAndDeliver, which converts, may cache and
 * posts the outcome.
 */
package net.jalvovia.dispatch;

import app.net.HttpRequest;
import app.net.NetLog;
import app.net.context.ParseContext;

/**
 * 解析任务<BR>
 */
class ParseTask implements Runnable {

	final NetworkTask networkTask;

	final HttpRequest request;

	final ParseContext context;

	ParseTask(NetworkTask networkTask,HttpRequest request, ParseContext context) {
		this.networkTask = networkTask;
		this.request = request;
		this.context = context;
	}

	@Override
	public void run() {
		if (NetLog.DEBUG) {
			NetLog.d("http parse in thread %s", Thread.currentThread().getName());
		}
		networkTask.parseAndDeliver(request, context);
	}

}

package net.jalvovia.dispatch;

import app.net.HttpRequest;
import app.net.NetResponse;

/**
 * Receives the request, the response if any, and the exception raised while parsing.
 */
public interface ParseErrorListener {
	/**
	 * 解析异常
	 * 
	 * @param request
	 * @param response
	 * @param exception
	 */
	void onParseError(HttpRequest<?> request, NetResponse<?> response, Exception exception);
}

/*
 * Declares a single callback, onRequestFinished, that receives the request concerned.
 */
package net.jalvovia.dispatch;

import app.net.HttpRequest;

/**
 * 接口<br>
 */
public interface RequestFinishedListener {

	void onRequestFinished(HttpRequest<?> request);

}

/*
 * Declares one callback that receives a request together with its NetError.
 */
package net.jalvovia.listener;

import app.net.HttpRequest;
import app.net.error.NetError;

public interface ErrorCallback {
	public void onError(HttpRequest<?> request, NetError result);

}

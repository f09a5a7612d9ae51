/*
 * Works like HeadersListener but with multi-valued headers: deliverResponse takes allHeaders from
 * the cache entry, or null if there is none, and passes them with the value to the abstract
 * deliverParsed, printing and swallowing exceptions.
 */
package net.jalvovia.listener;

import app.net.NetResponse;

import java.util.List;
import java.util.Map;

public abstract class MultiHeadersListener<T> implements ResponseListener<T> {


	@Override
	public void onResponse(T response) {}

	@SuppressWarnings("unchecked")
	public void deliverResponse(NetResponse<T> response) {
		Map<String, List<String>> headers = null;
		try {
			headers  = response.cacheEntry != null ?  response.cacheEntry.allHeaders : null;
			deliverParsed(response.value, headers);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public abstract void deliverParsed(T response, Map<String, List<String>> headers);

}

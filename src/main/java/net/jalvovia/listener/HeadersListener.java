/*
 * Listener base whose callbacks are empty by default; deliverResponse takes headers from the
 * response's cache entry and hands them, with the value, to deliverParsed, which by default just
 * calls onResponse.
 */
package net.jalvovia.listener;

import app.net.NetResponse;
import app.net.error.NetError;

import java.util.Map;

public abstract class HeadersListener<T> implements ResponseListener<T>{


    @Override
    public void onResponse(T response) {}

    @Override
    public void onErrorResponse(NetError error) {}

    @SuppressWarnings("unchecked")
    public void deliverResponse(NetResponse<T> response) {
        Map<String, String> headers = null;
        try {
            // Headers stay null when there is no cache entry; any exception during delivery is
            // printed and swallowed.
            headers  = response.cacheEntry != null ?  response.cacheEntry.headers : null;
            deliverParsed(response.value, headers);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void deliverParsed(T response, Map<String, String> headers) {
        onResponse(response);
    }


}

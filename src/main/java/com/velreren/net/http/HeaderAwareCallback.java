package com.velreren.net.http;

import java.util.List;
import java.util.Map;

/**
 * A callback that also gets every header of the answer.
 */
public abstract class HeaderAwareCallback<T> implements ResponseCallback<T> {

    @Override
    public void onResponse(T response) {
        onResponseWithHeaders(response, null);
    }

    public abstract void onResponseWithHeaders(T response, Map<String, List<String>> headers);
}

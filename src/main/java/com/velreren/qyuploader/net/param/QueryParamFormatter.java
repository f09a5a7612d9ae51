/*
 * Kotlin one-argument lambda that turns a key into key=value text from a captured map.
 */
package com.velreren.qyuploader.net.param;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

final class QueryParamFormatter extends Lambda<String> implements Function1<String, String> {
    final Map<String, String> params;

    QueryParamFormatter(Map<String, String> params) {
        super(1);
        this.params = params;
    }

    @Override
    public final String invoke(String it) {
        // A key absent from the map prints as null. With {a=1}, invoke("a") returns a=1 and
        // invoke("b") returns b=null.
        return it + "=" + params.get(it);
    }
}

package com.velreren.logging;

import com.google.gson.reflect.TypeToken;
import com.velreren.d.bos.request.model.FailureInfo;

/**
 * Subclass lets Gson read the FailureInfo type argument at runtime.
 */
public final class ResultTypeToken extends TypeToken<FailureInfo> {
    ResultTypeToken() {}
}

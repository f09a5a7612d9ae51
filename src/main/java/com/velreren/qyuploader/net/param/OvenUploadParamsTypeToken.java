/*
 * Captures OvenUploadParams as a generic type, so getType() hands Gson the exact class to
 * deserialize into.
 */
package com.velreren.qyuploader.net.param;

import com.google.gson.reflect.TypeToken;
import com.velreren.qyuploader.net.model.OvenUploadParams;

public final class OvenUploadParamsTypeToken extends TypeToken<OvenUploadParams> {
    OvenUploadParamsTypeToken() {
        super();
    }
}

/*
 * Captures BosUploadParams as a generic type, so getType() hands Gson the exact class to
 * deserialize into.
 */
package com.velreren.qyuploader.net.param;

import com.google.gson.reflect.TypeToken;
import com.velreren.qyuploader.net.model.BosUploadParams;

public final class BosUploadParamsTypeToken extends TypeToken<BosUploadParams> {
    BosUploadParamsTypeToken() {
        super();
    }
}

package com.velreren.logging;

import com.google.gson.reflect.TypeToken;
import com.velreren.qyuploader.net.model.InitiateMultipartUploadResponse;

/**
 * TypeToken subclass that gives Gson InitiateMultipartUploadResponse as its deserialisation target
 * type.
 */
public final class InitiateMultipartUploadResponseTypeToken extends TypeToken<InitiateMultipartUploadResponse> {
    InitiateMultipartUploadResponseTypeToken() {}
}

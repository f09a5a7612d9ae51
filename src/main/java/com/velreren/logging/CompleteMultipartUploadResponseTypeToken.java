/*
 * TypeToken subclass that gives Gson CompleteMultipartUploadResponse as its deserialisation target
 * type.
 */
package com.velreren.logging;

import com.google.gson.reflect.TypeToken;
import com.velreren.qyuploader.net.model.CompleteMultipartUploadResponse;

public final class CompleteMultipartUploadResponseTypeToken extends TypeToken<CompleteMultipartUploadResponse> {
    CompleteMultipartUploadResponseTypeToken() {}
}

/*
 * Gson type token for parsing JSON into an UploadParams object.
 */
package com.velreren.d.bos;

import com.google.gson.reflect.TypeToken;
import com.velreren.qyuploader.net.model.UploadParams;

public final class UploadParamsTypeToken extends TypeToken<UploadParams> {
}

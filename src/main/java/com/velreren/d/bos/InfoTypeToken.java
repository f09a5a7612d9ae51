/*
 * Captures the generic type ApiResponse of UploadResult so Gson can parse create-video replies.
 */
package com.velreren.d.bos;

import com.google.gson.reflect.TypeToken;
import com.velreren.upload.bos.oven.ApiResponse;
import com.velreren.net.oven.UploadResult;

public final class InfoTypeToken extends TypeToken<ApiResponse<? extends UploadResult>> {
    InfoTypeToken() {
    }
}

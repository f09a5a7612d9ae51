/*
 * Captures ApiResponse of UploadResult for Gson; RedirectCallback parses redirect replies with it.
 */
package com.velreren.d.bos;

import com.google.gson.reflect.TypeToken;
import com.velreren.upload.bos.oven.ApiResponse;
import com.velreren.net.oven.UploadResult;

public final class ResultTypeToken extends TypeToken<ApiResponse<? extends UploadResult>> {
    ResultTypeToken() {
    }
}

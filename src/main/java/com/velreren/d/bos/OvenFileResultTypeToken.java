/*
 * Captures ApiResponse of UploadResult for Gson; FileUploadCallback uses it to parse file-upload
 * replies.
 */
package com.velreren.d.bos;

import com.google.gson.reflect.TypeToken;
import com.velreren.upload.bos.oven.ApiResponse;
import com.velreren.net.oven.UploadResult;

public final class OvenFileResultTypeToken extends TypeToken<ApiResponse<? extends UploadResult>> {
    OvenFileResultTypeToken() {
    }
}

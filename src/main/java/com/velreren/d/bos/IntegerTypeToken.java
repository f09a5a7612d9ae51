/*
 * Gives Gson the generic type ApiResponse of Integer, which is used to parse slice-upload replies.
 */
package com.velreren.d.bos;

import com.google.gson.reflect.TypeToken;
import com.velreren.upload.bos.oven.ApiResponse;

public final class IntegerTypeToken extends TypeToken<ApiResponse<? extends Integer>> {
    IntegerTypeToken() {
    }
}

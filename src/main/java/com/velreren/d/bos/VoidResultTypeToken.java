/*
 * Captures ApiResponse of Unit for Gson; KeyCallback parses get-by-key replies with it.
 */
package com.velreren.d.bos;

import com.google.gson.reflect.TypeToken;
import com.velreren.upload.bos.oven.ApiResponse;

import kotlin.Unit;

public final class VoidResultTypeToken extends TypeToken<ApiResponse<? extends Unit>> {
    VoidResultTypeToken() {
    }
}

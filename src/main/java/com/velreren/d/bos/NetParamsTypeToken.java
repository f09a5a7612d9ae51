/*
 * Gson type token for parsing JSON into an AuthResult.
 */
package com.velreren.d.bos;

import com.google.gson.reflect.TypeToken;
import com.velreren.qyuploader.net.param.AuthResult;

public final class NetParamsTypeToken extends TypeToken<AuthResult> {
}

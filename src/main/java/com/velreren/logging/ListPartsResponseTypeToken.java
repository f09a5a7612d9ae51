package com.velreren.logging;

import com.google.gson.reflect.TypeToken;
import com.velreren.qyuploader.net.model.ListPartsResponse;

/**
 * TypeToken subclass that gives Gson ListPartsResponse as its deserialisation target.
 */
public final class ListPartsResponseTypeToken extends TypeToken<ListPartsResponse> {
    ListPartsResponseTypeToken() {}
}

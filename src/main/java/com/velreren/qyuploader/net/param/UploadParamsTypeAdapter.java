/*
 * Deserializes upload params whose inner params object changes shape with oss_type. Type 0 is read
 * as BosUploadParams and type 1 as OvenUploadParams, through the matching type tokens. Input that
 * is not a JSON object returns the object built from 0, an empty token and null.
 */
package com.velreren.qyuploader.net.param;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velreren.qyuploader.net.model.UploadParams;

import java.lang.reflect.Type;

public final class UploadParamsTypeAdapter implements JsonDeserializer<UploadParams> {
    @Override
    public UploadParams deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        UploadParams uploadParams = new UploadParams(0, "", null);
        if (json != null && json.isJsonObject()) {
            JsonObject jobj = json.getAsJsonObject();
            // Gson's get returns null for an absent key, so a missing oss_type, access_token or
            // params throws NullPointerException here.
            uploadParams.setOssType(jobj.get("oss_type").getAsInt());
            uploadParams.setOvenAccessToken(jobj.get("access_token").getAsString());
            JsonObject jParams = jobj.get("params").getAsJsonObject();
            TypeToken<?> token = null;
            switch (uploadParams.getOssType()) {
                case 0: {
                    token = new BosUploadParamsTypeToken();
                    break;
                }
                case 1: {
                    token = new OvenUploadParamsTypeToken();
                    break;
                }
            }
            // Any other oss_type leaves params as set by the constructor.
            if (token != null) {
                uploadParams.setParams(context.deserialize(jParams, token.getType()));
            }
        }
        return uploadParams;
    }
}

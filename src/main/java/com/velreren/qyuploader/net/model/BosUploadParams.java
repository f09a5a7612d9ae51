/*
 * Gson fills these fields from the JSON keys named in @SerializedName, with the credential as a
 * nested object. A missing key leaves its field null, or 0 for expire_time.
 */
package com.velreren.qyuploader.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * Where and with which temporary credentials a video goes to bos.
 */
public final class BosUploadParams {
    @SerializedName("object_id")
    private String objectId;
    @SerializedName("endpoint")
    private String endpoint;
    @SerializedName("bucket")
    private String bucket;
    @SerializedName("credential")
    private Credential credential;

    public final String getObjectId() {
        return objectId;
    }

    public final String getEndpoint() {
        return endpoint;
    }

    public final String getBucket() {
        return bucket;
    }

    public final Credential getCredential() {
        return credential;
    }

    /**
     * Read from the object under the "credential" key. It has no constructor or setters, so only
     * Gson's reflective filling gives these private fields values.
     */
    public static final class Credential {
        @SerializedName("access_key_id")
        private String accessKeyId;
        @SerializedName("secret_access_key")
        private String secretAccessKey;
        @SerializedName("session_token")
        private String sessionToken;
        @SerializedName("expire_time")
        private long expireTime;

        public final String getAccessKeyId() {
            return accessKeyId;
        }

        public final String getSecretAccessKey() {
            return secretAccessKey;
        }

        public final String getSessionToken() {
            return sessionToken;
        }

        public final long getExpireTime() {
            return expireTime;
        }
    }
}

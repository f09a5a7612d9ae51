/*
 * Metadata of one uploaded video that Gson writes under the snake_case names in the annotations.
 * The constructor sets every field once and all fields are final. The class has a getter only for
 * the title, so the other values are read only through serialization.
 */
package com.velreren.qyuploader.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of upload_user_meta: what the user and the device tell about an uploaded video.
 */
public final class UserMetaParam {
    @SerializedName("title")
    private final String title;
    @SerializedName("app_version")
    private final String appVersion;
    @SerializedName("device_model")
    private final String deviceModel;
    @SerializedName("category")
    private final String category;
    @SerializedName("location")
    private final String location;
    /**
     * Latitude, longitude, width and height are boxed, so a caller can pass null when a value is
     * unknown. maxResolution is a primitive int, so it always carries a number, 0 when the caller
     * passes 0.
     */
    @SerializedName("latitude")
    private final Double latitude;
    @SerializedName("longitude")
    private final Double longitude;
    @SerializedName("language")
    private final String language;
    @SerializedName("tags")
    private final String tags;
    @SerializedName("description")
    private final String description;
    @SerializedName("width")
    private final Integer width;
    @SerializedName("height")
    private final Integer height;
    @SerializedName("max_resolution")
    private final int maxResolution;
    /**
     * extra is a free-form string and is sent exactly as the caller passes it.
     */
    @SerializedName("extra")
    private final String extra;

    public UserMetaParam(String title, String appVersion, String deviceModel, String category, String location,
                         Double latitude, Double longitude, String language, String tags, String description,
                         Integer width, Integer height, int maxResolution, String extra) {
        this.title = title;
        this.appVersion = appVersion;
        this.deviceModel = deviceModel;
        this.category = category;
        this.location = location;
        this.latitude = latitude;
        this.longitude = longitude;
        this.language = language;
        this.tags = tags;
        this.description = description;
        this.width = width;
        this.height = height;
        this.maxResolution = maxResolution;
        this.extra = extra;
    }

    public final String getTitle() {
        return title;
    }
}

/*
 * Immutable latitude and longitude pair that Gson writes under those exact names. Both fields are
 * primitive doubles, so both are always written, as 0.0 when the caller passes zero.
 */
package com.velreren.qyuploader.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of get_upload_params: where the feed was taken.
 */
public final class UploadLocation {
    @SerializedName("latitude")
    private final double latitude;
    @SerializedName("longitude")
    private final double longitude;

    public UploadLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }
}

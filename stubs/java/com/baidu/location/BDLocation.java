package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's location fix: a latitude and a longitude. The app fills it
 * from Android's own location service (app.core.base.location.LocationHelper).
 */
public class BDLocation {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}

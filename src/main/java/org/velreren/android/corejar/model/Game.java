package org.velreren.android.corejar.model;

/**
 * An app that an ad page offers for download: where to get it, what it is called and shows, its
 * package, and the ad's tracking data.
 */
public class Game {

    public String downloadUrl;
    public String appName;
    public String iconUrl;
    public String packageName;
    public String tunnelData;
}

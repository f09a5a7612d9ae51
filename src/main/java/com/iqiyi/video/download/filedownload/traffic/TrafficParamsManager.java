package com.iqiyi.video.download.filedownload.traffic;

import android.content.Context;

import org.velreren.basecore.sharedpref.SpUtils;

/**
 * The carrier data-plan parameters ("key=value", with an optional "&userid=..." after it) that
 * downloads on a mobile network send, kept in the "traffic_params" preferences once the app has a context.
 */
public class TrafficParamsManager {
    private static TrafficParamsManager instance;
    private final Context context;

    private TrafficParamsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new TrafficParamsManager(context);
        }
    }

    /** Null until init has run. */
    public static synchronized TrafficParamsManager getInstance() {
        return instance;
    }

    public String getParams() {
        return SpUtils.getString(context, "params", "", "traffic_params");
    }
}

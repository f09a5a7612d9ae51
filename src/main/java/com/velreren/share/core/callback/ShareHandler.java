/*
 * Contract for a pluggable share backend: an init hook, listing and checking channels for a
 * ShareParams, and sharing, preparing, previewing or sending to one named channel.
 */
package com.velreren.share.core.callback;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import org.velreren.share.bean.ShareParams;

public interface ShareHandler {
    void init(Context context);

    void share(Context context, ShareParams shareParams);

    void shareFromActivity(Activity context, ShareParams shareParams);


    void prepare(Context context, ShareParams shareParams);

    void shareToChannel(Context context, ShareParams shareParams, String channel);

    boolean canShare(Context context, ShareParams shareParams, String channel);

    List<String> getChannels(Context context, ShareParams shareParams);

    void preview(Context context, ShareParams shareParams);

}

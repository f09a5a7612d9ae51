package org.velreren.context.back;

import android.content.Context;

import org.json.JSONException;

import com.iqiyi.snap.common.Logger;

/**
 * Background reload of the popup config from the switch only; without a switch config the data
 * stays as it is.
 */
final class HidePopInfoRunnable implements Runnable {
    final BackPopLayerManager manager;
    final Context context;

    HidePopInfoRunnable(BackPopLayerManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            BackPopLayerManager.runLoadJsonConfig(manager, context, false);
        } catch (JSONException e) {
            Logger.e("BackPopLayerManager", "reload back pop config failed ", e);
        }
    }
}

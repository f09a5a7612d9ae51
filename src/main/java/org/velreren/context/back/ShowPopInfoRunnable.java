package org.velreren.context.back;

import android.content.Context;

import org.json.JSONException;

import com.iqiyi.snap.common.Logger;

/**
 * Background load of the popup config, falling back to the local config when the switch has none.
 */
final class ShowPopInfoRunnable implements Runnable {
    final BackPopLayerManager manager;
    final Context context;

    ShowPopInfoRunnable(BackPopLayerManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            BackPopLayerManager.runLoadJsonConfig(manager, context, true);
        } catch (JSONException e) {
            Logger.e("BackPopLayerManager", "parse back pop config failed ", e);
        }
    }
}

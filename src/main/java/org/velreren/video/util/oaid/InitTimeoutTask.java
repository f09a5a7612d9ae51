/*
 * Timer task that saves the OaidInfo gathered during SDK initialisation through the client, so a
 * result is stored even if the SDK listener never fires.
 */
package org.velreren.video.util.oaid;

import android.content.Context;

import java.util.TimerTask;

class InitTimeoutTask extends TimerTask {
    final OaidClient client;
    final Context context;
    final OaidInfo info;

    InitTimeoutTask(OaidClient client, Context context, OaidInfo info) {
        this.client = client;
        this.context = context;
        this.info = info;
    }

    public void run() {
        client.saveInfo(context, info);
    }
}

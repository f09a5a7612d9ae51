/*
 * Runs the blocking fetch on a worker thread; OaidManager.getOaid submits it when called on the
 * main looper.
 */
package org.velreren.video.util.oaid;

import android.content.Context;

final class DelayedOaidTask implements Runnable {
    final Context context;
    DelayedOaidTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        OaidManager.fetchOaid(context);
    }
}

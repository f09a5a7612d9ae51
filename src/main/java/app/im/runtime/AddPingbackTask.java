/*
 * Runs on the monitor manager's single pingback thread and checks one incoming record against the
 * pending record kept as JSON in prefs, then merges it there, flushes the pending one first, or
 * simply sends it.
 */
package app.im.runtime;

import android.content.Context;

import com.iqiyi.hcim.core.im.ImSdk;

import im.util.ImLog;
import im.util.ImPrefs;

class AddPingbackTask implements Runnable {
    final MonitorPingbackManager manager;
    final MonitorPingbackManager.PingbackInfo info;

    AddPingbackTask(MonitorPingbackManager manager, MonitorPingbackManager.PingbackInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        Context ctx = ImSdk.INSTANCE.getContext();
        MonitorPingbackManager.PingbackInfo builder = manager.loadInfo(ctx);
        if (builder == null) {
            builder = new MonitorPingbackManager.PingbackInfo();
        }
        if (manager.canMerge(builder, info)) {
            ImLog.logDebug("IMPingBackManager addIMPingBackInfo, collect: " + builder.describe());
            // Example: stored count 2 and total 300, plus incoming elapsed 50, gives count 3 and
            // total 350, which is saved instead of sent.
            info.count = builder.count + 1;
            info.totalElapsed = builder.totalElapsed + info.elapsed;
            ImPrefs.setBadBallJson(ctx, info.toJson().toString());
            return;
        }
        // Reached only when not merged; a pending record is flushed if the incoming one ends its
        // run.
        if (manager.shouldDeliver(builder, info)) {
            ImLog.logDebug("IMPingBackManager addIMPingBackInfo, deliver: " + builder.describe());
            // Averages the batched run, e.g. 300 / 2 = 150, before the pending record is sent and
            // prefs are cleared.
            builder.elapsed = builder.totalElapsed / builder.count;
            manager.sendSingle(builder);
            ImPrefs.setBadBallJson(ctx, "");
        }
        // Every record that was not merged is sent, after any flushed pending one.
        manager.sendSingle(info);
    }
}

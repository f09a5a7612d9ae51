/*
 * Repeats the manager's restart, with a fresh delay from nextReloginDelay on each pass, for as
 * long as the restart returns true and the app stays in the foreground with a network available;
 * the flag lives on the manager.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;

import im.util.HcTools;
import im.util.ImLog;

class RestartRunnable implements Runnable {

    final LoginManager owner;

    RestartRunnable(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Set before the loop so it runs at least once, even if an earlier run left the flag
        // false.
        owner.needToLoopRestart = true;
        ImLog.logDebug("HCLogin asyncRestart, loop start.");
        while (owner.needToLoopRestart) {
            owner.needToLoopRestart = LoginManager.restartOnThreadFromTask(owner, owner.nextReloginDelay());
            Context context = ImSdk.INSTANCE.getContext();
            if (!HcTools.isRunningForeground(context)
                    || !HcTools.isNetworkAvailable(context)) {
                owner.needToLoopRestart = false;
            }
        }
        ImLog.logDebug("HCLogin asyncRestart, loop stop.");
    }
}

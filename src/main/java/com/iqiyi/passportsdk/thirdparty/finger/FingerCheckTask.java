/*
 * Rechecks fingerprint status in the background whenever finger login support currently reports
 * off.
 */
package com.iqiyi.passportsdk.thirdparty.finger;

final class FingerCheckTask
    implements Runnable
{

    public void run()
    {
        if (!FingerLoginHelper.isFingerLoginSwitchOn())
            FingerLoginHelper.checkFingerStatus();
    }
}

/*
 * Receives push-channel callbacks through BasePushMessageReceiver and does nothing with them
 * except write a debug line under the tag field; no message is parsed, stored or shown, and the
 * Context argument is never used.
 */
package com.iqiyi.snap.common.receiver;

import android.content.Context;

import core.lib.push.BasePushMessageReceiver;

import com.iqiyi.snap.common.Logger;

public class PushMessageReceiver extends BasePushMessageReceiver {

    protected final String tag = "PushMessageReceiver";

    @Override
    public void onPECMsgReceived(Context context, String pecMsg, String pecType) {
        Logger.logDebug(tag, "onPECMsgReceived, pec msg is: " + pecMsg + " ,pecType is: " + pecType);
    }

    @Override
    public void onIMPush(Context context, int leftServiceTime, String userId, long serviceId) {
        // Only userId is logged here; leftServiceTime and serviceId are not recorded anywhere.
        Logger.logDebug(tag, "onIMPush, msg is: " + userId);
    }

    @Override
    public void onMessage(Context context, String passthroughMsg, String pushPlatform) {
        // The pushPlatform argument is printed under the label sdkType.
        Logger.logDebug(tag, "onMessage, passthrough msg is: " + passthroughMsg + " ,sdkType is: " + pushPlatform);
    }

    @Override
    public void onNotificationArrived(Context context, String notifyMsg, String pushPlatform) {
        Logger.logDebug(tag, "onNotificationArrived, third channel msg is: " + notifyMsg + " ,sdkType is: " + pushPlatform);
    }

    @Override
    public void onNotificationClicked(Context context, String notifyMsg, String pushPlatform) {
        Logger.logDebug(tag, "onNotificationClicked, third channel msg is: " + notifyMsg + " ,sdkType is: " + pushPlatform);
    }
}

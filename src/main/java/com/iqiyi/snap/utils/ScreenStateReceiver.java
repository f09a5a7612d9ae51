/*
 * Broadcast receiver that turns each screen on or off action into a boolean on the RxJava emitter
 * it was built with. Any other action is ignored.
 */
package com.iqiyi.snap.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.reactivex.ObservableEmitter;

final class ScreenStateReceiver extends BroadcastReceiver {
    /**
     * The emitter of one subscription. Each receiver pushes to exactly one subscriber.
     */
    final ObservableEmitter<Boolean> emitter;

    ScreenStateReceiver(ObservableEmitter<Boolean> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null action matches neither string and emits nothing.
        if ("android.intent.action.SCREEN_ON".equals(action)) {
            this.emitter.onNext(Boolean.valueOf(true));
        } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
            this.emitter.onNext(Boolean.valueOf(false));
        }
    }
}

/*
 * Wraps the screen on and off system broadcasts as a cold Observable of booleans, with true for on
 * and false for off. Each subscriber registers its own receiver on the application context, which
 * is unregistered when that subscription is disposed. No value is emitted at subscription time,
 * only when the screen state changes after that.
 */
package com.iqiyi.snap.utils;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.iqiyi.snap.app.SnapApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public final class ScreenStateObservable {
    /**
     * Shared by every subscription. It is filled once in the static block before any create call
     * can use it.
     */
    private static final IntentFilter screenFilter = new IntentFilter();

    static {
        screenFilter.addAction("android.intent.action.SCREEN_ON");
        screenFilter.addAction("android.intent.action.SCREEN_OFF");
    }

    public static Observable<Boolean> create() {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            BroadcastReceiver receiver = new ScreenStateReceiver(emitter);
            SnapApplication.getInstance().registerReceiver(receiver, screenFilter);
            // Disposing the subscription unregisters this subscriber's receiver, so receivers do
            // not pile up across subscriptions.
            emitter.setCancellable(() -> SnapApplication.getInstance().unregisterReceiver(receiver));
        });
    }
}

/*
 * Turns each back-key release into an RxJava event by pushing Unit.INSTANCE to the stored emitter.
 */
package com.iqiyi.snap.common.fragment;

import android.view.KeyEvent;

import com.iqiyi.snap.common.activity.PassThroughKeyDispatcher;

import io.reactivex.ObservableEmitter;
import kotlin.Unit;

class BackKeyCallback extends PassThroughKeyDispatcher {

    final ObservableEmitter emitter;
    final BaseFragment fragment;

    BackKeyCallback(BaseFragment fragment, ObservableEmitter emitter) {
        this.fragment = fragment;
        this.emitter = emitter;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Matching only ACTION_UP emits once per press, while the down event and all other keys
        // return false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            emitter.onNext(Unit.INSTANCE);
            return true;
        }

        return false;
    }
}

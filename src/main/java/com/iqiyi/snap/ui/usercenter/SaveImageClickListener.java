package com.iqiyi.snap.ui.usercenter;

import android.view.View;

import d.a.k_2;

/**
 * Emits Save as the single value of the pick-menu source when its row is tapped.
 */
final class SaveImageClickListener implements View.OnClickListener  {
    SaveImageClickListener(k_2 emitter) {
        this.emitter = emitter;
    }

    final k_2 emitter;

    @Override
    public final void onClick(View it) {
        this.emitter.onSuccess(UserCenterFragment2.UserCenterAction.Save);
    }
}

package com.iqiyi.snap.ui.usercenter;

import android.view.View;

import d.a.k_2;

/**
 * Emits SelectImage as the single value of the pick-menu source when its row is tapped.
 */
final class SelectImageClickListener implements View.OnClickListener {
    final k_2 emitter;

    SelectImageClickListener(k_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onClick(View it) {
        this.emitter.onSuccess(UserCenterFragment2.UserCenterAction.SelectImage);
    }
}

/*
 * Click handler for the pick menu's album item; a click succeeds the shared Maybe with
 * SelectImage, and the emitter ignores later clicks.
 */
package com.iqiyi.snap.ui.usercenter;

import android.view.View;

import io.reactivex.MaybeEmitter;

final class SelectImageClickListener implements View.OnClickListener {
    final MaybeEmitter emitter;

    SelectImageClickListener(MaybeEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onClick(View it) {
        this.emitter.onSuccess(PreviewBgImageFragment.UserCenterAction.SelectImage);
    }
}

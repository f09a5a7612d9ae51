/*
 * Click handler for the pick menu's camera item; a click succeeds the shared Maybe with TakePhoto,
 * and the emitter ignores later clicks.
 */
package com.iqiyi.snap.ui.usercenter;

import android.view.View;

import io.reactivex.MaybeEmitter;

final class TakePhotoClickListener implements View.OnClickListener  {
    TakePhotoClickListener(MaybeEmitter emitter) {
        this.emitter = emitter;
    }

    final MaybeEmitter emitter;

    @Override
    public final void onClick(View it) {
        this.emitter.onSuccess(PreviewBgImageFragment.UserCenterAction.TakePhoto);
    }
}

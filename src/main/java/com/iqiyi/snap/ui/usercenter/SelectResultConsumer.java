/*
 * On a successful crop, returns the saved image path to the caller as the activity result, then
 * closes the activity.
 */
package com.iqiyi.snap.ui.usercenter;

import android.content.Intent;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

final class SelectResultConsumer<T> implements Consumer<Unit> {

    final AvatarClickListener listener;

    final String path;

    SelectResultConsumer(AvatarClickListener listener, String str) {
        this.listener = listener;
        this.path = str;
    }

    @Override
    public final void accept(Unit unit) {
        CropImageFragment fragment = this.listener.fragment;
        Intent intent = new Intent();
        // The path is stored under the key the crop fragment's companion provides, so the receiver
        // can read it with the same key.
        intent.putExtra(CropImageFragment.Companion.getKeyPathName(), this.path);
        // -1 is Activity.RESULT_OK.
        fragment.setActivityResultSafe(-1, intent);
        this.listener.fragment.finishActivity();
    }
}

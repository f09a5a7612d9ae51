/*
 * Final consumer of an image path: puts the path into a result intent under "keyPath", sets it as
 * an OK result through PreviewBgImageFragment, then finishes, so the caller reads the path from
 * that extra.
 */
package com.iqiyi.snap.ui.usercenter;

import android.app.Activity;
import android.content.Intent;

import io.reactivex.functions.Consumer;

final class PhotoPathResult<T> implements Consumer<String> {
    final PreviewBgImageFragment owner;

    PhotoPathResult(PreviewBgImageFragment previewBgImageFragment) {
        this.owner = previewBgImageFragment;
    }

    @Override
    public final void accept(String str) {
        PreviewBgImageFragment previewBgImageFragment = this.owner;
        Intent intent = new Intent();
        intent.putExtra("keyPath", str);
        PreviewBgImageFragment.setResult(previewBgImageFragment, Activity.RESULT_OK, intent);
        PreviewBgImageFragment.finish(this.owner);
    }
}

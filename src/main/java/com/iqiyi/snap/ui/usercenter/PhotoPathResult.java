package com.iqiyi.snap.ui.usercenter;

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
        PreviewBgImageFragment.setResult(previewBgImageFragment, -1, intent);
        PreviewBgImageFragment.finish(this.owner);
    }
}

/*
 * Handles a failed avatar crop-and-save pipeline: it logs the error, shows a toast and hides the
 * loading view that ShowLoadingConsumer made visible.
 */
package com.iqiyi.snap.ui.usercenter;

import app.res2.ViewIdResources;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.widget.CommonLoadingView;
import com.iqiyi.snap.common.widget.ReflectiveToast;

import io.reactivex.functions.Consumer;

final class ErrorConsumer<T> implements Consumer<Throwable> {

    final AvatarClickListener presenter;

    ErrorConsumer(AvatarClickListener listener) {
        this.presenter = listener;
    }

    @Override
    public final void accept(Throwable th) {
        // The log uses the crop fragment's tag, reached through the listener.
        Logger.logWarningWithThrowableOnly(this.presenter.fragment.logTag, th);
        // The loading view is found through the fragment's view cache and cast to
        // CommonLoadingView.
        ReflectiveToast.makeToast(this.presenter.fragment.getContext(), "裁剪失败").show();
        ((CommonLoadingView) this.presenter.fragment.findCachedView(ViewIdResources.loadingView)).setVisible(false);
    }
}

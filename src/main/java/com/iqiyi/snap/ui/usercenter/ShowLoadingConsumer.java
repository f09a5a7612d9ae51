/*
 * Shows the loading view when the avatar pipeline is subscribed, before the crop source runs.
 */
package com.iqiyi.snap.ui.usercenter;

import app.res2.ViewIdResources;

import com.iqiyi.snap.common.widget.CommonLoadingView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class ShowLoadingConsumer<T> implements Consumer<Disposable> {

    final AvatarClickListener presenter;

    ShowLoadingConsumer(AvatarClickListener listener) {
        this.presenter = listener;
    }

    @Override
    public final void accept(Disposable disposable) {
        ((CommonLoadingView) presenter.fragment.findCachedView(ViewIdResources.loadingView)).setVisible(true);
    }
}

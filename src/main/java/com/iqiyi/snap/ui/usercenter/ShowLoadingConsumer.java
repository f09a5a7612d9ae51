package com.iqiyi.snap.ui.usercenter;

import app.res2.ViewIdResources;

import com.iqiyi.snap.common.widget.CommonLoadingView;

import d.a.b.b_2;
import d.a.d.e_2;

final class ShowLoadingConsumer<T> implements e_2<b_2> {

    final AvatarClickListener presenter;

    ShowLoadingConsumer(AvatarClickListener listener) {
        this.presenter = listener;
    }

    /**
     * Only shows the fragment's loading view. The received handle is not kept.
     */
    @Override
    public final void accept(b_2 disposable) {
        ((CommonLoadingView) presenter.fragment.findCachedView(ViewIdResources.loadingView)).setVisible(true);
    }
}

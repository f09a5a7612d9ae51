package com.iqiyi.snap.common.widget;

final class TouchObservable<T> implements d.a.r<TrsImageView.TouchEvent> {
    final TrsImageView view;

    TouchObservable(TrsImageView trsImageView) {
        this.view = trsImageView;
    }

    @Override
    public final void a(d.a.q<TrsImageView.TouchEvent> eventEmitter) {
        // Replaces any touch listener already set on the view.
        this.view.setOnTouchListener(new TouchEmitter(eventEmitter));
    }
}

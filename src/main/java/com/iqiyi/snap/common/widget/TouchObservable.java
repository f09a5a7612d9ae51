/*
 * Rx source whose subscription installs a TouchEmitter as the view's touch listener, so touches
 * flow to that subscriber.
 */
package com.iqiyi.snap.common.widget;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class TouchObservable<T> implements ObservableOnSubscribe<TrsImageView.TouchEvent> {
    final TrsImageView view;

    TouchObservable(TrsImageView trsImageView) {
        this.view = trsImageView;
    }

    @Override
    public final void subscribe(ObservableEmitter<TrsImageView.TouchEvent> eventEmitter) {
        // A new subscription replaces the view's previous touch listener, so only the latest
        // subscriber gets events.
        this.view.setOnTouchListener(new TouchEmitter(eventEmitter));
    }
}

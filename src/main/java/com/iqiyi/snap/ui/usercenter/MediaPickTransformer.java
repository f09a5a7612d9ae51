/*
 * Turns each upstream item into a launch of the system image picker, and forwards each picked
 * media path to whichever observer is subscribed to the returned source. Upstream is subscribed
 * inside apply itself, not when the returned source is subscribed. The only link between picker
 * results and that observer is the mutable emitter field.
 */
package com.iqiyi.snap.ui.usercenter;

import android.app.Activity;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.DeepLinkUrls;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

final class MediaPickTransformer implements ObservableTransformer<String, String> {
    final BaseUiFragment fragment;
    final boolean multiSelect;
    final String sourceType;
    final String wrap; final String complete;
    /**
     * Holds only the latest subscriber: a new subscription replaces the old one, and results that
     * arrive while the field is null are dropped.
     */
    private Observer<? super String> emitter;

    MediaPickTransformer(
            BaseUiFragment fragment,
            boolean multiSelect,
            String sourceType,
            String wrap, String complete
    ) {
        this.fragment = fragment;
        this.multiSelect = multiSelect;
        this.sourceType = sourceType;
        this.wrap = wrap;
        this.complete = complete;

        emitter = null;
    }

    @Override
    public ObservableSource<String> apply(Observable<String> upstream) {
        final BaseUiFragment fragment = this.fragment;
        final boolean multiSelect = this.multiSelect;
        final String sourceType = this.sourceType;
        final String wrap = this.wrap;
        final String complete = this.complete;
        upstream
                .subscribe((Consumer<String>) ignored -> {
                    // The picker opens with single or multiple selection according to multiSelect.
                    // The deep link also carries the source type, wrap and complete values, and
                    // only RESULT_OK results with a media_path extra go on.
                    fragment.startActivityForResultObservable(DeepLinkUrls.resolveIntent(fragment.getContext(), DeepLinkUrls.appendStatisticParent(DeepLinkUrls.selectSysImageUrl(true, multiSelect), sourceType, wrap, complete)))
                            .filter((Predicate<BaseFragment.ActivityResult>) activityResult -> activityResult != null && activityResult.resultCode == Activity.RESULT_OK)
                            .map(activityResult -> activityResult.resultData.getStringExtra("media_path"))
                            .subscribe(mediaPath -> {
                                if (emitter != null) {
                                    emitter.onNext(mediaPath);
                                }
                            }, Throwable::printStackTrace);

                    // Sets the enter and exit animations for the picker launch that was just
                    // started.
                    fragment.getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_no);
                });
        return observer -> {
            // Disposal clears the field only if it still points at this observer, so disposing an
            // older subscription cannot detach a newer one.
            observer.onSubscribe(Disposables.fromAction(() -> {
                if (this.emitter == observer) {
                    this.emitter = null;
                }
            }));
            this.emitter = observer;
        };
    }
}

/*
 * Transformer that turns each incoming image path into a crop request and emits the cropped
 * image's path. apply subscribes to the upstream at once and returns a source that only records
 * its latest subscriber. Each path opens the crop screen for a result, and the path extra of an OK
 * result goes to whichever subscriber is current. A result that arrives with no subscriber is
 * dropped.
 */
package com.iqiyi.snap.ui.usercenter;

import android.app.Activity;

import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.fragment.BaseUiFragment;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

final class SelectImageObservable implements ObservableTransformer<String, String> {
    /**
     * The one current downstream. A new subscription replaces it, and disposing clears it only if
     * it still holds that observer, so disposing an older subscription leaves a newer one
     * attached.
     */
    private Observer<? super String> emitter;
    final BaseUiFragment host;

    @Override
    public ObservableSource<String> apply(Observable<String> upstream) {
        BaseUiFragment baseUiFragment = this.host;
        upstream.subscribe((Consumer<String>) str -> {
            baseUiFragment.startActivityForUriResult(CropImageFragment.Companion.buildCropRoute(str, true)).filter((Predicate<BaseFragment.ActivityResult>) result -> {
                // Only RESULT_OK passes; the path is then read from the result intent under
                // the crop screen's result key.
                return result != null && result.resultCode == Activity.RESULT_OK;
            }).map(result -> result.resultData.getStringExtra(CropImageFragment.Companion.getKeyPathName())).subscribe(path -> {
                // Read once into a local, so a dispose between the null check and onNext cannot
                // clear it mid-call.
                Observer emitter = this.emitter;
                if (emitter != null) {
                    emitter.onNext(path);
                }
            }, e -> e.printStackTrace());
        });
        return observer -> {
            observer.onSubscribe(Disposables.fromAction(() -> {
                if (this.emitter == observer) {
                    this.emitter = null;
                }
            }));
            this.emitter = observer;
        };
    }

    SelectImageObservable(BaseUiFragment baseUiFragment) {
        this.host = baseUiFragment;
        this.emitter = null;
    }
}

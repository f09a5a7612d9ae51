/*
 * Builds the image share round trip. apply subscribes the upstream itself so that each emitted
 * path starts the publish screen, then returns the fragment's result stream narrowed by
 * ImageResultFilter and mapped by ImagePathMapper to the returned image path.
 */
package app.preview;

import android.support.v4.app.Fragment;

import com.iqiyi.snap.common.activityresult.ActivityResultHelper;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.ObservableTransformer;

final class ImageShareTransformer<Upstream, Downstream> implements ObservableTransformer<String, String> {
    final Fragment fragment;
    final String rpage;
    final String block;
    final String rseat;
    final int requestCode;

    ImageShareTransformer(Fragment fragment, String rpage, String block, String rseat, int requestCode) {
        this.fragment = fragment;
        this.rpage = rpage;
        this.block = block;
        this.rseat = rseat;
        this.requestCode = requestCode;
    }

    @Override
    public final Observable<String> apply(Observable<String> upstream) {
        Intrinsics.checkParameterIsNotNull(upstream, "upstream");
        // The subscription happens inside apply, when the transformer is composed, not when the
        // returned stream is subscribed.
        upstream.subscribe(new ImagePathConsumer(this));
        return ActivityResultHelper.observeResult(this.fragment)
                .filter(new ImageResultFilter(this))
                .map(ImagePathMapper.INSTANCE);
    }
}

/*
 * Builds the video share round trip. apply subscribes the upstream so each path opens the preview
 * through SharePathConsumer, then returns the fragment's results for its requestCode mapped by
 * ResultOkMapper to whether the screen ended with RESULT_OK.
 */
package app.preview;

import android.support.v4.app.Fragment;

import com.iqiyi.snap.common.activityresult.ActivityResultHelper;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.ObservableTransformer;

final class ShareTransformer<Upstream, Downstream> implements ObservableTransformer<String, Boolean> {
    final Fragment fragment;
    final String rpage;
    final String block;
    final String rseat;
    final int requestCode;

    ShareTransformer(Fragment fragment, String rpage, String block, String rseat, int requestCode) {
        this.fragment = fragment;
        this.rpage = rpage;
        this.block = block;
        this.rseat = rseat;
        this.requestCode = requestCode;
    }

    @Override
    public final Observable<Boolean> apply(Observable<String> upstream) {
        Intrinsics.checkParameterIsNotNull(upstream, "upstream");
        // The subscription happens inside apply, when the transformer is composed, not when the
        // returned stream is subscribed.
        upstream.subscribe(new SharePathConsumer(this));
        return ActivityResultHelper.observeResult(this.fragment)
                .filter(new RequestCodeFilter(this))
                .map(ResultOkMapper.INSTANCE);
    }
}

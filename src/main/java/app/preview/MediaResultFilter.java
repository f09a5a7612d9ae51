/*
 * Passes only results that carry the transformer's requestCode and RESULT_OK, so cancelled picks
 * and other requests' results never reach MediaPathMapper.
 */
package app.preview;

import android.app.Activity;
import com.iqiyi.snap.common.activityresult.ActivityResult;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

final class MediaResultFilter<T> implements Predicate<ActivityResult> {
    final MediaOpenTransformer transformer;

    MediaResultFilter(MediaOpenTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public final boolean test(ActivityResult it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.requestCode == this.transformer.requestCode && it.resultCode == Activity.RESULT_OK;
    }
}

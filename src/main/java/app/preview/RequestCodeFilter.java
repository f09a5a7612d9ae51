/*
 * Passes every result with the share transformer's requestCode, OK or not, so that ResultOkMapper
 * reports a cancel as false instead of dropping it.
 */
package app.preview;

import com.iqiyi.snap.common.activityresult.ActivityResult;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

final class RequestCodeFilter<T> implements Predicate<ActivityResult> {
    final ShareTransformer transformer;

    RequestCodeFilter(ShareTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public final boolean test(ActivityResult it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.requestCode == this.transformer.requestCode;
    }
}

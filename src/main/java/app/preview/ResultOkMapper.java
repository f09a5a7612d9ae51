/*
 * Maps an activity result to true for RESULT_OK and false otherwise; apply is the raw entry RxJava
 * calls, and it casts its argument to ActivityResult.
 */
package app.preview;

import android.app.Activity;
import com.iqiyi.snap.common.activityresult.ActivityResult;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class ResultOkMapper<T, R> implements Function<T, R> {
    public static final ResultOkMapper INSTANCE = new ResultOkMapper();

    public final boolean isOk(ActivityResult it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.resultCode == Activity.RESULT_OK;
    }

    @Override
    public Object apply(Object o) {
        return isOk((ActivityResult) o);
    }
}

/*
 * Maps an activity result to its media_path extra. The Object overload is the entry RxJava calls
 * and casts to ActivityResult, and Intrinsics rejects a null result.
 */
package app.preview;

import com.iqiyi.snap.common.activityresult.ActivityResult;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class MediaPathMapper<T, R> implements Function {
    public static final MediaPathMapper INSTANCE = new MediaPathMapper();

    public final String apply(ActivityResult it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.data.getStringExtra("media_path");
    }

    @Override
    public Object apply(Object o) {
        return apply((ActivityResult) o);
    }
}

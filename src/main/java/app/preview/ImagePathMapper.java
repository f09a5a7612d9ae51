/*
 * Maps an activity result to its image_path extra. The Object overload is the entry RxJava calls
 * and casts to ActivityResult, and Intrinsics rejects a null result.
 */
package app.preview;

import com.iqiyi.snap.common.activityresult.ActivityResult;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class ImagePathMapper<T, R> implements Function {
    public static final ImagePathMapper INSTANCE = new ImagePathMapper();

    public final String apply(ActivityResult it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.data.getStringExtra("image_path");
    }

    @Override
    public Object apply(Object o) {
        return apply((ActivityResult) o);
    }
}

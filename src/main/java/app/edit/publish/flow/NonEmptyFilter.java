/*
 * Maps a CharSequence to whether it holds at least one character, so "" maps to false and "a" to
 * true.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class NonEmptyFilter<T, R> implements Function<T, R> {
	public static final NonEmptyFilter INSTANCE = new NonEmptyFilter<>();

	public final boolean isNotEmpty(CharSequence it) {
        // A null value throws here instead of counting as empty.
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.length() > 0;
    }

	@Override
	public Object apply(Object t) {
		return isNotEmpty((CharSequence) t);
	}
}

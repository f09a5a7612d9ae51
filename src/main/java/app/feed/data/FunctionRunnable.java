/*
 * Adapts a Kotlin Function0 to Runnable. run invokes it and throws through Intrinsics if the
 * result is null, so a Unit-returning action passes.
 */
package app.feed.data;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/* compiled from: TemplateSliceHelper.kt */
final class FunctionRunnable implements Runnable {
    private final /* synthetic */ Function0 action;

    FunctionRunnable(Function0 function0) {
        this.action = function0;
    }

    @Override
    public final /* synthetic */ void run() {
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }
}

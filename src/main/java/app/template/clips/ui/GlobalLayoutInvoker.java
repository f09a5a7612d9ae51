/*
 * Adapts a Kotlin zero-argument function to a global layout listener: each layout pass invokes the
 * stored action and discards its result.
 */
package app.template.clips.ui;

import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

final class GlobalLayoutInvoker implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Function0 action;

    GlobalLayoutInvoker(Function0 action) {
        super();
        this.action = action;
    }

    @Override
    public final void onGlobalLayout() {
        action.invoke();
    }
}

/*
 * Static helpers that take the disposable first and pass it to LifecycleDisposer with the
 * arguments swapped, so the subscription is disposed when its owner, or the view's context, is
 * destroyed.
 */
package com.iqiyi.snap.utils;

import android.arch.lifecycle.LifecycleOwner;
import android.view.View;

import io.reactivex.disposables.Disposable;

public final class DisposeOnDestroyKt {
    public static final void disposeOnDestroy(Disposable disposable, LifecycleOwner lifecycleOwner) {
        LifecycleDisposer.disposeOnDestroy(lifecycleOwner, disposable);
    }

    public static final void disposeOnDestroy(Disposable disposable, View view) {
        LifecycleDisposer.disposeOnDestroy(view, disposable);
    }
}

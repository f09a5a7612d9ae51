package com.iqiyi.snap.utils;

import android.arch.lifecycle.LifecycleOwner;
import android.view.View;

import d.a.b.b_2;

/**
 * Same as LifecycleDisposer, with the disposable as the first argument.
 */
public final class DisposeOnDestroyKt {
    public static final void disposeOnDestroy(b_2 disposable, LifecycleOwner lifecycleOwner) {
        LifecycleDisposer.disposeOnDestroy(lifecycleOwner, disposable);
    }

    public static final void disposeOnDestroy(b_2 disposable, View view) {
        LifecycleDisposer.disposeOnDestroy(view, disposable);
    }
}

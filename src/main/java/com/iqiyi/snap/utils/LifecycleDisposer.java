/*
 * Ties an RxJava Disposable to an Android lifecycle. It registers an observer that disposes the
 * subscription at ON_DESTROY. The View overload works only when the view's context is itself a
 * LifecycleOwner.
 */
package com.iqiyi.snap.utils;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.view.View;

import io.reactivex.disposables.Disposable;

public final class LifecycleDisposer {
    /**
     * Disposes the subscription when the owner reaches ON_DESTROY, unless it is already disposed.
     */
    public static void disposeOnDestroy(LifecycleOwner owner, final Disposable disposable) {
        // The observer is registered right away and is not removed here; nothing happens until the
        // lifecycle emits ON_DESTROY.
        owner.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy() {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        });
    }

    public static void disposeOnDestroy(View view, Disposable disposable) {
        // The cast throws ClassCastException when the view's context is not a LifecycleOwner, for
        // example when it is a wrapped context.
        disposeOnDestroy((LifecycleOwner) view.getContext(), disposable);
    }
}

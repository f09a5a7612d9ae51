/*
 * Passes frames from the engine to a caller function held through a weak reference.
 */
package app.preview.callback;

import video.effect.model.FrameBitmap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import editor.listener.ItemListener;

import java.lang.ref.WeakReference;

final class WeakFrameListener
implements ItemListener {
    final WeakReference listenerRef;

    WeakFrameListener(WeakReference weakReference) {
        this.listenerRef = weakReference;
    }

    @Override
    public final void onItem(FrameBitmap frameBitmap) {
        WeakReference listenerRef = this.listenerRef;
        // If no reference was given, or its function has been collected, the frame is dropped with
        // no error.
        if (listenerRef != null) {
            Function1 listener = (Function1) listenerRef.get();
            if (listener != null) {
                // This throws if the engine delivers a null frame.
                Intrinsics.checkExpressionValueIsNotNull(frameBitmap, "it");
                listener.invoke(frameBitmap);
            }
        }
    }
}

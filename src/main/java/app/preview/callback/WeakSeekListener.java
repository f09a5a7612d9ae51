/*
 * Used by requestFrames to pass each frame of a batch to a caller function held weakly.
 */
package app.preview.callback;

import video.effect.model.FrameBitmap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import editor.listener.ItemListener;

import java.lang.ref.WeakReference;

final class WeakSeekListener
implements ItemListener {
    final WeakReference listenerRef;

    WeakSeekListener(WeakReference weakReference) {
        this.listenerRef = weakReference;
    }

    @Override
    public final void onItem(FrameBitmap frameBitmap) {
        WeakReference listenerRef = this.listenerRef;
        // A missing reference or a collected function makes every remaining frame be dropped
        // silently.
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

package app.preview.callback;

import video.effect.model.FrameBitmap;

import e.f.a.l;
import e.f.b.j_2;

import editor.listener.ItemListener;

import java.lang.ref.WeakReference;

/**
 * Used by requestFrames; keeps the listener weakly, so frames arriving after it is collected, or
 * with no reference, are discarded.
 */
final class WeakSeekListener
implements ItemListener {
    final WeakReference listenerRef;

    WeakSeekListener(WeakReference weakReference) {
        this.listenerRef = weakReference;
    }

    @Override
    public final void onItem(FrameBitmap frameBitmap) {
        WeakReference listenerRef = this.listenerRef;
        if (listenerRef != null) {
            l listener = (l) listenerRef.get();
            if (listener != null) {
                j_2.a(frameBitmap, "it");
                listener.a(frameBitmap);
            }
        }
    }
}

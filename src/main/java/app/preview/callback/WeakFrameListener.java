package app.preview.callback;

import video.effect.model.FrameBitmap;

import e.f.a.l;
import e.f.b.j_2;

import editor.listener.ItemListener;

import java.lang.ref.WeakReference;

/**
 * Holds the frame listener only weakly; once it is collected, or if no reference was given, frames
 * are dropped.
 */
final class WeakFrameListener
implements ItemListener {
    final WeakReference listenerRef;

    WeakFrameListener(WeakReference weakReference) {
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

/*
 * View helpers: one installs a SurfaceTextureListenerAdapter built from function values on a
 * TextureView, another adds an item decoration to a RecyclerView only while it has none.
 */
package com.iqiyi.snap.common.ext;

import android.graphics.SurfaceTexture;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ViewExtKt {
    /**
     * Bits 2, 4 and 8 of defaultMask set onAvailable, onSizeChanged and onUpdated to null
     * respectively. onDestroyed has no such bit and must always be supplied.
     */
    public static void setSurfaceTextureCallbacks(TextureView textureView, Function1 onDestroyed, Function3 onAvailable, Function3 onSizeChanged, Function1 onUpdated, int defaultMask, Object marker) {
        if ((defaultMask & 2) != 0) {
            onAvailable = null;
        }

        if ((defaultMask & 4) != 0) {
            onSizeChanged = null;
        }

        if ((defaultMask & 8) != 0) {
            onUpdated = null;
        }

        setSurfaceTextureCallbacks(textureView, onDestroyed, onAvailable, onSizeChanged, onUpdated);
    }

    /**
     * Checks the total decoration count, not this particular decor: if any decoration is already
     * present, decor is skipped, so repeated calls with new decor objects add only the first.
     */
    public static final void setItemDecorationOnce(RecyclerView recyclerView, RecyclerView.ItemDecoration decor) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "$this$setItemDecoration");
        Intrinsics.checkParameterIsNotNull(decor, "decor");
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.addItemDecoration(decor);
        }

    }

    public static final void setSurfaceTextureCallbacks(TextureView textureView,
            Function1<? super SurfaceTexture, Boolean> onDestroyed,
            Function3<? super SurfaceTexture, ? super Integer, ? super Integer, Unit> onAvailable,
            Function3<? super SurfaceTexture, ? super Integer, ? super Integer, Unit> onSizeChanged,
            Function1<? super SurfaceTexture, Unit> onUpdated) {
        Intrinsics.checkParameterIsNotNull(textureView, "$this$setSurfaceTextureListener");
        Intrinsics.checkParameterIsNotNull(onDestroyed, "onDestroyed");
        // Replaces any listener previously set on the view; the arguments are reordered to match
        // the adapter's constructor.
        textureView.setSurfaceTextureListener(new SurfaceTextureListenerAdapter(onSizeChanged, onUpdated, onDestroyed, onAvailable));
    }
}

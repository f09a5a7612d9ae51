/*
 * Receives a container view's offset changes and its layout bounds with the current offset.
 */
package org.velreren.basecore.widget.ptr.internal;

import android.view.View;

public interface ViewOffsetCallback<V extends View> {
    void onOffsetChanged(V container, int offset);

    void onLayoutChanged(V container, int left, int mCurrentOffset, int right);
}

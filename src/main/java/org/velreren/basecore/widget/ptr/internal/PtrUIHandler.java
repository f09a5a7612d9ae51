/*
 * Callbacks a pull-to-refresh layout sends to its UI parts, plus attachLayout, which hands over
 * the layout and its indicator.
 */
package org.velreren.basecore.widget.ptr.internal;

public interface PtrUIHandler {
    void onPrepare();

    void onBeginRefresh();

    void onPositionChange(boolean isInTouching, PtrAbstractLayout.PtrStatusIndicator status);

    void onComplete(String message, int href);

    void onReset();

    void onNoMoreData();

    void attachLayout(PtrAbstractLayout layout, PtrIndicator indicator);

}

/*
 * A RelativeLayout that is itself a PtrUIHandler, so a header or footer view can take pull
 * callbacks directly. Every callback does nothing by default except attachLayout, which stores the
 * layout and indicator, and onComplete, which passes its message to onMessage. The indicator is
 * public, unlike the protected layout.
 */
package org.velreren.basecore.widget.ptr.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class SimplePtrUICallbackView extends RelativeLayout implements PtrUIHandler {
    public PtrIndicator indicator;
    protected PtrAbstractLayout layout;

    public SimplePtrUICallbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimplePtrUICallbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPrepare() {
    }

    /**
     * Empty hook that receives onComplete's message and ignores href.
     */
    public void onMessage(String message) {

    }

    @Override
    public void onComplete(String message, int href) {
        onMessage(message);
    }
    @Override
    public void attachLayout(PtrAbstractLayout layout, PtrIndicator indicator) {
        this.layout = layout;
        this.indicator = indicator;
    }

    @Override
    public void onPositionChange(boolean mEnableNext, PtrAbstractLayout.PtrStatusIndicator status) {
    }

    @Override
    public void onNoMoreData() {

    }

    @Override
    public void onBeginRefresh() {

    }

    @Override
    public void onReset() {

    }

}

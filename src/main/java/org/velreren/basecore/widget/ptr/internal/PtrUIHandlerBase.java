/*
 * Gives PtrUIHandler empty defaults so subclasses override only what they need. attachLayout
 * stores the layout and indicator in protected fields, and onComplete passes its message to
 * onMessage and ignores href.
 */
package org.velreren.basecore.widget.ptr.internal;

public abstract class PtrUIHandlerBase implements PtrUIHandler {
    protected PtrAbstractLayout layout;
    protected PtrIndicator indicator;

    @Override
    public void onPrepare() {
    }

    /**
     * Empty hook that receives the message from onComplete.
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

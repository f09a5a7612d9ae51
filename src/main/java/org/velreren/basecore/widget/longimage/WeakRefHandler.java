/*
 * Handler base that keeps its target only through a weak reference and passes each message,
 * together with the target, to a subclass hook. Messages that arrive after the target has been
 * collected are dropped.
 */
package org.velreren.basecore.widget.longimage;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakRefHandler<T> extends Handler{

    private WeakReference<T> viewRef;

    public WeakRefHandler(T view) {
        super();
        this.viewRef = new WeakReference<>(view);
    }

    public abstract void dispatchMessage(T t, Message message);

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T view = viewRef.get();
        if (view != null) {
            dispatchMessage(view, msg);
        }
    }
}

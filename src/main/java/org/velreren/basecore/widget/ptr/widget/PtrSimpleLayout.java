/*
 * Sets up a pull-to-refresh view: initView asks the subclass for the content view and adds it,
 * then installs a HeaderView as the refresh view, a FooterView as the load view, a
 * PtrLayoutScrollListener through setScrollListener, and a PtrAutoScrollHandler as a callback.
 * Subclasses supply the content view and the queries the handlers use: emptiness, the bottom
 * check, scrolling by pixels, and padding.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.velreren.basecore.widget.ptr.footer.FooterView;
import org.velreren.basecore.widget.ptr.header.HeaderView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.PtrAdapter;
import org.velreren.basecore.widget.ptr.internal.ViewOffsetCallback;

/**
 * Pull-to-refresh layout with the default header and footer around a content view that the
 * subclass creates. The content's scroll events drive auto loading at its end.
 */
public abstract class PtrSimpleLayout<V extends View> extends PtrAbstractLayout<V> {

    public PtrSimpleLayout(Context context) {
        super(context);
    }

    public PtrSimpleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrSimpleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PtrSimpleLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // contentView is set before the scroll listener and handlers are installed, so they find
        // the content already in place.
        contentView = createView(context);
        addView(contentView);
        setRefreshView(new HeaderView(context));
        setLoadView(new FooterView(context));
        setScrollListener(new PtrLayoutScrollListener(this));
        addPtrCallback(new PtrAutoScrollHandler(this));
    }

    /**
     * Called once from initView; the result becomes contentView and is added as a child.
     */
    protected abstract V createView(Context context);

    // Declared again here so that the handlers of this package may call them.
    @Override
    protected abstract boolean isContentEmpty();

    @Override
    protected abstract boolean isAtBottom();

    @Override
    protected abstract void scrollContentBy(int y);

    /**
     * Receives the PtrLayoutScrollListener built in initView. PtrSimpleListView adapts it to the
     * list's scroll events: the scroll state goes to onOffsetChanged and the visible range to
     * onLayoutChanged.
     */
    public abstract void setScrollListener(ViewOffsetCallback<V> scrollListener);

    /**
     * In PtrSimpleListView, this is the content's adapter when that adapter is a PtrAdapter, and
     * null otherwise.
     */
    public abstract PtrAdapter getIAdapter();

    public abstract void setIAdapter(PtrAdapter adapter);

    protected abstract int getListPaddingBottom();

    protected abstract int getListPaddingLeft();

    protected abstract int getListPaddingRight();

    protected abstract int getListPaddingTop();
}

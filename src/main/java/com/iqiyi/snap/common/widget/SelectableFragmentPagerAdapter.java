/*
 * Extends FragmentPagerAdapter to tell pages when they gain or lose selection. The pager calls
 * setPrimaryItem repeatedly, but it only acts when the primary position changes to an added
 * Fragment. It then deselects the previous page, reports the old and new positions to the
 * listener, records the new page, and selects it if it implements Selectable.
 */
package com.iqiyi.snap.common.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class SelectableFragmentPagerAdapter extends FragmentPagerAdapter {
    public interface OnPageChangeListener {
        public void onPageChanged(int oldPosition, int newPosition);
    }

    public interface Selectable {
        public void onSelectedChanged(boolean selected);
    }

    private OnPageChangeListener pageChangeListener = null;
    /**
     * Starts at -1, so the first listener call reports -1 as the old position.
     */
    private int currentPosition = -1;
    /**
     * Weak, so the adapter does not keep an old fragment alive. If that fragment has been
     * collected, get() returns null and no deselect is sent.
     */
    private WeakReference<Object> currentItem = new WeakReference<>(null);

    public SelectableFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    protected void notifySelected(Object object, boolean isSelected) {
        if (object != null && object instanceof Selectable) {
            Selectable selectable = (Selectable) object;
            selectable.onSelectedChanged(isSelected);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // A fragment that is not yet added is skipped. Because currentPosition is left unchanged,
        // a later call with the same position still triggers the change.
        if (currentPosition != position
                && object != null && object instanceof Fragment
                && ((Fragment) object).isAdded()) {
            // The old page is deselected before the listener runs and before the new page is
            // selected, so no two pages are ever marked selected at once.
            notifySelected(currentItem.get(), false);
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(currentPosition, position);
            }
            currentPosition = position;
            currentItem = new WeakReference<>(object);
            notifySelected(object, true);
        }
    }
}

/*
 * Click handler for one tab. It switches the strip to this tab's position, marks switches made by
 * a click, and then forwards the click to any external listener.
 */
package org.velreren.basecore.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final int position;
    final PagerSlidingTabStrip tabStrip;

    TabClickListener(PagerSlidingTabStrip tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // While tab clicks are disabled, nothing happens, including the external listener.
        if (tabStrip.tabClickDisabled) return;

        if (tabStrip.getCurrentItem() != position) {
            // The flag is set only for a real change. Clicking the current tab still calls
            // setCurrentItem but leaves the flag as it was.
            tabStrip.tabSwitchedByClick = true;
        }
        tabStrip.setCurrentItem(position);

        // The external listener runs after the switch, so it sees the new current item.
        if (tabStrip.tabClickListener != null) {
            tabStrip.tabClickListener.onClick(v);
        }
    }
}

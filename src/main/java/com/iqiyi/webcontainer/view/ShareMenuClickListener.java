/*
 * Click handler for the popup's share entry: it sends the "titlebar" page event to the web view
 * container when one exists, then closes the popup either way.
 */
package com.iqiyi.webcontainer.view;

import android.view.View;

class ShareMenuClickListener implements View.OnClickListener {
    final WebContainerMenu menu;

    ShareMenuClickListener(final WebContainerMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(final View view) {
        if (this.menu.container2 != null && this.menu.container2.getWebViewContainer() != null) {
            this.menu.container2.getWebViewContainer().notifyPageEvent("titlebar");
        }
        this.menu.dismissPopup();
    }
}

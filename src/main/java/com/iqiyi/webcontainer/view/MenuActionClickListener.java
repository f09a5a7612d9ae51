/*
 * Click handler for one popup menu entry: it loads the stored URL in the menu's web view container
 * when both the container and its web view container exist, then closes the popup even if the load
 * was skipped.
 */
package com.iqiyi.webcontainer.view;

import android.view.View;

class MenuActionClickListener implements View.OnClickListener {
    final WebContainerMenu menu;
    final String url;

    MenuActionClickListener(final WebContainerMenu webContainerMenu, final String url) {
        this.menu = webContainerMenu;
        this.url = url;
    }

    @Override
    public void onClick(final View view) {
        if (this.menu.container2 != null && this.menu.container2.getWebViewContainer() != null) {
            this.menu.container2.getWebViewContainer().loadCustomUrl(this.url);
        }
        this.menu.dismissPopup();
    }
}

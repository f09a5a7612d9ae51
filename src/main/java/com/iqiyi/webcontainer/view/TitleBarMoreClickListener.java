/*
 * Click listener that sends the page event "titlebar" to the web view container of the menu's
 * recorded container. It does nothing while that container or its web view container is null.
 */
package com.iqiyi.webcontainer.view;

import android.view.View;

class TitleBarMoreClickListener implements View.OnClickListener {

    final WebContainerMenu owner ;

    TitleBarMoreClickListener(WebContainerMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (owner.container2 != null &&
            owner.container2.getWebViewContainer() != null) {
            owner.container2.getWebViewContainer().notifyPageEvent("titlebar");
        }
    }
}

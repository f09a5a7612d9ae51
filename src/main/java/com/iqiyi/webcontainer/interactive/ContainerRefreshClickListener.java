/*
 * Click listener that calls closeContainer on the owning container for every click and ignores the
 * clicked view.
 */
package com.iqiyi.webcontainer.interactive;

import android.view.View;

class ContainerRefreshClickListener implements View.OnClickListener {

    final QYWebContainer container;

    ContainerRefreshClickListener(QYWebContainer owner) {
        this.container = owner;
    }

    @Override
    public void onClick(View view) {
        this.container.closeContainer() ;
    }
}

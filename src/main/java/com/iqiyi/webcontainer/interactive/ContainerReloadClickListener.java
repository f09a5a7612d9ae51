/*
 * Click listener that forwards every click to the owning container's handleBackClick with false
 * and ignores the clicked view.
 */
package com.iqiyi.webcontainer.interactive;

import android.view.View;

class ContainerReloadClickListener implements View.OnClickListener {

    final QYWebContainer container;

    ContainerReloadClickListener(QYWebContainer owner) {
        this.container = owner;
    }

    @Override
    public void onClick(View view) {
        this.container.handleBackClick(false) ;
    }
}

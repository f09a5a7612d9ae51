/*
 * Forwards every click on the view it is attached to into the container's back handling, always
 * passing false.
 */
package com.iqiyi.webcontainer.interactive;

import android.view.View;

class ContainerClickListener implements View.OnClickListener {

    final QYWebContainer container;

    ContainerClickListener(QYWebContainer container){
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.handleBackClick(false);
    }
}

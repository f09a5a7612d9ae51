/*
 * Hides the shared static menu container and, when the activity is a QYWebContainer, calls
 * setFullscreen(false). Both steps are skipped while no menu container exists.
 */
package com.iqiyi.webcontainer.view;

import android.app.Activity;
import android.view.View;

import com.iqiyi.webcontainer.interactive.QYWebContainer;

class HideDownloadBarRunnable implements Runnable {

    final HideBarJsHandler owner;
    final Activity activity ;

    HideDownloadBarRunnable(HideBarJsHandler owner, Activity activity) {
        this.owner = owner;
        this.activity = activity ;
    }

    @Override
    public void run() {
        if (WebContainerMenu.menuContainer != null) {
            WebContainerMenu.menuContainer.setVisibility(View.GONE);

            if (activity instanceof QYWebContainer) {
                ((QYWebContainer)activity).setFullscreen(false) ;
            }
        }
    }
}

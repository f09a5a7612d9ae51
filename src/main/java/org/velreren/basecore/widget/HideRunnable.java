/*
 * Ends the subscribe animation: it hides the button's animation view and then calls
 * finishSubscribe, so that view is gone before the finishing step runs.
 */
package org.velreren.basecore.widget;

import android.view.View;

class HideRunnable implements Runnable {

    final SubscribeButton subscribeButton;

    HideRunnable(SubscribeButton subscribeButton){
        this.subscribeButton = subscribeButton;
    }

    @Override
    public void run() {
        subscribeButton.animView.setVisibility(View.GONE);
        subscribeButton.finishSubscribe();
    }
}

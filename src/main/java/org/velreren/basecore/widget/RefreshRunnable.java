/*
 * Runnable that asks the button to play its icon animation when it runs.
 */
package org.velreren.basecore.widget;

class RefreshRunnable implements Runnable {

    final SubscribeButton subscribeButton;

    RefreshRunnable(SubscribeButton subscribeButton) {
        this.subscribeButton = subscribeButton;
    }

    @Override
    public void run() {
        subscribeButton.playIcon();
    }
}

package org.velreren.basecore.widget;

/**
 * Ends the subscribe animation of a button whose icon is not a Lottie view.
 */
class FinishRunnable implements Runnable {

    final SubscribeButton subscribeButton;

    FinishRunnable(SubscribeButton subscribeButton) {
        this.subscribeButton = subscribeButton;
    }

    @Override
    public void run() {
        subscribeButton.finishSubscribe();
    }
}

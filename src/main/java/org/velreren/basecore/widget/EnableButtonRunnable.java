package org.velreren.basecore.widget;

/**
 * Runs once the text has faded out and shows the subscribed state.
 */
class EnableButtonRunnable implements Runnable {

    final FilmSubscribeButton button;

    EnableButtonRunnable(FilmSubscribeButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.showSubscribed();
    }
}

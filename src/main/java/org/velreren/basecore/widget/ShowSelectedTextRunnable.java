package org.velreren.basecore.widget;

import android.view.View;

/**
 * Hides the played Lottie icon and fades the selected text in.
 */
class ShowSelectedTextRunnable implements Runnable {

    final FilmSubscribeButton button;

    ShowSelectedTextRunnable(FilmSubscribeButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.subscribeIcon.setVisibility(View.GONE);
        button.subscribeText.setText(button.selectedText);
        button.animateTextIn();
    }
}

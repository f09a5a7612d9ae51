package org.velreren.basecore.widget;

import base.core.R;

/**
 * Switches the button to its selected look while the Lottie icon plays.
 */
class ShowSelectedStateRunnable implements Runnable {

    final FilmSubscribeButton button;

    ShowSelectedStateRunnable(FilmSubscribeButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.clickView.setEnabled(true);
        button.clickView.setSelected(true);
        button.setTextColor(0xFF23D41E);
        button.setBackgroud(R.drawable.bg_film_btn_green);
    }
}

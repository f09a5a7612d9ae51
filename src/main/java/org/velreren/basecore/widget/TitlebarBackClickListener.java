/*
 * Logo click listener installed by Titlebar.setHomeAsUp; each click asks the bar to finish its
 * host Activity.
 */
package org.velreren.basecore.widget;

import android.view.View;

class TitlebarBackClickListener implements View.OnClickListener {

    final Titlebar tb;
    TitlebarBackClickListener(Titlebar tb) {
        this.tb = tb;
    }

    @Override
    public void onClick(View v) {
        tb.finishHostActivity();
    }

}

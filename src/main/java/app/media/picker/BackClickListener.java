/*
 * Click handler that closes the host picker's activity; initTitleBar attaches it to the
 * single-select back button.
 */
package app.media.picker;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseSystemMediaFragment host;

    BackClickListener(BaseSystemMediaFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        this.host.finishActivity();
    }
}

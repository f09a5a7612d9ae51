package lite.verify;

import android.view.View;

/**
 * The back arrow of the SMS-code page: does what the back key does there.
 */
class BackClickListener implements View.OnClickListener {
    final HeartbeatState page;

    BackClickListener(HeartbeatState page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.onBackPressed();
    }
}

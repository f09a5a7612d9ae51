/*
 * Click handler that closes its popup only while it is showing, so a click after the popup is gone
 * does nothing.
 */
package app.web.container;

import android.view.View;
import android.widget.PopupWindow;

class DismissIfShowingListener implements View.OnClickListener {

    final WebAdDownloadHelper owner;
    final PopupWindow window;

    DismissIfShowingListener(WebAdDownloadHelper owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        if (window.isShowing()) {
            window.dismiss();
        }
    }
}

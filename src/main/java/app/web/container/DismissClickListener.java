/*
 * Click handler that closes the popup it was built with, whether or not it is showing.
 */
package app.web.container;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener {

    final WebAdDownloadHelper owner;
    final PopupWindow window;

    DismissClickListener(WebAdDownloadHelper owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}

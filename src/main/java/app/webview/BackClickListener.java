/*
 * Click handler that finishes the activity hosting the given web-view fragment, wired to its back
 * button.
 */
package app.webview;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final WebViewFragment fragment;

    BackClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishActivity();
    }
}

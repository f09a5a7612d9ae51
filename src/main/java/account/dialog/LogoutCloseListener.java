/*
 * Click listener that only dismisses its LogoutFragment, without calling the fragment's confirm
 * listener.
 */
package account.dialog;

import android.view.View;

/**
 * Simple OnClickListener that closes the logout fragment.
 */
class LogoutCloseListener implements View.OnClickListener {

    final LogoutFragment fragment;

    LogoutCloseListener(LogoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}

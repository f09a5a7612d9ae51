package account.dialog;

import android.view.View;

/**
 * OnClickListener that invokes the external confirm listener and closes the fragment.
 */
class LogoutConfirmListener implements View.OnClickListener {

    final LogoutFragment fragment;

    LogoutConfirmListener(LogoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The outer listener runs first and receives a null view. dismiss() is called even when no
        // listener is set.
        if (fragment.confirmListener != null) {
            fragment.confirmListener.onClick(null);
        }
        fragment.dismiss();
    }
}

/*
 * Runnable NightModeUtils.fadeIn posts; it animates the view's alpha to 1 over 300 ms.
 */
package app.ui.dialog;

import android.view.View;

final class FadeInTask implements Runnable {
    final View view;

    FadeInTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.animate().setDuration(300L).alpha(1.0F);
    }
}

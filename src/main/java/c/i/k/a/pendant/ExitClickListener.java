/*
 * Confirm action of the exit dialog: sets exitAllowed first so later back presses pass through,
 * then finishes the activity.
 */
package c.i.k.a.pendant;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final AvatarPendantFragment host;

    ExitClickListener(AvatarPendantFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.exitAllowed = true;
        host.activity.finish();
    }
}

/*
 * Top back button handler: finishes the host activity at once, without the exit confirmation that
 * onKeyDown shows.
 */
package c.i.k.a.pendant;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final AvatarPendantFragment host;

    BackClickListener(AvatarPendantFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.activity.finish();
    }
}

/*
 * Negative action of the exit dialog: it does nothing, so the user stays on the pendant screen.
 */
package c.i.k.a.pendant;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final AvatarPendantFragment host;

    EmptyClickListener(AvatarPendantFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
    }
}

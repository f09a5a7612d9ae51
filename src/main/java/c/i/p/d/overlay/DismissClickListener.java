/*
 * Root-view click listener that dismisses the camera menu with animation and no follow-up action.
 */
package c.i.p.d.overlay;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final CameraMenuView owner;

    DismissClickListener(CameraMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissWithAnimation();
    }

}

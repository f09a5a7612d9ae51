/*
 * Listener for the menu fade-in that marks the owning CameraMenuView as Shown when the animation
 * ends, which is the state dismissAnimated requires.
 */
package c.i.p.d.overlay;

import android.animation.Animator;

import c.i.p.d.view.BaseView;

class ShownAnimatorListener implements Animator.AnimatorListener {

    final CameraMenuView owner;

    ShownAnimatorListener(CameraMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Until this runs the status stays Showing, so taps during the 500 ms fade-in are ignored.
        owner.status = BaseView.ViewStatus.Shown;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

/*
 * Listener for the menu fade-out: when the animation ends it dismisses the owning CameraMenuView
 * and then runs the optional follow-up action.
 */
package c.i.p.d.overlay;

import android.animation.Animator;

class DismissAnimatorListener implements Animator.AnimatorListener {
    final CameraMenuView owner;
    final Runnable endCallback;

    DismissAnimatorListener(CameraMenuView owner, Runnable endCallback) {
        this.owner = owner;
        this.endCallback = endCallback;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Dismissing first means a follow-up such as opening a page starts with the overlay
        // removed; a null callback, as from a backdrop tap, only dismisses.
        owner.dismiss();

        if (endCallback != null) {
            endCallback.run();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

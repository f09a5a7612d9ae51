package app.account.security;

import android.animation.Animator;

/**
 * 自动拖拽动画
 */
class SheetAnimatorListener implements Animator.AnimatorListener {
    final AddTrustDeviceDialog owner;

    final boolean dismissOnEnd;

    SheetAnimatorListener(AddTrustDeviceDialog myWrapper, boolean dismissOnEnd) {
        owner = myWrapper;
        this.dismissOnEnd = dismissOnEnd;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Calls owner.dismiss() only for an animator built with dismissOnEnd true, which settleSheet passes
     * when the drag passed the close threshold.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (dismissOnEnd) {
            owner.dismiss();
        }
    }

    /**
     * Does nothing, so a cancelled animation never reaches dismiss().
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

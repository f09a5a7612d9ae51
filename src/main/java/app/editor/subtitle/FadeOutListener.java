/*
 * Animator callback paired with FadeInRunnable that sets the tips layout to GONE once the fade
 * finishes, so the transparent view no longer takes layout space.
 */
package app.editor.subtitle;

import android.animation.Animator;
import android.view.View;

class FadeOutListener implements Animator.AnimatorListener {
    final FadeInRunnable fadeInTask;

    FadeOutListener(FadeInRunnable fadeInTask) {
        this.fadeInTask = fadeInTask;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Reaches the fragment through the runnable that started the fade; a cancelled animation
        // does not hide the layout.
        fadeInTask.fragment.tipsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

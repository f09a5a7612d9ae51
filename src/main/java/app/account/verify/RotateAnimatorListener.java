/*
 * Copies each animated value onto the rotation of the page's outer inspecting icon.
 */
package app.account.verify;

import android.animation.ValueAnimator;

@SuppressWarnings({"ProtectedMemberInFinalClass", "unused", "NullableProblems"})
class RotateAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final PhoneSafetyInspectionUI page;

    RotateAnimatorListener(PhoneSafetyInspectionUI ui) {
        this.page = ui;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs the animator to produce Float values, as a float ValueAnimator does; any
        // other type throws ClassCastException.
        float value = (Float) valueAnimator.getAnimatedValue();
        page.inspectingOuterIcon.setRotation(value);
    }
}

/*
 * Animator listener that dismisses the SubtitleStyleView once the animation ends, then runs the
 * optional runnable. Its other callbacks are empty.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.animation.Animator;

class HideThenRunListener implements Animator.AnimatorListener {
	HideThenRunListener(SubtitleStyleView popup, Runnable onEnd) {
		this.popup = popup;
		this.onEnd = onEnd;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		popup.dismiss();
		// A null runnable is allowed and skipped.
		if (onEnd != null) {
			onEnd.run();
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}
	
	final SubtitleStyleView popup;
	final Runnable onEnd;
}

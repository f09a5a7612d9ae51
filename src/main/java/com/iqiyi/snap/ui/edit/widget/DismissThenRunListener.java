/*
 * Animator listener that dismisses the SubtitleInputView when the animation ends, then runs the
 * optional follow-up runnable. It takes no action on start, repeat or cancel.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.animation.Animator;

class DismissThenRunListener implements Animator.AnimatorListener {
	DismissThenRunListener(SubtitleInputView subtitleInput, Runnable onEnd) {
		this.subtitleInput = subtitleInput;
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
		subtitleInput.dismiss();
		// The callback may be null, in which case only the dismissal happens.
		if (onEnd != null) {
			onEnd.run();
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	final SubtitleInputView subtitleInput;
	final Runnable onEnd;
}

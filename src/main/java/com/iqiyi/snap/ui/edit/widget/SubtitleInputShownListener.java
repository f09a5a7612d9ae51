/*
 * Animator listener that marks the SubtitleInputView as Shown when the fade-in started by
 * showWithAnimation ends.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.animation.Animator;

import c.i.p.d.view.BaseView;

class SubtitleInputShownListener implements Animator.AnimatorListener {
	SubtitleInputShownListener(SubtitleInputView subtitleInput) {
		this.subtitleInput = subtitleInput;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.subtitleInput.status = BaseView.ViewStatus.Shown;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	final SubtitleInputView subtitleInput;
}

/*
 * Animator listener that sets a SubtitleStyleView's status to Shown when the animation ends. Its
 * other callbacks are empty.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.animation.Animator;

import c.i.p.d.view.BaseView;

class ShownStateListener implements Animator.AnimatorListener {
	ShownStateListener(SubtitleStyleView popup) {
		this.popup = popup;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		popup.status = BaseView.ViewStatus.Shown;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}
	
	final SubtitleStyleView popup;
}

/*
 * Ends the subscribe button's grow animation by re-enabling it, setting its width back to the
 * recorded value and notifying its listener.
 */
package org.velreren.basecore.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class WidthRestoreListener extends AnimatorListenerAdapter {
	final SubscribeButton subscribeButton;

	WidthRestoreListener(SubscribeButton button) {
		subscribeButton = button;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		subscribeButton.buttonView.setEnabled(true);
		// The recorded width replaces the last animated value, and requestLayout applies it.
		subscribeButton.buttonView.getLayoutParams().width = subscribeButton.buttonWidth;
		subscribeButton.buttonView.requestLayout();
		if(subscribeButton.animationListener != null) {
			subscribeButton.animationListener.onAnimationEnd(animator);
		}
	}
}

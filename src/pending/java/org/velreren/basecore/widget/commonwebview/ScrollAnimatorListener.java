package org.velreren.basecore.widget.commonwebview;

import android.animation.ValueAnimator;

/**
 * Moves the web view vertically by each animated value.
 */
class ScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	final ScrollWebView webView;

	ScrollAnimatorListener(ScrollWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Integer values, or this cast throws.
		int value = (int) animation.getAnimatedValue();
		webView.setTranslationY(value);
	}
}

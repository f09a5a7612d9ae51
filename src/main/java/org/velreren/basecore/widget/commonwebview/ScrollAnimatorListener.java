/*
 * Moves a scroll web view vertically by applying each animator frame value as its translationY, so
 * animating an int range slides the view.
 */
package org.velreren.basecore.widget.commonwebview;

import android.animation.ValueAnimator;

import com.iqiyi.webcontainer.webview.MyScrollWebView;

class ScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	final MyScrollWebView webView;

	ScrollAnimatorListener(MyScrollWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast requires an Integer value, so the animator must be built with int values such
		// as ofInt.
		int value = (int) animation.getAnimatedValue();
		webView.setTranslationY(value);
	}
}

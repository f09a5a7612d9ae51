/*
 * Resumes the owning EmptyPage's Lottie animation whenever the container asks for a refresh, and
 * does nothing once the page has dropped its animation view.
 */
package app.webview.delegate;

import app.web.container.WebViewHolder;

/**
 * 默认空页面动画回调
 */
class EmptyAnimationCallback implements WebViewHolder.ViewRefresher {
    final EmptyPage owner;

    EmptyAnimationCallback(EmptyPage owner) {
        this.owner = owner;
    }

    @Override
    public void refresh() {
        if (owner.animationView != null) owner.animationView.resumeAnimation();
    }
}

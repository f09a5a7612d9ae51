/*
 * Base for panels that slide up into view and slide back down before they are dismissed. The enter
 * animation moves contentView from one full own-height below its place up to its place. The
 * dismiss animation moves it the other way and carries a DismissAnimationListener, which calls
 * dismiss when the slide ends. dismissWithAnimation sets status to DISMISSING before it starts the
 * slide, so repeated calls during that slide do nothing. A subclass must assign contentView before
 * either animated method runs, since both start animations on it.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import c.i.p.d.view.BaseView;

import com.iqiyi.snap.common.fragment.BaseUiFragment;

public class AnimatedOverlayView extends BaseView {
    protected RelativeLayout contentView;

    public AnimatedOverlayView(BaseUiFragment fragment, ViewGroup rootView) {
        super(fragment, rootView);
    }

    @Override
    public void initView(Context context, View rootView) {

    }

    @Override
    protected int attachLayoutId() {
        throw new AbstractMethodError();
    }

    public TranslateAnimation createDismissAnimation() {
        // Y goes from 0 to 1 of the view's own height while X stays at 0, so the view slides down
        // by exactly its height over 200 ms.
        final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                                                                    Animation.RELATIVE_TO_SELF, 0,
                                                                    Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(200);
        animation.setAnimationListener(new DismissAnimationListener(this));
        return animation;
    }

    public TranslateAnimation createEnterAnimation() {
        // The mirror of the dismiss slide: it starts one own-height lower and ends in place.
        final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                                                                   Animation.RELATIVE_TO_SELF, 1,
                                                                   Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        return animation;
    }

    @Override
    protected String tag() {
        return null;
    }

    @Override
    public void dismissWithAnimation() {
        if (!isShowing()) {
            return;
        }
        // Without this guard a second call would start another slide and a second dismiss from the
        // listener.
        if (status == ViewStatus.DISMISSING ||
            status == ViewStatus.DISMISSED) {
            return;
        }
        status = ViewStatus.DISMISSING;
        contentView.startAnimation(createDismissAnimation());
    }

    @Override
    public synchronized void showWithAnimation() {
        // The base class shows the view first; status is then set to Showing so a later
        // dismissWithAnimation passes its status checks.
        super.showWithAnimation();
        status = ViewStatus.Showing;
        contentView.startAnimation(createEnterAnimation());
        contentView.setOnClickListener(null);
    }
}

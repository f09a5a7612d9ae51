/*
 * Base for camera popup panels that fade their root view in on show and out on dismiss. The show
 * path makes the view visible before fading from 0 to 1. The fade-out passes a
 * BaseViewAnimatorListener holding this view, and both handleAnimation methods end in dismiss.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.ViewGroup;

import c.i.p.d.view.BaseView;

import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.AnimationUtil;

public abstract class BaseCameraPopupView extends BaseView {

    public BaseCameraPopupView(BaseUiFragment fragment, ViewGroup container) {
        super(fragment, container);
    }

    @Override
    public void dismissWithAnimation() {
        AnimationUtil.fadeView(getView(), 1.0F, 0.0F, 200, new BaseViewAnimatorListener(this));
    }

    @Override
    public void showWithAnimation() {
        // The base show must run first so the view is present before the fade starts from opacity
        // 0.
        super.show();
        AnimationUtil.fadeView(getView(), 0.0F, 1.0F, 500);
    }

    /**
     * 淡出被取消或结束后移除视图
     */
    void handleAnimationCancel() {
        dismiss();
    }

    void handleAnimationEnd() {
        dismiss();
    }
}

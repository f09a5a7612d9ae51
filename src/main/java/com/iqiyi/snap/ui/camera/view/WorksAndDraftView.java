/*
 * Hosts a child fragment inside rl_container, created from the works-and-drafts deep link through
 * the application's component factory. The container slides vertically over 300 ms: on show it
 * rises from one container height below into place, and on dismiss it slides down by its own
 * height. The view is dismissed only when the slide-out ends, through WorksViewAnimationListener.
 */
package com.iqiyi.snap.ui.camera.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import c.i.p.d.view.BaseView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.DeepLinkUrls;

public class WorksAndDraftView extends BaseView {
    private RelativeLayout container;

    public WorksAndDraftView(BaseUiFragment fragment, ViewGroup container) {
        super(fragment, container);
    }

    /**
     * Y moves from 0 to 1.0 of the container's own height; a 900 px tall container ends 900 px
     * lower. The listener dismisses the view at the end.
     */
    private TranslateAnimation createDismissAnimation() {
        final TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F);
        translate.setAnimationListener(new WorksViewAnimationListener(WorksAndDraftView.this));
        translate.setDuration(300);
        return translate;
    }

    /**
     * No listener is needed, because the view is already shown before this slide starts.
     */
    private TranslateAnimation createShowAnimation() {
        final TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        translate.setDuration(300);
        return translate;
    }

    @Override
    public int attachLayoutId() {
        return R.layout.view_container;
    }


    @Override
    public void dismissWithAnimation() {
        container.startAnimation(createDismissAnimation());
    }

    @Override
    public void initView(Context context, View contentView) {
        container = contentView.findViewById(R.id.rl_container);

        // The child goes into the host fragment's child manager under rl_container. commit is
        // asynchronous, so the child's views appear on a later frame.
        android.support.v4.app.FragmentTransaction fragmentTransaction = getFragment().getChildFragmentManager().beginTransaction();
        Uri uri = SnapApplication.getInstance().getComponentFactory().parseUri(DeepLinkUrls.worksAndDraftUrl());
        BaseUiFragment fragment = (BaseUiFragment) SnapApplication.getInstance().getComponentFactory().createFragment(uri);
        fragment.setParentFragment(getFragment());
        fragmentTransaction.add(R.id.rl_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void showWithAnimation() {
        super.showWithAnimation();
        container.startAnimation(createShowAnimation());
    }

    @Override
    protected String tag() {
        return "WorksAndDraftView";
    }
}

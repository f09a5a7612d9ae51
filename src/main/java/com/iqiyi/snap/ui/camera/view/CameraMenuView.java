/*
 * Base for camera menu panels built on RecyclerPageView. initView pins the body to the parent's
 * bottom at full width with the menu background, and addHeader inflates a titled header row. The
 * show and dismiss overrides add a 200 ms vertical slide of the body on top of the superclass
 * animation. Subclasses supply the tag, the layout type and the rows.
 */
package com.iqiyi.snap.ui.camera.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.view.RecyclerPageView;

public class CameraMenuView extends RecyclerPageView {
    public CameraMenuView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected String tag() {
        // Subclasses return their own tag; calling this on CameraMenuView itself throws
        // AbstractMethodError.
        throw new AbstractMethodError();
    }

    @Override
    public void initView(Context context, View root) {
        super.initView(context, root);
        setBodyBackgroundColor(getContext().getResources().getColor(R.color.cameraMenuBg));
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        getBodyLayout().setLayoutParams(params);
        getBodyLayout().setOnClickListener(null);
    }

    protected void addHeader(String title) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the header's root size attributes from the XML are not
        // applied at this point.
        View headerView = inflater.inflate(R.layout.item_camera_menu_header, null, false);
        TextView tv = (TextView) headerView.findViewById(R.id.textView);
        tv.setText(title);

        addHeaderView(headerView);
    }

    @Override
    public void showWithAnimation() {
        super.showWithAnimation();
        getBodyLayout().startAnimation(createShowAnimation());
    }

    @Override
    public void dismissWithAnimation() {
        super.dismissWithAnimation();

        getBodyLayout().startAnimation(createDismissAnimation());
    }

    private TranslateAnimation createShowAnimation() {
        // Y moves from 1.0 to 0 of the body's own height, so the panel starts fully below its
        // resting place and slides up into it; X stays at 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(200);
        return translateAnimation;
    }

    private TranslateAnimation createDismissAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1.0f);
        // The listener calls dismiss() when the slide ends, so the panel is removed only after it
        // has moved fully out of view.
        translateAnimation.setAnimationListener(new DismissAnimationListener(this));
        translateAnimation.setDuration(200);
        return translateAnimation;
    }
}

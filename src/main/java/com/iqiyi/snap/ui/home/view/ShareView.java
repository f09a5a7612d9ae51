/*
 * Base share panel inflated from layout_share: a horizontal list of dataList items inside
 * menuLayout, over a backdrop that dismisses the panel when tapped. Subclasses must override tag()
 * and setupContent(), because both throw here. initView calls setupContent last, after the adapter
 * is attached. Showing slides menuLayout up from one own height below. Dismissing slides it back
 * down over 300 ms, and ShareAnimationListener calls the base dismiss when that animation ends.
 */
package com.iqiyi.snap.ui.home.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.i.p.d.view.BaseView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRecyclerView;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvAdapter;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.utils.AnimationUtil;

import java.util.ArrayList;

public class ShareView extends BaseView {
    protected BaseRecyclerView recyclerView;

    protected BaseRvAdapter adapter;

    protected TextView inviteText;

    protected RelativeLayout menuLayout;

    protected ArrayList<BaseRvItemInfo> dataList;

    public ShareView(BaseUiFragment fragment, ViewGroup rootView) {
        super(fragment, rootView);
    }

    public ShareView(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    protected String tag() {
        throw new AbstractMethodError();
    }

    @Override
    public int attachLayoutId() {
        return R.layout.layout_share;
    }

    /**
     * Subclasses may override this; the default lays the items out in one horizontal row.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return linearLayoutManager;
    }

    @Override
    public void initView(Context context, View root) {
        recyclerView = (BaseRecyclerView) root.findViewById(R.id.recyclerView);

        inviteText = (TextView) root.findViewById(R.id.tv_invite);

        menuLayout = (RelativeLayout) root.findViewById(R.id.rl_menu);

        recyclerView.setLayoutManager(createLayoutManager());

        // Keeps any list already assigned and creates an empty one only when the field is null.
        // The adapter is built from the fragment when there is one, else from the context.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (getFragment() != null) {
            adapter = new BaseRvAdapter(getFragment(), dataList);
        } else {
            adapter = new BaseRvAdapter(context, dataList);
        }
        recyclerView.setAdapter(adapter);

        getView().setOnClickListener(new ShareDismissClickListener(this));
        // A null listener still marks menuLayout clickable, so taps on the menu are consumed there
        // instead of reaching the root's dismiss listener.
        menuLayout.setOnClickListener(null);
        inviteText.setVisibility(View.GONE);

        setupContent();
    }

    public TranslateAnimation createDismissAnimation() {
        // Y moves from 0 to 1 of the menu's own height, so a 200 px menu ends 200 px lower, fully
        // below its resting place; X stays fixed.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0f
                , Animation.RELATIVE_TO_SELF, 1);
        translateAnimation.setAnimationListener(new ShareAnimationListener(this));
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    @Override
    public void dismissWithAnimation() {
        // Does nothing when isShowing() is false. Otherwise it runs the base animated dismiss,
        // AnimationUtil.slideView on the root from 1 to 0, and the menu slide-out whose end
        // triggers the final dismiss.
        if (isShowing()) {
            super.dismissWithAnimation();

            AnimationUtil.slideView(getView(), 1.0F, 0.0F);
            menuLayout.startAnimation(createDismissAnimation());
        }
    }

    protected void dismissFromClick() {
        dismissWithAnimation();
    }

    public TranslateAnimation createShowAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 1f
                , Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    @Override
    public void showWithAnimation() {
        super.showWithAnimation();

        AnimationUtil.slideView(getView(), 0.0F, 1.0F);
        menuLayout.startAnimation(createShowAnimation());
    }

    @Override
    public void updateView() {
        // The adapter exists only after initView, so calls made before that are skipped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void setupContent() {
        throw new NullPointerException();
    }

    // Calls the base class dismiss, bypassing any override in subclasses
    void callSuperDismiss() {
        super.dismiss();
    }
}

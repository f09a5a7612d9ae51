/*
 * Title bar view inflated from layout_titlebar. initView binds the left, right and title views,
 * wires the left button to finish the activity, and makes the root layout absorb clicks. The
 * setters act on those bound views, so initView must run before any of them. show() sizes the
 * title to the width the visible right buttons leave over, then calls the base show.
 */
package com.iqiyi.snap.ui.home.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.i.p.d.view.BaseView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.AnimationUtil;
import com.iqiyi.snap.utils.DisplayUtils;
import com.iqiyi.snap.utils.StringUtil;

public class TitleBarView extends BaseView {
    private RelativeLayout rootLayout;
    private TextView leftBtn;
    private TextView rightBtn;
    private TextView rightBtn02;
    private TextView rightBtn03;
    private TextView rightBtnFlag;
    private ImageView rightToTitleIcon;
    private TextView titleText;

    public TitleBarView(BaseUiFragment fragment, ViewGroup rootView) {
        super(fragment, rootView);
    }

    @Override
    protected String tag() {
        return "TitleBarView";
    }

    public TextView getTitleView() {
        return titleText;
    }

    public void setBackgroundColor(int color) {
        rootLayout.setBackgroundColor(color);
    }

    public void setTitle(String title) {
        logDebug("setTitle:title = " + title);
        // Slides the title in only when the current text fails StringUtil.isValid; replacing a
        // valid title just swaps the text.
        boolean hasTitle = StringUtil.isValid(titleText.getText().toString());
        if (!hasTitle) {
            AnimationUtil.slideView(titleText, 0.0F, 1.0F);
        }
        titleText.setText(title);
    }

    public void setLeftBtn(int resId) {
        logDebug("setLeftBtn()");
        // Clears the text so that only the background image shows on the left button.
        leftBtn.setBackgroundResource(resId);
        leftBtn.setText("");
    }

    public void setRightBtnVisibility(int visibility) {
        rightBtn.setVisibility(visibility);
    }

    @Override
    public int attachLayoutId() {
        return R.layout.layout_titlebar;
    }

    @Override
    public void initView(Context context, View root) {
        rootLayout = (RelativeLayout) root.findViewById(R.id.rl_titleBar);
        leftBtn = (TextView) root.findViewById(R.id.tv_leftBtn);
        rightBtn = (TextView) root.findViewById(R.id.tv_rightBtn);
        rightBtn02 = (TextView) root.findViewById(R.id.tv_rightBtn02);
        rightBtn03 = (TextView) root.findViewById(R.id.tv_rightBtn03);
        rightBtnFlag = (TextView) root.findViewById(R.id.tv_rightBtnFlag);
        titleText = (TextView) root.findViewById(R.id.tv_title);
        rightToTitleIcon = (ImageView) root.findViewById(R.id.iv_rightTotitle);

        leftBtn.setOnClickListener(new TitleBarBackClickListener(this));

        // 拦截点击事件，防止穿透到下层视图
        rootLayout.setOnClickListener(null);
    }

    @Override
    public void show() {
        // rightBtn is always counted and the other two only when VISIBLE, and each counted button
        // takes 88 dp off the title. Example: on a 1080 px screen at 3 px per dp with both extras
        // visible, 3 × 88 = 264 dp = 792 px, so the title gets 288 px.
        int rightBtnCount = 1;
        if (rightBtn02.getVisibility() == View.VISIBLE) {
            rightBtnCount++;
        }
        if (rightBtn03.getVisibility() == View.VISIBLE) {
            rightBtnCount++;
        }
        int titleWidth = DisplayUtils.getScreenWidth(getContext()) - (DisplayUtils.dpToPx(getContext(), rightBtnCount * 44 * 2));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        layoutParams.width = titleWidth;
        titleText.setLayoutParams(layoutParams);

        // The layout params are set before the base show, so the title's width is in place when
        // the bar appears.
        super.show();
    }
}

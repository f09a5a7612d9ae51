/*
 * Bottom menu built on BaseView with up to four text buttons and a cancel row over a background
 * view. Callers queue entries with addItem, then populateButtons copies the first four into fixed
 * slots and hides the rest. showWithAnimation sets status Showing, fades the background in and
 * slides the panel up; the fade listener sets Shown, and only then do taps on the body or cancel
 * row start dismissWithAnimation. Dismissal fades out and slides down at the same time: the end of
 * the slide calls dismissInternal, the end of the fade runs the optional afterDismiss runnable.
 */
package com.iqiyi.snap.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.i.p.d.view.BaseView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.AnimationUtil;

import java.util.ArrayList;

public class MenuView extends BaseView {
    /**
     * Layout
     */
    private RelativeLayout bodyLayout;
    /**
     * Panel holding the buttons and cancel row; it is the view the enter and exit slides move.
     */
    private LinearLayout menuPanel;
    /**
     * Row containers for the four slots; updateButtonVisibility toggles these, while the TextViews
     * below receive text and listener.
     */
    private LinearLayout firstButtonLayout;
    private LinearLayout secondButtonLayout;
    private LinearLayout thirdButtonLayout;
    private LinearLayout fourthButtonLayout;
    private LinearLayout cancelLayout;
    /**
     * View behind the panel that fades in on show and out on dismiss.
     */
    private View backgroundView;
    /**
     * Button
     */
    private TextView firstButton;
    private TextView secondButton;
    private TextView thirdButton;
    private TextView fourthButton;
    /**
     * Menu item
     */
    private ArrayList<MenuItem> items;

    /**
     * Duration in milliseconds shared by the fade and the slide so both run in step, 300 ms in
     * each direction.
     */
    private final int animationDuration = 300;

    public MenuView(BaseUiFragment parent, ViewGroup contentView) {
        super(parent, contentView);
        // The list starts empty and is never reassigned, so addItem works before initView has
        // bound the layout.
        items = new ArrayList<MenuItem>();
    }

    public MenuView(Context context, ViewGroup contentView) {
        super(context, contentView);
        items = new ArrayList<MenuItem>();
    }

    @Override
    protected String tag() {
        return "UiMenuView";
    }

    @Override
    public int attachLayoutId() {
        return R.layout.layout__menu;
    }

    @Override
    public void initView(Context context, View contentView) {
        bodyLayout = contentView.findViewById(R.id.rl_body);
        menuPanel = contentView.findViewById(R.id.ll_menu);
        firstButtonLayout = contentView.findViewById(R.id.ll_btn_01);
        secondButtonLayout = contentView.findViewById(R.id.ll_btn_02);
        thirdButtonLayout = contentView.findViewById(R.id.ll_btn_03);
        fourthButtonLayout = contentView.findViewById(R.id.ll_btn_04);
        firstButton = contentView.findViewById(R.id.tv_01);
        secondButton = contentView.findViewById(R.id.tv_02);
        thirdButton = contentView.findViewById(R.id.tv_03);
        fourthButton = contentView.findViewById(R.id.tv_04);
        cancelLayout = contentView.findViewById(R.id.ll_cancel);
        backgroundView = contentView.findViewById(R.id.view_bg);

        bodyLayout.setOnClickListener(new MenuBodyClickListener(this));
        cancelLayout.setOnClickListener(new MenuCancelClickListener(this));
    }

    @Override
    public void showWithAnimation() {
        super.showWithAnimation();
        // Status is set after the base call and stays Showing until the fade listener sets Shown
        // at the end of the 300 ms fade.
        status = ViewStatus.Showing;

        AnimationUtil.fadeView(backgroundView, 0, 1, animationDuration, new MenuShowAnimatorListener(this));
        // The slide starts together with the fade and uses the same duration.
        menuPanel.startAnimation(createEnterAnimation());
    }

    public TranslateAnimation createEnterAnimation() {
        // Moves the panel from one full panel height below its rest position back to it, X
        // unchanged; for a 600 px tall panel the Y offset goes from 600 to 0 over 300 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(animationDuration);
        return mHiddenAction;
    }

    public TranslateAnimation createExitAnimation() {
        // Reverse of the enter slide, from 0 to one panel height down; its listener calls
        // dismissInternal when it ends, so the view is dismissed only after the panel has slid
        // away.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setAnimationListener(new MenuExitAnimationListener(this));
        mHiddenAction.setDuration(animationDuration);
        return mHiddenAction;
    }

    public void dismissWithAnimation(Runnable afterDismiss) {
        // afterDismiss may be null; it is tied to the background fade, separately from the panel
        // slide whose end triggers the actual dismiss.
        super.dismissWithAnimation();

        AnimationUtil.fadeView(backgroundView, 1, 0, animationDuration, new MenuDismissAnimatorListener(this, afterDismiss));
        menuPanel.startAnimation(createExitAnimation());
    }

    @Override
    public void dismissWithAnimation() {
        // Same animated dismiss with no follow-up action.
        dismissWithAnimation(null);
    }

    /**
     * Called by MenuExitAnimationListener once the exit slide ends; final so subclasses cannot
     * change this step.
     */
    final void dismissInternal() {
        super.dismiss();
    }

    public void populateButtons() {
        // Visibility comes from the full item count, clamped to four, before texts are filled in.
        // With six items all four rows show and items 4 and 5 are left out; with two items rows 1
        // and 2 show and get items 0 and 1. Nothing in this class calls this method, so callers
        // run it after initView and after adding items.
        updateButtonVisibility(items.size());
        // The i < 4 bound stops the loop at the last slot however many items exist.
        for (int i = 0; i < items.size() && i < 4; i++) {
            switch (i) {
                default:
                case 0:
                    setFirstButton(items.get(i).getText(), items.get(i).getListener());
                    break;
                case 1:
                    setSecondButton(items.get(i).getText(), items.get(i).getListener());
                    break;
                case 2:
                    setThirdButton(items.get(i).getText(), items.get(i).getListener());
                    break;
                case 3:
                    setFourthButton(items.get(i).getText(), items.get(i).getListener());
                    break;
            }
        }
    }

    private void updateButtonVisibility(int count) {
        // Clamps count into 0..4, then shows the first count rows and hides the rest with GONE so
        // hidden rows take no space; a count of 3 shows rows 1 to 3 and removes row 4.
        if (count >= 4) {
            count = 4;
        } else if (count < 0) {
            count = 0;
        }
        switch (count) {
            default:
            case 0:
                setVisibility(firstButtonLayout, View.GONE);
                setVisibility(secondButtonLayout, View.GONE);
                setVisibility(thirdButtonLayout, View.GONE);
                setVisibility(fourthButtonLayout, View.GONE);
                break;
            case 1:
                setVisibility(firstButtonLayout, View.VISIBLE);
                setVisibility(secondButtonLayout, View.GONE);
                setVisibility(thirdButtonLayout, View.GONE);
                setVisibility(fourthButtonLayout, View.GONE);
                break;
            case 2:
                setVisibility(firstButtonLayout, View.VISIBLE);
                setVisibility(secondButtonLayout, View.VISIBLE);
                setVisibility(thirdButtonLayout, View.GONE);
                setVisibility(fourthButtonLayout, View.GONE);
                break;
            case 3:
                setVisibility(firstButtonLayout, View.VISIBLE);
                setVisibility(secondButtonLayout, View.VISIBLE);
                setVisibility(thirdButtonLayout, View.VISIBLE);
                setVisibility(fourthButtonLayout, View.GONE);
                break;
            case 4:
                setVisibility(firstButtonLayout, View.VISIBLE);
                setVisibility(secondButtonLayout, View.VISIBLE);
                setVisibility(thirdButtonLayout, View.VISIBLE);
                setVisibility(fourthButtonLayout, View.VISIBLE);
                break;
        }
    }

    public MenuView addItem(int resId, View.OnClickListener listener) {
        // Resolves the string through the view's context and delegates, so both overloads fill the
        // same list; returns this for chaining.
        return addItem(getContext().getString(resId), listener);
    }

    public MenuView addItem(String content, View.OnClickListener listener) {
        // Items are appended in call order, and that order decides the slot; duplicates stay
        // separate entries, and a null listener is stored as is and later set on the button.
        items.add(new MenuItem(content, listener));
        return this;
    }

    public void clearItems() {
        // Only empties the list; the button views keep their text, listener and visibility until
        // populateButtons runs again, which then hides every row.
        if(items != null)
            items.clear();
    }

    private MenuView setFirstButton(String text, View.OnClickListener listener) {
        // Each slot setter replaces both the text and the click listener of its TextView; the
        // listener is set directly on the button, so a tap does not dismiss the menu unless the
        // listener does so itself.
        firstButton.setText(text);
        firstButton.setOnClickListener(listener);
        return this;
    }

    private MenuView setSecondButton(String text, View.OnClickListener listener) {
        secondButton.setText(text);
        secondButton.setOnClickListener(listener);
        return this;
    }

    private MenuView setThirdButton(String text, View.OnClickListener listener) {
        thirdButton.setText(text);
        thirdButton.setOnClickListener(listener);
        return this;
    }

    private MenuView setFourthButton(String text, View.OnClickListener listener) {
        fourthButton.setText(text);
        fourthButton.setOnClickListener(listener);
        return this;
    }

    /**
     * Label and click listener kept in the items list until populateButtons copies them onto a
     * slot.
     */
    class MenuItem {
        private String text;
        private View.OnClickListener listener;

        public MenuItem(String text, View.OnClickListener listener) {
            setText(text);
            setListener(listener);
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}

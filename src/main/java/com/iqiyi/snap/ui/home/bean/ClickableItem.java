/*
 * Plain holder for a clickable entry. Text, a resource id and a hint are fixed at construction,
 * while the click listener is set afterwards and stays null until then.
 */
package com.iqiyi.snap.ui.home.bean;

import android.view.View;

public class ClickableItem {

    private View.OnClickListener clickListener;

    private int resId;

    private String text;

    private String hint;

    public ClickableItem(String text, int resId, String hint) {
        this.text = text;
        this.resId = resId;
        this.hint = hint;
    }

    public int getResId() {
        return resId;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public String getText() {
        return text;
    }

    public String getHint() {
        return hint;
    }
}

/*
 * On each global layout pass, places the subtitle input field within the window's visible area,
 * which shrinks when the soft keyboard is shown. The field is 80% of the screen width and centred
 * horizontally.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.iqiyi.snap.utils.DisplayUtils;

class SubtitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /** Reference to the enclosing SubtitleInputView */
    final SubtitleInputView owner;

    SubtitleLayoutListener(SubtitleInputView owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        // The visible display frame leaves out the part of the window that the keyboard covers.
        owner.getFragment().getHostActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);

        // centre the input field vertically in the visible area below the top 48dp
        int inputToTopMargin = (visible.bottom - visible.top - DisplayUtils.dpToPx(owner.getContext(), 48.0F)) / 2 + DisplayUtils.dpToPx(owner.getContext(), 48.0F);

        // mode holds the field width in pixels; e.g. a 1080 px screen gives 864.
        owner.mode = (int) (DisplayUtils.getScreenWidth(owner.getContext()) * 0.8);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(owner.mode, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With those numbers, the left margin is (1080 - 864) / 2 = 108.
        lp.leftMargin = (DisplayUtils.getScreenWidth(owner.getContext()) - owner.mode) / 2;
        lp.topMargin = inputToTopMargin;
        owner.inputField.setLayoutParams(lp);
    }

}

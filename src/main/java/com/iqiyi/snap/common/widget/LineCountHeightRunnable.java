/*
 * Sizes the message scroll area from the laid-out line count. More than 13 lines caps the height
 * at 312dp and shows the mask. Otherwise the area wraps its content and hides the mask.
 */
package com.iqiyi.snap.common.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.snap.utils.DisplayUtils;

class LineCountHeightRunnable implements Runnable {
    LineCountHeightRunnable(UiAlertDialog.Builder holder, RelativeLayout.LayoutParams layoutParams) {
        this.holder = holder;
        this.layoutParams = layoutParams;
    }

    @Override // java.lang.Runnable
    public void run() {
        // getLineCount is only meaningful after the TextView has been laid out. For example, 14
        // lines takes the capped branch and 13 does not.
        if (holder.messageTV.getLineCount() > 13) {
            layoutParams.height = DisplayUtils.dipToPx(holder.context, 312F);
            holder.messageMask.setVisibility(View.VISIBLE);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.messageMask.setVisibility(View.GONE);
        }
        // Without requestLayout the changed height in layoutParams would not be applied.
        holder.messageScroll.requestLayout();
    }

    final UiAlertDialog.Builder holder;
    final RelativeLayout.LayoutParams layoutParams;
}

package org.velreren.basecore.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The "查看解决方案" link of the network error tip: it tells the tips listener, if any.
 */
class NetworkErrorSpan extends ClickableSpan {
    final EmptyView emptyView;

    NetworkErrorSpan(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public void onClick(View widget) {
        if (emptyView.tipsListener != null) {
            emptyView.tipsListener.onTipsClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#0FD651"));
        ds.setUnderlineText(false);
    }
}

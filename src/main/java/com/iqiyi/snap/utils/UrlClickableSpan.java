/*
 * Click handler that stands in for a URLSpan. It opens the span's URL in WebViewFragment when the
 * clicked view's context is a BaseActivity, and otherwise only logs a warning.
 */
package com.iqiyi.snap.utils;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import app.webview.WebViewFragment;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.activity.BaseActivity;

final class UrlClickableSpan extends ClickableSpan {

    final URLSpan span;

    UrlClickableSpan(URLSpan span) {
        this.span = span;
    }

    @Override
    public void onClick(View view) {
        // Any other context type only logs the warning, so the click does nothing visible.
        if (view.getContext() instanceof BaseActivity) {
            WebViewFragment.openUrl((BaseActivity) view.getContext(),
                    span.getURL());
        } else {
            Logger.logWarning("StringUtil", "not instanceof BaseActivity");
        }
    }
}

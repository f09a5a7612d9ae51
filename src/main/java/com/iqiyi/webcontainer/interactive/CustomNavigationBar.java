package com.iqiyi.webcontainer.interactive;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A navigation bar that a plugin builds itself (navigation type 5). The container tells it about
 * the page's loading progress and title; by default it ignores both.
 */
public class CustomNavigationBar extends LinearLayout {

    public CustomNavigationBar(Context context) {
        super(context);
    }

    public void onProgressChanged(QYWebContainer container, int progress) {
    }

    public void onTitleChanged(QYWebContainer container, String title) {
    }
}

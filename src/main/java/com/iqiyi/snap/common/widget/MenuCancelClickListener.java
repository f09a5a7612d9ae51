/*
 * Tap handler for the cancel row; it ignores taps unless the status is Shown, so a menu still
 * animating in cannot be dismissed.
 */
package com.iqiyi.snap.common.widget;

import android.view.View;

import c.i.p.d.view.BaseView;

class MenuCancelClickListener implements View.OnClickListener {
    final MenuView menu;

    MenuCancelClickListener(MenuView menuView) {
        menu = menuView;
    }

    @Override
    public void onClick(View v) {
        if (menu.getStatus() == BaseView.ViewStatus.Shown) {
            menu.dismissWithAnimation();
        }
    }
}

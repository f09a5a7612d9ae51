/*
 * Tap handler for the menu's outer body area that starts the animated dismiss, but only once the
 * menu has reached the Shown state.
 */
package com.iqiyi.snap.common.widget;

import android.view.View;

import c.i.p.d.view.BaseView;

class MenuBodyClickListener implements View.OnClickListener {
    final MenuView menu;

    MenuBodyClickListener(MenuView menuView) {
        menu = menuView;
    }

    @Override
    public void onClick(View v) {
        if (menu.getStatus() == BaseView.ViewStatus.Shown) {
            menu.dismissWithAnimation();
        }
    }
}

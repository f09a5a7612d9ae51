/*
 * Click listener that toggles the owner's popup window. It dismisses the popup when it is showing
 * and otherwise shows it as a drop-down anchored to the more button; with no popup window it does
 * nothing.
 */
package com.iqiyi.webcontainer.view;

import android.view.View;

class ToggleMenuClickListener implements View.OnClickListener {

    final WebContainerMenu owner ;

    ToggleMenuClickListener(WebContainerMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (owner.popupWindow != null) {
            if (owner.popupWindow.isShowing()) {
                owner.popupWindow.dismiss();
            } else {
                owner.popupWindow.showAsDropDown(owner.moreButton);
            }
        }
    }
}

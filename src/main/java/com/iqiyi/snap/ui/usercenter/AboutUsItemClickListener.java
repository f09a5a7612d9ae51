/*
 * Handles a tap on an about-us row according to its type string. Types 1 and 2 open showData
 * titled with itemName, type 4 opens a second-level screen with the nested itemList, and type 3
 * shows a dialog. Each branch also needs its own data to be non-null.
 */
package com.iqiyi.snap.ui.usercenter;

import android.view.View;

import com.iqiyi.snap.ui.usercenter.bean.AboutUsInfoBean;

class AboutUsItemClickListener implements View.OnClickListener {
    final AboutUsInfoBean.AboutUsContentItemData data;
    final AboutUsItemView view;

    AboutUsItemClickListener(AboutUsItemView aboutUsItemView, AboutUsInfoBean.AboutUsContentItemData aboutUsContentItemData) {
        this.view = aboutUsItemView;
        this.data = aboutUsContentItemData;
    }

    @Override
    public void onClick(View view2) {
        // type is parsed with Integer.parseInt on each check, so it must hold a decimal integer or
        // the tap throws.
        if (this.data.showData != null && (Integer.parseInt(this.data.type) == 1 || Integer.parseInt(this.data.type) == 2)) {
            this.view.openUrl(this.data.showData, this.data.itemName);
        }
        if (!(this.data.itemList == null || Integer.parseInt(this.data.type) != 4)) {
            AboutUsTwoLevelFragment.open(this.view.getFragment(), this.data.itemName, this.data.itemList);
        }
        if (this.data.showData != null && Integer.parseInt(this.data.type) == 3) {
            this.view.showDialog(this.data);
        }
    }
}

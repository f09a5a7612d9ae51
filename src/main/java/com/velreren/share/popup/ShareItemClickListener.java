/*
 * Grid click handler that shares the current params to the tapped cell's platform key, for example
 * "qq" for the QQ cell.
 */
package com.velreren.share.popup;

import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final SharePopWindow owner;

    ShareItemClickListener(SharePopWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = owner.shareItems.get(position).platform;
        owner.sharePresenter.shareToChannel(owner.context, owner.shareParams, item);
    }
}

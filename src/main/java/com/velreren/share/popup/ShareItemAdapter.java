/*
 * Grid adapter that draws each share channel as its title text with the channel icon above it.
 */
package com.velreren.share.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velreren.snsshare.ShareIds;
import com.velreren.snsshare.ShareLayouts;

import java.util.List;

class ShareItemAdapter extends ArrayAdapter<SharePopWindow.ShareItem> {

    /**
     * Rows come from the owner's shareItems, the same list given to the super constructor in
     * initGridView, so notifyDataSetChanged after loadShareItems refills the grid.
     */
    final SharePopWindow owner;

    ShareItemAdapter(SharePopWindow owner, Context context, int resource, List objects) {
        super(context, resource, objects);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are, and only their text and top drawable are reset,
        // so any other per-row setting would carry over between rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.context).inflate(ShareLayouts.main_player_share_item, parent, false);
        }
        SharePopWindow.ShareItem item = owner.shareItems.get(position);
        TextView titleView = (TextView) convertView.findViewById(ShareIds.tv_share_item);
        titleView.setText(item.titleRes);
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
        return convertView;
    }
}

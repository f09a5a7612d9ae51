/*
 * Span lookup for grid groups: the adapter position indexes the group's infos list, and
 * SpanSizeManager turns that item's view type into a span width.
 */
package com.iqiyi.snap.common.widget.recyclerview;

import android.support.v7.widget.GridLayoutManager;

class GroupSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final BaseGroupView group;

    GroupSpanSizeLookup(BaseGroupView group) {
        this.group = group;
    }

    @Override
    public int getSpanSize(int position) {
        BaseRvItemInfo info = group.infos.get(position);
        return SpanSizeManager.getInstance().getSpanSize(info.getViewType());
    }
}

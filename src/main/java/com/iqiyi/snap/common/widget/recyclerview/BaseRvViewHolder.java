/*
 * Plain RecyclerView holder that keeps a link from the inflated root view back to the
 * BaseRvItemView that made it, so the adapter can reach the item view from any holder it receives.
 */
package com.iqiyi.snap.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRvViewHolder extends RecyclerView.ViewHolder{
    public Context context;
    public View rootView;
    public BaseRvItemView itemRenderer;

    public BaseRvViewHolder(BaseRvItemView itemRenderer, Context context, View view) {
        super(view);
        this.rootView = view;
        this.context = context;
        this.itemRenderer = itemRenderer;
    }

    public BaseRvItemView getItemRenderer() {
        return itemRenderer;
    }
}

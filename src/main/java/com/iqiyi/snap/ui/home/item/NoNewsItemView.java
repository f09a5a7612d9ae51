/*
 * Shows a fixed "no news" row in the feed list, inflated from item_feedlist_no_news. It looks up
 * no child views and binds no data, so its whole appearance comes from that layout.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;

public class NoNewsItemView extends BaseRvItemView
{
    public NoNewsItemView(Context context, ViewGroup parent)
    {
        super(context, parent);
    }

    public NoNewsItemView(BaseUiFragment fragment, ViewGroup parent)
    {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId()
    {
        return R.layout.item_feedlist_no_news;
    }

    /**
     * Nothing to find or keep: no child view of this row is changed at runtime.
     */
    @Override
    protected void initView(Context context, View rootView)
    {

    }

    /**
     * Empty, so rebinding a recycled row to any data leaves it unchanged.
     */
    @Override
    protected void setView()
    {

    }
}

/*
 * Shows one share-option tile in a horizontal list. Binding reads a ClickableItem and copies its
 * text, icon resource and click listener onto the tile. The tile's outer margins are then adjusted
 * by its position in the list. The first tile gets a wider left edge and the last a wider right
 * edge, while inner gaps stay at 10 on each side.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.ui.home.bean.ClickableItem;

public class ShareItemView extends BaseRvItemView
{
    protected View rootView;
    protected ImageView imageView;
    protected TextView textView;
    protected View bottomStub;

    public ShareItemView(Context context, ViewGroup parent)
    {
        super(context, parent);
    }

    public ShareItemView(BaseUiFragment fragment, ViewGroup parent)
    {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId()
    {
        return R.layout.item_share;
    }

    @Override
    protected void initView(Context context, View v)
    {
        // The root is kept so adjustUI can change its RecyclerView layout params later. Those
        // params exist only once the view belongs to a RecyclerView.
        rootView = v;
        imageView = rootView.findViewById(R.id.imageView);
        textView = rootView.findViewById(R.id.textView);
        bottomStub = rootView.findViewById(R.id.bottom_stub);
    }

    /**
     * Example with three tiles: position 0 gets margins 20/10, position 1 gets 10/10, and position
     * 2 gets 10/20. A single tile is both first and last, so it gets 20/20. Values go through
     * getPx before use.
     */
    protected void adjustUI()
    {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        params.leftMargin = getPosition() == 0 ? getPx(20) : getPx(10);
        params.rightMargin = (getPosition() == getItemCounts() - 1) ? getPx(20) : getPx(10);
    }

    @Override
    protected void setView()
    {
        // Null data skips the whole bind, including the margin change. A recycled tile then keeps
        // the content and margins from its last bind.
        if (getData() == null) return;
        ClickableItem item = (ClickableItem) getInfo().getData();
        if(item != null)
        {
            textView.setText(item.getText());
            imageView.setImageResource(item.getResId());
            getView().setOnClickListener(item.getClickListener());
        }
        // Margins are recomputed on every bind, not only when the tile is created, because a
        // recycled tile can move to a different position.
        adjustUI();
    }

    @Override
    protected String tag()
    {
        return "ShareItemView";
    }
}

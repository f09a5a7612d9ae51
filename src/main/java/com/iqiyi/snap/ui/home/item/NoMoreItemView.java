/*
 * Shows an end-of-list footer row. When the view is created, its body gets a bottom margin of
 * dip2px(80). On each bind, a non-null data object is shown as the footer text; otherwise the
 * layout's text, or the text from an earlier bind, stays.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;

public class NoMoreItemView extends BaseRvItemView
{
    private TextView textView;
    private RelativeLayout rl_body;
    public NoMoreItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public NoMoreItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_no_more;
    }

    @Override
    protected void initView(Context context, View rootView) {
        // The cast below needs rl_body to sit inside a RelativeLayout in item_no_more. The margin
        // is set once per created view, not on every bind.
        rl_body = (RelativeLayout) rootView.findViewById(R.id.rl_body);
        textView = (TextView) rootView.findViewById(R.id.textView);
        ((RelativeLayout.LayoutParams)rl_body.getLayoutParams()).bottomMargin=dip2px(80);
    }

    @Override
    protected void setView() {
        // Null data skips the update, so a recycled row keeps the text from its last bind.
        // Non-null data must be a String, or the cast fails with a ClassCastException.
        if(getData()!=null)
        {
            textView.setText((String)getData());
        }
    }

    @Override
    protected String tag() {
        return "NoMoreItemView";
    }

    @Override
    public void onAttached() {
        super.onAttached();
    }
}

/*
 * A blogger tab view built on BaseView. Its only behaviour with visible effect is selectPosition,
 * which logs the chosen position, passes it to the setSelectedView hook and reports it to the
 * owning fragment.
 */
package com.iqiyi.snap.common.widget.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.snap.common.fragment.BaseUiFragment;

import c.i.p.d.view.BaseView;

public class BloggersTabView extends BaseView {

    @Override
    protected String tag() {
        return "BloggersTabView";
    }

    @Override
    public void updateView() {

    }

    public BloggersTabView(Context context, ViewGroup container) {
        super(context, container);
    }

    public BloggersTabView(BaseUiFragment fragment, ViewGroup container) {
        super(fragment, container);
    }

    @Override
    protected int attachLayoutId() {
        return 0;
    }

    @Override
    public void initView(Context context, View root) {

    }

    public void setSelectedView(int position) {

    }

    /**
     * The order is fixed: log first, then setSelectedView, then the fragment's logObtainMessage
     * with the code 100601 and the position boxed as an Integer.
     */
    public void selectPosition(int position) {
        logDebug("selectPosition:position = " + position);
        setSelectedView(position);
        getFragment().logObtainMessage(100601, Integer.valueOf(position));
    }
}

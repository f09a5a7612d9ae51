/*
 * Provides a footer row for the shared RecyclerView item base. It inflates the common tail layout
 * and, in initView, fills the hint TextView from the string resource that attachTailViewHint
 * returns. setView is empty, so bound data never changes the row.
 */
package com.iqiyi.snap.ui.usercenter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;

public class BaseTailView extends BaseRvItemView {

    public BaseTailView(BaseUiFragment fragment, ViewGroup parentView) {
        super(fragment, parentView);
    }

    public BaseTailView(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_common_tail;
    }
    /**
     * Read once in initView; a subclass overrides this to show different footer text.
     */
    protected int attachTailViewHint (){
        return R.string.common_tail_hint;
    }
    @Override
    protected void initView(Context context, View view) {
        ((TextView)view.findViewById(R.id.tv_tail_hint)).setText(attachTailViewHint());
    }

    @Override
    protected void setView() {

    }

    @Override
    protected String tag() {
        return "BaseTailView";
    }
}

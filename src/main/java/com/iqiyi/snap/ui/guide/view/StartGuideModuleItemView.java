/*
 * Recycler item view that shows one module name in the start guide: initView looks up the text
 * view once, and setView fills it from the item data, which must be a String.
 */
package com.iqiyi.snap.ui.guide.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;

public class StartGuideModuleItemView extends BaseRvItemView {

    private TextView moduleName;

    public StartGuideModuleItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public StartGuideModuleItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_guide_start_module;
    }

    @Override
    protected void initView(Context context, View rootView) {
        moduleName = rootView.findViewById(R.id.tv_guide_start_module_name);
    }

    @Override
    protected void setView() {
        // Any non-String data throws ClassCastException, and null data skips the update, so a
        // reused view keeps the name it showed before.
        String name = (String) getData();
        if (name != null) {
            moduleName.setText(name);
        }
    }

    @Override
    protected String tag() {
        return "StartGuideModuleItemView";
    }
}

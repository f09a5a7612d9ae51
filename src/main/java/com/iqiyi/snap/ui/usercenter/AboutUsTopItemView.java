/*
 * Shows the version text at the top of the about-us list, bound in setView from the row's data.
 */
package com.iqiyi.snap.ui.usercenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;

public class AboutUsTopItemView extends BaseRvItemView {
    private TextView tvVersion;

    public AboutUsTopItemView(BaseUiFragment baseUiFragment, ViewGroup container) {
        super(baseUiFragment, container);
    }

    public AboutUsTopItemView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    protected void initView(Context context, View view) {
        tvVersion = (TextView) view.findViewById(R.id.aboutus_version);
    }

    @Override
    protected void setView() {
        // The data is expected to be a String; a null value leaves the previous text in place, and
        // a non-String value throws ClassCastException.
        if (getData() != null) {
            tvVersion.setText((String) getData());
        }
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_about_us_top;
    }

    @Override
    protected String tag() {
        return super.tag();
    }
}

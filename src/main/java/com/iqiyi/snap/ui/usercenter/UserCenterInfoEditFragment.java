/*
 * Hosts the personal-info edit layout and adds nothing beyond the base fragment's setup.
 */
package com.iqiyi.snap.ui.usercenter;

import android.view.LayoutInflater;
import android.view.View;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;

public class UserCenterInfoEditFragment extends BaseUiFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_center_info_edit;
    }

    @Override
    public String getLogTag() {
        return "UserCenterInfoEditFragment";
    }

    /**
     * Only delegates to the base class; the views in the layout are not bound here.
     */
    @Override
    protected void initViews(View view, LayoutInflater layoutInflater) {
        super.initViews(view, layoutInflater);
    }
}

/*
 * Shows the sticker panel, whose add button opens the sticker deep link through the activity's
 * first support fragment.
 */
package com.iqiyi.snap.ui.edit.editor.ui.operate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.utils.DeepLinkUrls;

public class EditOperateSticker extends EditOperate.AbstractOperateModule {

    public EditOperateSticker(View view) {
        super(view);

        // Assumes the first fragment in the activity's fragment manager is a BaseFragment; it is
        // looked up once here, so the click handler keeps that instance.
        Fragment fragment = ((FragmentActivity) view.getContext()).getSupportFragmentManager().getFragments().get(0);

        view.findViewById(R.id.rl_add_sticker)
                .setOnClickListener(v -> BaseFragment.class.cast(fragment).openUri(DeepLinkUrls.pasterUrl()));
    }

    @Override
    protected int getViewStubId() {
        return R.id.stubSticker;
    }

    public void updateView() {
    }
}

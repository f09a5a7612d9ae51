/*
 * Tail row for the start guide list that only supplies its own hint string and log tag to the
 * shared tail view base class.
 */
package com.iqiyi.snap.ui.guide.view;

import android.content.Context;
import android.view.ViewGroup;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.ui.usercenter.view.BaseTailView;

public class StartGuideTailView extends BaseTailView {

    public StartGuideTailView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public StartGuideTailView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachTailViewHint() {
        // Returns a string resource id, not the text itself.
        return R.string.guide_start_tail_hint;
    }

    @Override
    protected String tag() {
        return "StartGuideTailView";
    }
}

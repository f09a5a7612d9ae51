/*
 * Two-tab header switching between works and drafts. initView finds the two labels and gives each
 * its own click listener, and setSelectedView restyles both for a position. Position 0 selects
 * works and 1 selects drafts; any other value leaves both labels unchanged. The selected label is
 * bold at 0.88 alpha, the other plain at 0.36, both at size 16.
 */
package com.iqiyi.snap.ui.camera.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.view.BloggersTabView;

public class WorksAndDraftTabView extends BloggersTabView {
    private TextView tv_works;
    private TextView tv_draft;

    public WorksAndDraftTabView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public WorksAndDraftTabView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected String tag() {
        return WorksAndDraftTabView.class.getSimpleName();
    }

    /**
     * Both styles set size 16, so only weight and alpha distinguish the selected tab.
     */
    private void setDefaultTextStytle(TextView textView) {
        textView.getPaint().setFakeBoldText(false);
        textView.setAlpha(0.36f);
        textView.setTextSize(16);
        // requestLayout makes the view remeasure after the paint's bold flag changes the text
        // width.
        textView.requestLayout();
    }

    private void setSelectedTextStytle(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
        textView.setAlpha(0.88f);
        textView.setTextSize(16);
        textView.requestLayout();
    }

    @Override
    public int attachLayoutId() {
        return R.layout.view_tab_work_draft;
    }

    @Override
    public void initView(Context context, View root) {
        tv_works = (TextView) root.findViewById(R.id.tv_works);
        tv_draft = (TextView) root.findViewById(R.id.tv_draft);
        tv_works.setOnClickListener(new WorksTabClickListener(this));
        tv_draft.setOnClickListener(new DraftsTabClickListener(this));
    }

    @Override
    public void setSelectedView(int position) {
        switch (position) {
            case 0:
                setSelectedTextStytle(tv_works);
                setDefaultTextStytle(tv_draft);
                break;
            case 1:
                setDefaultTextStytle(tv_works);
                setSelectedTextStytle(tv_draft);
                break;
        }
    }
}

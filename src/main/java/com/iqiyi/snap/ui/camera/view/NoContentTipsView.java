/*
 * Empty-state view inflated from view_no_content_tips whose text depends on the hosting fragment.
 * A WorksFragment shows works_no_content, a DraftFragment shows drafts_no_content, and any other
 * fragment keeps the layout's own text.
 */
package com.iqiyi.snap.ui.camera.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import c.i.p.d.b.camera.DraftFragment;
import c.i.p.d.b.camera.WorksFragment;
import c.i.p.d.view.BaseView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;

public class NoContentTipsView extends BaseView{
    private TextView titleText;

    public NoContentTipsView(BaseUiFragment fragment, ViewGroup container) {
        super(fragment, container);
    }

    @Override
    public int attachLayoutId() {
        return R.layout.view_no_content_tips;
    }

    @Override
    public void initView(Context context, View contentView) {
        titleText = contentView.findViewById(R.id.textView);
        // The text is chosen once, in initView, from the fragment type at that moment; the checks
        // run in order, so works is tested first.
        if(getFragment() instanceof WorksFragment){
            titleText.setText(R.string.works_no_content);
        } else if (getFragment() instanceof DraftFragment){
                titleText.setText(R.string.drafts_no_content);
        }
    }

    @Override
    protected String tag() {
        return "NoContentTipsView";
    }
}

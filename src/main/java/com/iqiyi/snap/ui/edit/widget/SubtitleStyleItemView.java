/*
 * One cell of the subtitle style picker list. It binds an IndexedStyle, shows its drawable, and
 * marks the cell with a background and an ok badge when its style equals
 * SubtitleStyleView.currentStyle. Clicks go to SubtitleStyleClickListener. Without data the image
 * and listener are cleared, so a recycled cell keeps neither.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.ui.edit.editor.model.IndexedStyle;

public class SubtitleStyleItemView extends BaseRvItemView {
    private RoundImageView iv;
    private RoundImageView ivBg;
    private LinearLayout llOk;
    public SubtitleStyleItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }
    public SubtitleStyleItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_subtitle_style;
    }

    @Override
    protected void initView(Context context, View view) {
        llOk = view.findViewById(R.id.ll_ok);
        ivBg = view.findViewById(R.id.iv_bg);
        iv = view.findViewById(R.id.iv);
    }

    @Override
    protected void setView() {
        if (getData() != null) {
            IndexedStyle data = (IndexedStyle) getData();
            // Compares with the static current style, so highlighting updates only when cells are
            // bound again.
            if (data.style == SubtitleStyleView.currentStyle ) {
                setSelectedStytle();
            } else {
                setDefaultStytle();
            }

            // index is used directly as the drawable resource id.
            iv.setImageResource(data.index);
            iv.setOnClickListener(new SubtitleStyleClickListener(this, data));
        } else {
            iv.setImageResource(0);
            iv.setOnClickListener(null);
        }

    }

    private void setDefaultStytle(){
        ivBg.setVisibility(View.GONE);
        llOk.setVisibility(View.GONE);
    }
    private void setSelectedStytle(){
        ivBg.setVisibility(View.VISIBLE);
        llOk.setVisibility(View.VISIBLE);
    }
}

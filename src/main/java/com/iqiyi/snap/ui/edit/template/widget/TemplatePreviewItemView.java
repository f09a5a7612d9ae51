package com.iqiyi.snap.ui.edit.template.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.service.data.bean.template.TemplateBean;
import com.iqiyi.snap.service.image.ImageService;

/**
 * One page of the template preview list (item type 100315): the template's cover and title, and a
 * button that hands the template to the hosting page as message 901 (use this template).
 */
public class TemplatePreviewItemView extends BaseRvItemView {

    public TemplatePreviewItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public TemplatePreviewItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_template_preview;
    }

    @Override
    protected void initView(Context context, View itemView) {
        itemView.findViewById(R.id.tv_template_preview_page_use).setOnClickListener(v -> {
            if (getFragment() != null && getData() instanceof TemplateBean) {
                getFragment().logObtainMessage(901, getData());
            }
        });
    }

    @Override
    protected void setView() {
        // Data of any other type leaves the page as it is.
        if (!(getData() instanceof TemplateBean)) {
            return;
        }
        TemplateBean template = (TemplateBean) getData();
        ((TextView) getView().findViewById(R.id.tv_template_preview_page_title)).setText(template.getTitle());
        ImageView cover = (ImageView) getView().findViewById(R.id.iv_template_preview_page_cover);
        ImageService.getInstance().loadWithOptions(cover, template.getCoverUrl(), null, new ImageService.RequestOptions(getContext(), 0, 0), null);
    }

    @Override
    protected String tag() {
        return "TemplatePreviewItemView";
    }
}

/*
 * Shows a cover-only "more" cell at the end of a blogger's video strip. The whole cell becomes the
 * click target, carrying the bound UiFeedInfo. With null data, the cover is cleared and the click
 * handler is removed so a recycled cell stays inert.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.utils.PicUtil;

public class BloggerVideoMoreItemView extends BaseRvItemView {
    private RoundImageView iv_video;


    public BloggerVideoMoreItemView(BaseUiFragment context, ViewGroup parent) {
        super(context, parent);
    }

    public BloggerVideoMoreItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_blogger_video_more;
    }

    @Override
    protected void initView(Context con, View view) {
        logDebug("initView()");
        iv_video = (RoundImageView) view.findViewById(R.id.iv_video);
    }

    @Override
    protected void setView() {
        if (getData() != null) {
            UiFeedInfo feedInfo = (UiFeedInfo) getData();
            PicUtil.setImagePath(getContext(), iv_video, feedInfo.video.coverUrl);
            // The listener goes on the root view rather than on iv_video, so a tap anywhere in the
            // cell triggers it.
            getView().setOnClickListener(new BloggerVideoMoreClickAction(this, feedInfo));
        } else {
            PicUtil.setImagePath(getContext(), iv_video, "");
            getView().setOnClickListener(null);
        }
    }

    @Override
    protected String tag() {
        return "BloggerVideoMoreItemView";
    }
}

/*
 * Binds one video cell in a blogger's horizontal strip: cover, title, duration and a cover click
 * action. setView first reports a block exposure once per item-view instance. It then sizes the
 * cell by its position as first, last or middle. Finally it fills content from UiFeedInfo, or
 * clears the image and click handlers when the data is null.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.snap.R;
import app.statistic.DeviceInfo;
import app.statistic.StatisticsTracker;
import app.net.api.SnapApi;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.utils.DisplayUtils;
import com.iqiyi.snap.utils.PicUtil;

public class BloggerVideoItemView extends BaseRvItemView {
    private RoundImageView iv_video;
    private TextView tv_title;
    private TextView tv_duration;
    private boolean isFollowedEmptyBlockShow = true;
    private RelativeLayout item_blog_display;

    public BloggerVideoItemView(BaseUiFragment context, ViewGroup parent) {
        super(context, parent);
    }

    public BloggerVideoItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_blogger_video;
    }

    @Override
    protected void initView(Context con, View view) {
        logDebug("initView()");
        item_blog_display = view.findViewById(R.id.item_blog_display);
        iv_video = (RoundImageView) view.findViewById(R.id.iv_video);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_duration = (TextView) view.findViewById(R.id.tv_duration);
        setLightTypeface(tv_duration);
    }

    @Override
    protected void setView() {
        // the block statistic is reported only once per item view
        if (isFollowedEmptyBlockShow) {
            // The report uses the parent fragment's statistic rseat and the signed-in user's uid
            // from SnapApi, not the blogger's uid.
            StatisticsTracker.getInstance().reportBlockExtra(DeviceInfo.getSign(), getFragment().getPageExtra(), "user_rec_block", getFragment().getStatisticParent().rseat, String.valueOf(SnapApi.getUid()));
            isFollowedEmptyBlockShow = false;
        }
        RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) item_blog_display.getLayoutParams();
        // rightMargin is reset on every bind because a recycled view may still carry the last
        // item's 16dp right margin.
        clp.rightMargin = 0;
        // The inner content width stays 144dp in every case. First: 160 minus 16 left. Middle: 152
        // minus 8. Last: 168 minus 8 minus 16. With a single item, position 0 takes this branch,
        // so that item gets no right margin.
        if (getPosition() == 0) {
            getView().getLayoutParams().width = DisplayUtils.dpToPx(getContext(), 160f);
            clp.leftMargin = DisplayUtils.dpToPx(getContext(), 16f);
        } else if (getPosition() == getItemCounts() - 1) {
            getView().getLayoutParams().width = DisplayUtils.dpToPx(getContext(), 168f);
            clp.leftMargin = DisplayUtils.dpToPx(getContext(), 8f);
            clp.rightMargin = DisplayUtils.dpToPx(getContext(), 16f);
        } else {
            getView().getLayoutParams().width = DisplayUtils.dpToPx(getContext(), 152f);
            clp.leftMargin = DisplayUtils.dpToPx(getContext(), 8f);
        }
        // Both views are re-laid out because their layout params were changed in place rather than
        // set again.
        getView().requestLayout();
        item_blog_display.requestLayout();
        if (getData() != null) {
            UiFeedInfo feedInfo = (UiFeedInfo) getData();
            tv_title.setText(feedInfo.title);
            // duration is split as seconds into minutes and seconds. For example, 125 gives
            // "02:05", and 3725 gives "62:05" because minutes are not capped.
            String t = String.format("%02d:%02d", feedInfo.video.duration / 60, feedInfo.video.duration % 60);
            tv_duration.setText(t);
            PicUtil.setImagePath(getContext(), iv_video, feedInfo.video.coverUrl);
            iv_video.setOnClickListener(new BloggerVideoCoverClickAction(this, feedInfo));
        } else {
            // Clearing both click listeners stops a recycled empty cell from opening the previous
            // video.
            PicUtil.setImagePath(getContext(), iv_video, "");
            iv_video.setOnClickListener(null);
            getView().setOnClickListener(null);
        }
    }

    @Override
    protected String tag() {
        return "BloggerVideoItemView";
    }
}

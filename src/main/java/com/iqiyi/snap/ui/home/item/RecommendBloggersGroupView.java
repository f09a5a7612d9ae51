/*
 * Shows the recommended-bloggers group: a header inflated from item_recommend_bogger_group_title
 * above a horizontal list of child cards. A tap on the header reports a "more" block click under
 * "user_rec_block", with the fragment's page extra and current uid. It then sends message 100901
 * to the fragment with no payload.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.Context;
import android.view.ViewGroup;

import app.statistic.DeviceInfo;
import app.statistic.StatisticsTracker;
import app.net.api.SnapApi;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseGroupView;
import com.iqiyi.snap.common.widget.recyclerview.BaseHeadGroupView;

public class RecommendBloggersGroupView extends BaseHeadGroupView
{

    public RecommendBloggersGroupView(Context context, ViewGroup parent)
    {
        super(context, parent);
    }

    public RecommendBloggersGroupView(BaseUiFragment fragment, ViewGroup parent)
    {
        super(fragment, parent);
    }

    @Override
    protected int getHeaderLayoutId()
    {
        return R.layout.item_recommend_bogger_group_title;
    }

    @Override
    protected void onClickListener()
    {
        StatisticsTracker.getInstance().reportBlockClick(DeviceInfo.getSign(), getFragment().getPageExtra(), "user_rec_block", "more", String.valueOf(SnapApi.getUid()));
        // The cast to Object picks the overload of logObtainMessage that takes an Object, since a
        // bare null could match more than one.
        getFragment().logObtainMessage(100901,(Object) null);
    }

    @Override
    protected BaseGroupView.LayoutType recyclerViewType()
    {
        // Horizontal layout makes the blogger cards scroll sideways instead of stacking.
        return LayoutType.HORIZONTAL;
    }
}

/*
 * Shows a row with a "change" control in the followed feed's empty state. A tap reports a block
 * click under "vlog_fow" / "user_rec_block" / "change" with the current uid. It then sends message
 * 1002 to the owning fragment with the needChange flag, which is true at that moment.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.statistic.DeviceInfo;
import app.statistic.StatisticsTracker;
import app.net.api.SnapApi;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;

public class NoFollowedChangeView extends BaseRvItemView {
    private TextView tv_change;
    /**
     * This flag is true only while the click handler runs and is reset to false before the handler
     * returns. Outside a click it always reads false.
     */
    private boolean needChange=false;

    public NoFollowedChangeView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public NoFollowedChangeView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_change_follow_rec;
    }

    @Override
    protected void initView(Context context, View rootView) {
        tv_change = (TextView) rootView.findViewById(R.id.tv_change);
        // The listener is attached once when the view is built. It does not depend on bound data,
        // so recycling the row needs no rebinding.
        tv_change.setOnClickListener(view -> {
            needChange=true;
            StatisticsTracker.getInstance()
                    .reportBlockClick(DeviceInfo.getSign(),"vlog_fow","user_rec_block","change",String.valueOf(SnapApi.getUid()));
            // The flag was set just before this call, so the fragment always receives true here.
            // Resetting it afterwards returns the row to its idle state.
            getFragment().logObtainMessage(1002,needChange);
            needChange=false;
        });
    }

    /**
     * Nothing is bound per item. The row's content comes entirely from item_change_follow_rec.
     */
    @Override
    protected void setView() {

    }

    @Override
    protected String tag() {
        return "NoContentItemView";
    }

    @Override
    public void onAttached() {
        super.onAttached();
    }

    @Override
    public void onDetached() {
        super.onDetached();
    }
}

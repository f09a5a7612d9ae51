/*
 * Recycler item view for one suggested creator in the start guide, showing portrait, nickname,
 * self introduction and a check box. setView asks the host GuideFragment whether the item's uid is
 * selected and sets the box and its background to match. User taps on the box only send a log
 * event with the item position; this class never changes the stored selection itself.
 */
package com.iqiyi.snap.ui.guide.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.app.main.ui.guide.start.GuideFragment;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.service.data.bean.guide.VLoggerInfoBean;

public class StartGuideVLoggerItemView extends BaseRvItemView implements CompoundButton.OnCheckedChangeListener {

    private RoundImageView portrait;
    private TextView nickname;
    private TextView desc;
    private CheckBox checkBox;

    public StartGuideVLoggerItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public StartGuideVLoggerItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_guide_start_vlogger;
    }

    @Override
    protected void initView(Context context, View rootView) {
        portrait = rootView.findViewById(R.id.iv_guide_vlogger_portrait);
        nickname = rootView.findViewById(R.id.tv_guide_vlogger_nickname);
        desc = rootView.findViewById(R.id.tv_guide_vlogger_desc);
        checkBox = rootView.findViewById(R.id.cb_guide_vlogger_cb);
        // The listener is set once here, so the setChecked calls in setView also reach
        // onCheckedChanged and must be filtered there.
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // only react to user clicks, not to programmatic setChecked calls
        if (compoundButton.isPressed()) {
            getFragment()
                    .logObtainMessage(
                            b ? 100717 : 100718,
                            getPosition());
        }
    }

    @Override
    protected void setView() {
        VLoggerInfoBean.VLoggerDataBean info = (VLoggerInfoBean.VLoggerDataBean) getData();
        if (info != null) {
            // Glide loads the portrait asynchronously; if the icon fails to load, the view shows
            // the color resource given to error instead.
            DrawableRequestBuilder builder = Glide.with(getContext()).load(info.icon);
            builder.error(R.color.color14);
            builder.into(portrait);
            nickname.setText(info.nickname);
            desc.setText(info.selfIntro);
            // Both branches set the checked state and the background together, so a recycled view
            // with data shows this item's state rather than the previous one's.
            if (isVLoggerFollowed(info.uid)) {
                checkBox.setChecked(true);
                checkBox.setBackgroundResource(R.drawable.cb_guide_selected);
            } else {
                checkBox.setChecked(false);
                checkBox.setBackgroundResource(R.drawable.cb_guide_unselected);
            }
        }
    }

    private boolean isVLoggerFollowed(long uid) {
        // Assumes the hosting fragment is a GuideFragment; any other host throws
        // ClassCastException.
        return ((GuideFragment) getFragment()).isSelected(uid);
    }

    @Override
    protected String tag() {
        return "StartGuideVLoggerItemView";
    }
}

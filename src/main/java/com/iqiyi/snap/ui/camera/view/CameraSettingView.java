/*
 * Bottom settings menu. initView builds two ModeItem rows of item type 100102, one for
 * TimerMode.COUNTDOWN and one for TimerMode.FLASHLIGHT, followed by a data-less row of type
 * 100101. It hands the whole list over once through setInfos2. updateView only asks the adapter to
 * redraw. Taps on the root view go to CameraSettingClickListener.
 */
package com.iqiyi.snap.ui.camera.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import c.i.p.d.b.model.ModeItem;
import c.i.p.d.b.model.TimerMode;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;

import java.util.ArrayList;

public class CameraSettingView extends CameraMenuView {
    private ArrayList<ModeItem> settingItems;
    private ArrayList<BaseRvItemInfo> settingRvItems;

    public CameraSettingView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected LayoutType getDefaultLayoutType() {
        return LayoutType.DEAFAULT;
    }

    @Override
    protected String tag() {
        return CameraSettingView.class.getSimpleName();
    }

    @Override
    public void initView(Context context, View root) {
        super.initView(context, root);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getRecyclerView().getLayoutParams();
        // The recycler's existing params are edited in place to add 16 dp above and below the
        // rows.
        params.topMargin = dip2px(16);
        params.bottomMargin = dip2px(16);
        getView().setOnClickListener(new CameraSettingClickListener(this));
        settingItems = new ArrayList<>();
        settingRvItems = new ArrayList<>();
        settingItems.add(new ModeItem("快门倒计时", false, TimerMode.COUNTDOWN));
        settingItems.add(new ModeItem("闪光灯", false, TimerMode.FLASHLIGHT));

        for (int i = 0; i < settingItems.size(); i++) {
            settingRvItems.add(new BaseRvItemInfo(settingItems.get(i), 100102));
        }

        // Appended after the loop, so this data-less row always comes last.
        settingRvItems.add(new BaseRvItemInfo(100101));

        setInfos2(settingRvItems);
    }

    @Override
    public void updateView() {
        adapter.notifyDataSetChanged();
    }
}

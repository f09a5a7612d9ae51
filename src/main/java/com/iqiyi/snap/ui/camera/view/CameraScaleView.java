/*
 * Bottom menu listing the camera's scale options. initView adds a header, centres the recycler at
 * wrap-content width, and builds one row of item type 100001 for each ScaleBean from CameraConfig.
 * updateView only asks the adapter to redraw the existing rows.
 */
package com.iqiyi.snap.ui.camera.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.camera.config.CameraConfig;
import c.i.p.d.b.model.ScaleBean;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;

import java.util.ArrayList;

public class CameraScaleView extends CameraMenuView {
    public CameraScaleView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected LayoutType getDefaultLayoutType() {
        return LayoutType.DEAFAULT;
    }

    @Override
    protected String tag() {
        return CameraScaleView.class.getSimpleName();
    }

    @Override
    public void initView(Context context, View root) {
        super.initView(context, root);
        addHeader("画幅");

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getRecyclerView().getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

        // Taps on the root view, outside the rows, send message 100206 with false to the fragment
        // through ScaleViewClickListener.
        getView().setOnClickListener(new ScaleViewClickListener(this));

        ArrayList<ScaleBean> scales = CameraConfig.getInstance().getScaleOptions();
        ArrayList<BaseRvItemInfo> itemInfos = new ArrayList<>();
        for (int i = 0; i < scales.size(); i++) {
            itemInfos.add(new BaseRvItemInfo(scales.get(i), 100001));
        }
        setInfos2(itemInfos);
    }

    @Override
    public void updateView() {
        adapter.notifyDataSetChanged();
    }
}

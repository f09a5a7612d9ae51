/*
 * Builds the camera's filter menu. It is a horizontal page whose items wrap each filter resource
 * from the CameraConfig singleton, and clicks on its root view go to a CaptureCloseClickListener.
 */
package com.iqiyi.snap.ui.camera.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.camera.config.CameraConfig;
import c.i.p.d.b.model.ResourceInfo;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.common.widget.view.RecyclerPageView;

import java.util.ArrayList;

/**
 * 相机 滤镜部分
 */

public class CameraFilterView extends CameraMenuView {


    public CameraFilterView(BaseUiFragment fragment, ViewGroup parentView) {
        super(fragment, parentView);
    }


    @Override
    public void initView(Context context, View root) {
        super.initView(context, root);
        addHeader("滤镜");
        getView().setOnClickListener(new CaptureCloseClickListener(this));
        // Each filter resource becomes one item tagged with the same integer code, in the order
        // CameraConfig returns them. An empty filter list leaves the menu with only the header
        // added above.
        ArrayList<BaseRvItemInfo> arrayList = new ArrayList<>();
        ArrayList<ResourceInfo> filterItems = CameraConfig.getInstance().getFilterItems();
        for (int i = 0; i < filterItems.size(); i++) {
            arrayList.add(new BaseRvItemInfo(filterItems.get(i),100002));
        }
        setInfos2(arrayList);
    }

    @Override
    protected String tag() {
        return "CameraFilterView";
    }

    @Override
    protected RecyclerPageView.LayoutType getDefaultLayoutType() {
        return RecyclerPageView.LayoutType.HORIZONTAL;
    }

    @Override
    public void updateView() {
        // RecyclerView rejects adapter notifications while it is computing layout, so the refresh
        // is skipped then. A skipped refresh is dropped, not deferred.
        if(!getRecyclerView().isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Horizontal strip listing the clips held by CameraConfig, each wrapped as an item tagged 100003.
 * A close button sits in the body's top-right corner and carries a DeleteDialogClickListener.
 * updateView rebuilds the items from CameraConfig and switches layout. With six or more clips the
 * list spans the width between margins and gets a fade-edge decoration; with fewer it wraps its
 * content, is centred and has no decoration. The close button is visible only while at least one
 * clip exists.
 */
package com.iqiyi.snap.ui.camera.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.camera.config.CameraConfig;
import c.i.p.d.b.model.VideoItemInfo;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.common.widget.view.RecyclerPageView;
import com.iqiyi.snap.utils.AnimationUtil;

import java.util.ArrayList;

public class CameraVideoListView extends RecyclerPageView {
    int listWidth;
    /**
     * Holds the FadeEdgeDecoration attached to the list, or null when none is; updateView uses
     * null to decide whether to add or remove it.
     */
    private RecyclerView.ItemDecoration scrollListener;
    private ImageView closeButton;
    private RelativeLayout.LayoutParams closeParams;
    UiAlertDialog listAdapter;
    RelativeLayout.LayoutParams listParams;

    public CameraVideoListView(BaseUiFragment fragment, ViewGroup container) {
        super(fragment, container);
    }

    @Override
    protected LayoutType getDefaultLayoutType() {
        return LayoutType.HORIZONTAL;
    }

    /**
     * Adds a FadeEdgeDecoration whose paint uses DST_IN, which keeps the already drawn list pixels
     * scaled by the alpha of what the decoration draws over them. Returns unchanged if the list is
     * not built yet. Every call adds another decoration, so callers check scrollListener first.
     */
    public void addFadeListener() {
        if(recyclerView == null){
            return;
        }

        Paint myPaint = new Paint();
        PorterDuff.Mode mode = PorterDuff.Mode.DST_IN;
        final PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(mode);
        myPaint.setXfermode(porterDuffXfermode);
        scrollListener = new FadeEdgeDecoration(this, myPaint, porterDuffXfermode);
        recyclerView.addItemDecoration(scrollListener);
    }

    @Override
    public void dismissWithAnimation() {
        // Same fade-out as the other popups, but removal is handed to a DismissAnimatorListener.
        AnimationUtil.fadeView(getView(), 1.0F, 0.0F, 200, new DismissAnimatorListener(CameraVideoListView.this));
    }

    @Override
    public void initView(Context context, View contentView) {
        super.initView(context, contentView);

        // Initial fill; updateView repeats this conversion and hands setInfos2 a fresh list each
        // time.
        ArrayList<BaseRvItemInfo> basicInfo = new ArrayList<>();
        ArrayList<VideoItemInfo> clips = CameraConfig.getInstance().getClips();
        for(int i = 0; i< clips.size(); i++){
            basicInfo.add(new BaseRvItemInfo(clips.get(i), 100003));
        }
        setInfos2(basicInfo);

        // Starts as a centred wrap-content list; updateView later replaces these params according
        // to the clip count.
        listParams = (RelativeLayout.LayoutParams) getRecyclerView().getLayoutParams();
        listParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        listParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        listParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        closeButton = new ImageView(getContext());
        // A getPx(40) square button, pinned right and inset getPx(12) from the top and right
        // edges.
        closeParams = new RelativeLayout.LayoutParams(getPx(40.0F), getPx(40.0F));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.rightMargin = getPx(12.0F);
        closeParams.topMargin = getPx(12.0F);
        closeButton.setLayoutParams(closeParams);
        closeButton.setImageResource(R.drawable.ic_camera_delete);
        getBodyLayout().addView(closeButton);

        closeButton.setOnClickListener(new DeleteDialogClickListener(this));
    }

    @Override
    public void showWithAnimation() {
        super.show();
        AnimationUtil.fadeView(getView(), 0.0F, 1.0F, 200);
    }

    @Override
    protected String tag() {
        return "CameraVideoListView";
    }

    @Override
    public void updateView() {
        ArrayList<BaseRvItemInfo> basicInfo = new ArrayList<>();
        ArrayList<VideoItemInfo> clips = CameraConfig.getInstance().getClips();
        for(int i = 0; i< clips.size(); i++){
            basicInfo.add(new BaseRvItemInfo(clips.get(i), 100003));
        }

        setInfos2(basicInfo);
        // The adapter is told to redraw every row once the new items are set.
        adapter.notifyDataSetChanged();

        // New params are built instead of editing the old ones, so rules such as centring do not
        // carry across the switch. For example, 6 clips give full width minus getPx(52) on the
        // left and getPx(55) on the right with faded edges, while 5 clips give a centred
        // wrap-content list.
        if(clips.size() >= 6) {
            listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            listParams.leftMargin = getPx(52.0F);
            listParams.rightMargin = getPx(55.0F);
            recyclerView.setLayoutParams(listParams);

            // The guard keeps a single decoration when updateView runs repeatedly with six or more
            // clips.
            if(scrollListener == null){
                addFadeListener();
            }
        } else {
            // The decoration is removed and then cleared, so a later growth to six clips adds
            // exactly one again.
            if(scrollListener != null){
                recyclerView.removeItemDecoration(scrollListener);
                scrollListener = null;
            }
            listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            listParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            recyclerView.setLayoutParams(listParams);
        }

        if(clips.size() > 0) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

}

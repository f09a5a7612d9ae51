/*
 * Lazily creates one instance of each camera overlay view on a shared fragment and container, and
 * offers show, dismiss and refresh calls for them. Each show builds its view on first use and
 * shows it only if it is not already showing. Each dismiss acts only on a view that exists and is
 * showing, so repeated calls do nothing. Some calls are linked: showLayerView also shows the clip
 * list, dismissFilterView also hides it, and showPanelView first dismisses several others. Field
 * and method names do not follow the held types (filterView holds a CameraPanelView, layerView a
 * CameraScaleView), so trace by type.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.ViewGroup;

import com.iqiyi.snap.common.fragment.BaseUiFragment;

public class CameraViewManager {
    private CameraRecordView stickerView;
    private CameraFilterView captureView;
    private CameraPanelView filterView;
    private CameraPermissionView panelView;
    private CameraScaleView layerView;
    private CameraSettingView musicView;
    private ViewGroup container;
    private RecordButtonView dialogView;
    private CameraBeautyView beautyView;
    private CameraVideoListView videoListView;
    private WorksAndDraftView worksView;
    private BaseUiFragment fragment;

    public CameraViewManager(BaseUiFragment fragment, ViewGroup container) {
        this.container = container;
        this.fragment = fragment;
    }

    /**
     * Acts on the CameraBeautyView, not on layerView.
     */
    public void dismissLayerView() {
        if (beautyView != null && beautyView.isShowing()) {
            beautyView.dismissWithAnimation();
        }
    }

    /**
     * Forwards to the CameraRecordView; before showStickerView has created it, the call does
     * nothing and the value is not kept.
     */
    public void setStickerEnabled(boolean isEnabled){
        if(stickerView != null){
            stickerView.setRecordButtonVisible(isEnabled);
        }
    }

    //filter view
    public void dismissFilterView() {
        // Hides the CameraPanelView and then the clip list, the reverse of showLayerView, which
        // shows both.
        if (filterView != null && filterView.isShowing()) {
            filterView.dismissWithAnimation();
        }
        dismissVideoListView();
    }

    //capture view
    public void dismissCaptureView() {
        if (captureView != null && captureView.isShowing()) {
            captureView.dismissWithAnimation();
        }
    }

    public void dismissPanelView() {
        if (panelView != null && panelView.isShowing()) {
            panelView.dismissWithAnimation();
        }
    }

    public void dismissStickerView() {
        if (stickerView != null && stickerView.isShowing()) {
            stickerView.dismissWithAnimation();
        }
    }

    /**
     * Targets the CameraScaleView that showFilterView creates.
     */
    public void dismissFilterViewOnly() {
        if (layerView != null && layerView.isShowing()) {
            layerView.dismissWithAnimation();
        }
    }

    //music view
    public void dismissMusicView() {
        if (musicView != null && musicView.isShowing()) {
            musicView.dismissWithAnimation();
        }
    }

    public void dismissDialogView() {
        if (dialogView != null && dialogView.isShowing()) {
            // Plain dismiss with no animation, matching showDialogView's plain show.
            dialogView.dismiss();
        }
    }

    public void dismissVideoListView() {
        if (videoListView != null && videoListView.isShowing()) {
            videoListView.dismissWithAnimation();
        }
    }

    public void dismissWorksView() {
        if (worksView != null && worksView.isShowing()) {
            worksView.dismissWithAnimation();
        }
    }

    //return true means view intercept press
    public boolean handleBackPress() {
        if (worksView != null && worksView.isShowing()) {
            fragment.logObtainMessage(100207, false);
            return true;
        }

        return false;
    }

    /**
     * Later calls reuse the same instance, so the last selected tab is kept; updateOpenViews does
     * not refresh this view.
     */
    public void showBeautyView() {
        if (beautyView == null) {
            beautyView = new CameraBeautyView(fragment, container);
        }
        if (!beautyView.isShowing()) {
            beautyView.showWithAnimation();
        }
    }

    //filter view
    public void showLayerView() {
        if (filterView == null) {
            filterView = new CameraPanelView(fragment, container);
        }
        if (!filterView.isShowing()) {
            filterView.showWithAnimation();
        }
        showVideoListView();
    }

    //capture view
    public void showCaptureView() {
        if (captureView == null) {
            captureView = new CameraFilterView(fragment, container);
        }
        if (!captureView.isShowing()) {
            captureView.showWithAnimation();
        }
    }

    /**
     * First hides the CameraSettingView, the CameraBeautyView, the clip list, the CameraRecordView
     * and the CameraPanelView. Unlike the other show methods, a CameraPermissionView that is
     * already showing is refreshed with updateView, and showing uses no animation.
     */
    public void showPanelView() {
        dismissMusicView();
        dismissLayerView();
        dismissVideoListView();
        dismissStickerView();
        dismissFilterView();
        if (panelView == null) {
            panelView = new CameraPermissionView(fragment, container);
        }
        if (!panelView.isShowing()) {
            panelView.show();
        } else {
            panelView.updateView();
        }
    }

    //sticker
    public void showStickerView() {
        if (stickerView == null) {
            stickerView = new CameraRecordView(fragment, container);
        }
        if (!stickerView.isShowing()) {
            stickerView.showWithAnimation();
        }
    }

    public void showFilterView() {
        if (layerView == null) {
            layerView = new CameraScaleView(fragment, container);
        }
        if (!layerView.isShowing()) {
            layerView.showWithAnimation();
        }
    }

    // The setting panel (CameraSettingView), which reports its dismissal as message 100205.
    public void showStickerPanel() {
        showMusicView();
    }

    public void dismissStickerPanel() {
        dismissMusicView();
    }

    //music view
    public void showMusicView() {
        if (musicView == null) {
            musicView = new CameraSettingView(fragment, container);
        }
        if (!musicView.isShowing()) {
            musicView.showWithAnimation();
        }
    }

    public void showDialogView() {
        if (dialogView == null) {
            dialogView = new RecordButtonView(fragment, container);
        }
        if (!dialogView.isShowing()) {
            dialogView.show();
        }
    }

    public void showVideoListView() {
        if (videoListView == null) {
            videoListView = new CameraVideoListView(fragment, container);
        }
        if (!videoListView.isShowing()) {
            videoListView.showWithAnimation();
        }
    }

    public void showWorksView() {
        if (worksView == null) {
            worksView = new WorksAndDraftView(fragment, container);
        }
        if (!worksView.isShowing()) {
            worksView.showWithAnimation();
        }
    }

    /**
     * Refreshes the CameraScaleView, CameraFilterView, clip list, CameraRecordView and
     * CameraPermissionView when they are showing. The beauty, setting, CameraPanelView, dialog and
     * works views are not refreshed here.
     */
    public void updateOpenViews(){
        if (layerView != null && layerView.isShowing()) {
            layerView.updateView();
        }
        if (captureView != null && captureView.isShowing()) {
            captureView.updateView();
        }
        if (videoListView != null && videoListView.isShowing()) {
            videoListView.updateView();
        }
        if (stickerView != null && stickerView.isShowing()) {
            stickerView.updateView();
        }
        if (panelView != null && panelView.isShowing()) {
            panelView.updateView();
        }
    }
}

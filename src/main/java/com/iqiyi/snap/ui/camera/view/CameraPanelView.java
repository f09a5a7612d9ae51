/*
 * Drives the camera control panel: five icon buttons whose clicks are forwarded to the owning
 * fragment as logObtainMessage codes, plus an orientation listener that rotates all icons
 * together. initView fills the button fields and must run before setIconRotation, show or
 * updateView, which use them. The scale icon is re-read from CameraConfig in initView, show and
 * updateView, so it follows the selected scale. The orientation listener created in initView is
 * disabled in onPause and re-enabled in onResume only when orientation can be detected.
 */
package com.iqiyi.snap.ui.camera.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.camera.config.CameraConfig;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.ScreenOrientationListener;

public class CameraPanelView extends BaseCameraPopupView {

    private ImageView switchCameraButton;
    private ImageView scaleButton;
    private ImageView filterButton;
    private ImageView beautyButton;
    private ImageView settingButton;
    private ScreenOrientationListener orientationListener;
    private Double lastRotation = 0.0;

    public CameraPanelView(BaseUiFragment fragment, ViewGroup parentView) {
        super(fragment, parentView);
    }

    @Override
    public int attachLayoutId() {
        return R.layout.view_camera_panel;
    }

    @Override
    public void initView(Context context, View rootView) {
        switchCameraButton = (ImageView) rootView.findViewById(R.id.iv_switchCamera);
        scaleButton = (ImageView) rootView.findViewById(R.id.iv_scale);
        filterButton = (ImageView) rootView.findViewById(R.id.iv_filter);
        beautyButton = (ImageView) rootView.findViewById(R.id.iv_beauty);
        settingButton = (ImageView) rootView.findViewById(R.id.iv_setting);
        switchCameraButton.setOnClickListener(new SwitchCameraClickListener(this));
        // The selected scale's index field is used directly as the drawable resource id of the
        // scale icon.
        scaleButton.setImageResource(CameraConfig.getInstance().getSelectedScale().index);
        // Scale, filter, beauty and setting clicks each post only a distinct message code with a
        // true flag to the fragment, which decides what follows.
        scaleButton.setOnClickListener(v -> {
                getFragment().logObtainMessage(100206,true);
        });
        filterButton.setOnClickListener(v -> {
                getFragment().logObtainMessage(100101,true);
        });
        beautyButton.setOnClickListener(v -> {
            getFragment().logObtainMessage(100204,true);
        });
        settingButton.setOnClickListener(v -> {
            getFragment().logObtainMessage(100205,true);
        });
        initRotationListener();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers onResume arriving before initView. canDetectOrientation is checked
        // again so a device that cannot detect orientation is not enabled.
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    /**
     * The listener is bound to this panel, so settled orientations come back through
     * setIconRotation. When orientation cannot be detected, it stays disabled and a warning is
     * logged.
     */
    private void initRotationListener(){
        orientationListener = new RotationOrientationListener(this, getContext());
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
            Logger.logWarning(tag(), "initRotationUI : orientationListener.canDetectOrientation = false !");
        }
        Logger.logDebug(tag(), "initRotationUI : isRotationEnabled = " + ScreenOrientationListener.isAutoRotateOn(getContext()));
    }

    /**
     * Applies one angle in degrees to all five icons. RotationOrientationListener passes 0, 90 or
     * 270.
     */
    final void setIconRotation(int i) {
        switchCameraButton.setRotation((float) i);
        scaleButton.setRotation((float) i);
        filterButton.setRotation((float) i);
        beautyButton.setRotation((float) i);
        settingButton.setRotation((float) i);
    }

    @Override
    public void show() {
        // Refreshes the scale icon before showing in case the selected scale changed while the
        // panel was hidden.
        scaleButton.setImageResource(CameraConfig.getInstance().getSelectedScale().index);
        super.show();
    }

    @Override
    protected String tag() {
        return "CameraPanelView";
    }

    @Override
    public void updateView() {
        scaleButton.setImageResource(CameraConfig.getInstance().getSelectedScale().index);
    }

}

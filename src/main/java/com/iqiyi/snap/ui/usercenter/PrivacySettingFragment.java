/*
 * Shows whether the camera, storage, location and microphone permissions are granted, and each
 * status label opens the app's system settings when tapped. initViews binds the labels and fills
 * them through initPermissionStates. onResume refreshes the camera, storage and location labels,
 * so a change made in the settings screen shows up when the user returns. Location counts as
 * granted only when both coarse and fine location are granted. One RxPermissions helper is created
 * on first use and reused for every check.
 */
package com.iqiyi.snap.ui.usercenter;

import android.Manifest;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.RomUtil;
import com.iqiyi.snap.utils.StatusBarUtils;
import com.iqiyi.snap.utils.ViewUtil;

import io.reactivex.disposables.Disposable;

public class PrivacySettingFragment extends BaseFragment {

    /**
     * Deep link route for this screen, built on the shared scheme prefix and opened by
     * openPrivacySetting through the base class's openUri.
     */
    public static final String PRIVACY_SETTING_PATH = DeepLinkUrls.schemePrefix + "privacysetting";
    /**
     * Created on first use by getPermissionHelper, bound to this fragment and reused after that.
     */
    private RxPermissions permissionHelper;
    private Disposable disposable;

    private TextView cameraStatusView;
    private TextView photoStatusView;
    private TextView locationStatusView;
    private TextView microphoneStatusView;

    private RxPermissions getPermissionHelper() {
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(this);
        }
        return permissionHelper;
    }

    private void openAppSettings() {
        RomUtil.openAppSettings();
    }

    /**
     * Must run after initViews assigns the four status views, since every branch writes to them.
     * Each label gets the same settings listener whether or not its permission is granted, so a
     * tap leads to settings in both states.
     */
    private void initPermissionStates() {
        if (getPermissionHelper().isGranted(Manifest.permission.CAMERA)) {
            markCameraGranted();
        } else {
            updateCameraStatus(false);
            cameraStatusView.setOnClickListener(v -> openAppSettings());
        }
        if (getPermissionHelper().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            markPhotoGranted();
        } else {
            updatePhotoStatus(false);
            photoStatusView.setOnClickListener(v -> openAppSettings());
        }
        // Both location permissions are required: with coarse granted but fine denied, the label
        // reads not open.
        if (getPermissionHelper().isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && getPermissionHelper().isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            markLocationGranted();
        } else {
            updateLocationStatus(false);
            locationStatusView.setOnClickListener(v -> openAppSettings());
        }
        if (getPermissionHelper().isGranted(Manifest.permission.RECORD_AUDIO)) {
            updateMicrophoneStatus(true);
        } else {
            updateMicrophoneStatus(false);
        }
        // The microphone listener is set after the if, so both outcomes share it.
        microphoneStatusView.setOnClickListener(v -> openAppSettings());
    }

    private void markCameraGranted() {
        updateCameraStatus(true);
        cameraStatusView.setOnClickListener(v -> openAppSettings());
    }

    private void markLocationGranted() {
        updateLocationStatus(true);
        locationStatusView.setOnClickListener(v -> openAppSettings());
    }

    private void markPhotoGranted() {
        updatePhotoStatus(true);
        photoStatusView.setOnClickListener(v -> openAppSettings());
    }

    public static void openPrivacySetting(BaseFragment baseFragment) {
        baseFragment.openUri(PRIVACY_SETTING_PATH);
    }

    /**
     * A granted permission shows the opened text in white, otherwise the not-open text in
     * colorText6; the other three update methods follow the same pattern for their own labels.
     */
    private void updateCameraStatus(boolean hasPermission) {
        if (hasPermission) {
            cameraStatusView.setText(getString(R.string.setting_privacy_opened));
            cameraStatusView.setTextColor(getResources().getColor(R.color.white));
        } else {
            cameraStatusView.setText(getString(R.string.setting_privacy_not_open));
            cameraStatusView.setTextColor(getResources().getColor(R.color.colorText6));
        }
    }

    private void updateLocationStatus(boolean hasPermission) {
        if (hasPermission) {
            locationStatusView.setText(getString(R.string.setting_privacy_opened));
            locationStatusView.setTextColor(getResources().getColor(R.color.white));
        } else {
            locationStatusView.setText(getString(R.string.setting_privacy_not_open));
            locationStatusView.setTextColor(getResources().getColor(R.color.colorText6));
        }
    }

    private void updateMicrophoneStatus(boolean hasPermission) {
        if (hasPermission) {
            microphoneStatusView.setText(getString(R.string.setting_privacy_opened));
            microphoneStatusView.setTextColor(getResources().getColor(R.color.white));
        } else {
            microphoneStatusView.setText(getString(R.string.setting_privacy_not_open));
            microphoneStatusView.setTextColor(getResources().getColor(R.color.colorText6));
        }
    }

    private void updatePhotoStatus(boolean hasPermission) {
        if (hasPermission) {
            photoStatusView.setText(getString(R.string.setting_privacy_opened));
            photoStatusView.setTextColor(getResources().getColor(R.color.white));
        } else {
            photoStatusView.setText(getString(R.string.setting_privacy_not_open));
            photoStatusView.setTextColor(getResources().getColor(R.color.colorText6));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_privacy_setting;
    }

    @Override
    protected String getLogTag() {
        return "PrivacySettingFragment";
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        StatusBarUtils.setStatusBarDarkMode(getActivity(), false, true);
        // Pads the root view by the status bar height so the layout starts below the status bar.
        view.setPadding(0, ViewUtil.getStatusBarHeight(getContext()), 0, 0);
        view.setBackgroundColor(SnapApplication.getInstance().getResources().getColor(R.color.color14));
        TextView textCamera = view.findViewById(R.id.privacy_camera_reason);
        textCamera.setMovementMethod(LinkMovementMethod.getInstance());
        textCamera.setText(Html.fromHtml("用于拍摄图片、拍摄视频等功能"));

        TextView textPhoto = view.findViewById(R.id.privacy_photo_reason);
        textPhoto.setMovementMethod(LinkMovementMethod.getInstance());
        textPhoto.setText(Html.fromHtml("用于上传图片、上传视频等功能"));

        TextView textLocation = view.findViewById(R.id.privacy_location_reason);
        textLocation.setMovementMethod(LinkMovementMethod.getInstance());
        textLocation.setText(Html.fromHtml("用于为您推荐当地最新视频或为视频添加地理位置贴纸等功能"));

        TextView textMic = view.findViewById(R.id.privacy_microphone_reason);
        textMic.setMovementMethod(LinkMovementMethod.getInstance());
        textMic.setText(Html.fromHtml("用于拍摄视频等功能"));

        view.findViewById(R.id.iv_back).setOnClickListener( v-> {
            finishActivity();
        });

        // The status views are assigned only here, just before initPermissionStates, which
        // dereferences them.
        cameraStatusView = view.findViewById(R.id.privacy_btn_request_camera);
        photoStatusView = view.findViewById(R.id.privacy_btn_request_photo);
        locationStatusView = view.findViewById(R.id.privacy_btn_request_location);
        microphoneStatusView = view.findViewById(R.id.privacy_btn_request_microphone);

        initPermissionStates();
    }

    @Override
    public void onDestroy() {
        // Disposes the held subscription only when one exists and is still live, then lets the
        // base class tear down.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is true when the label should read not open, which is why each update call
        // negates it.
        boolean shouldShowCamera = !hasPermission(Manifest.permission.CAMERA);
        boolean shouldShowPhoto = !hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The location label here needs both the coarse and fine checks, and the microphone
        // label is not refreshed here.
        boolean shouldShowLocation = !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        // With the OR, location reads not open when either coarse or fine is missing, matching the
        // check in initPermissionStates.
        shouldShowLocation |= !hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        updateCameraStatus(!shouldShowCamera);
        updatePhotoStatus(!shouldShowPhoto);
        updateLocationStatus(!shouldShowLocation);
    }
}

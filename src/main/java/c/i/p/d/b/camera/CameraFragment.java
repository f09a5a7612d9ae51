/*
 * Runs the camera capture screen. It starts the shared ArCamera instance and attaches it to the
 * camera layout. A CameraViewManager shows and hides the capture, filter, sticker, beauty, works
 * and panel views, and camera settings are kept in the CameraConfig singleton. Child views report
 * user actions through logObtainMessage with numeric action codes, and each code maps to a fixed
 * set of view and camera calls. Lifecycle order matters: initViews starts and attaches the camera,
 * onPause and onResume pause and resume the preview, and onDestroy stops and releases it and
 * detaches the rotation sources. applyRotation adapts the preview or the recording to a rotation
 * in degrees, using the frame stored by action 100103.
 */
package c.i.p.d.b.camera;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ar.ixvenex.ArCamera;
import app.editor.subtitle.EditDraftManager;
import app.camera.config.CameraConfig;
import c.i.p.d.b.model.ModeItem;
import c.i.p.d.b.model.ResourceInfo;
import c.i.p.d.b.model.ScaleBean;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.ScreenOrientationListener;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.ui.camera.view.CameraViewManager;
import com.iqiyi.snap.utils.AnimationUtil;
import com.iqiyi.snap.utils.DisplayUtils;

public class CameraFragment extends BaseUiFragment
{
    /**
     * 相机管理
     */
    ArCamera cameraManager = ArCamera.getInstance();

    /**
     * 视图的总控制层
     */
    private CameraViewManager cameraController;

    /**
     * 主界面背景
     */
    private RelativeLayout bodyLayout;

    /**
     * 相机界面
     */
    private RelativeLayout cameraLayout;

    /**
     * 滤镜名称
     */
    TextView filterNameView;

    /**
     * 退出页面按钮
     */
    private ImageView closeButton;

    /**
     * 当前配置
     */
    ScaleBean cameraConfig;

    float[] sensorValues;
    /**
     * Set only by registerSensors, so it stays null on the orientation listener path; onDestroy
     * checks for null before unregistering.
     */
    private SensorManager sensorManager;
    /**
     * Set only by initRotationUI, so it stays null on the sensor path; onDestroy checks for null
     * before disabling it.
     */
    private ScreenOrientationListener orientationListener;
    Double lastAngle = 0D;
    /**
     * Chooses the rotation source in initViews: true uses the orientation listener, false uses
     * accelerometer plus magnetic field sensors. It also chooses the applyRotation branch: true
     * changes recording rotation and aspect ratio, false resizes the preview layout.
     */
    private boolean useOrientationListener = true;

    protected UiAlertDialog dialog;

    /**
     * Only read by action 100103. At 0, a 16:9 frame gets aspect ratio 4; at any other value, 16:9
     * falls through and shares the 9:16 setting.
     */
    int currentMode = 0; // 记录模式

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_camera;
    }

    @Override
    public String getPageExtra()
    {
        return "camera_home";
    }

    @Override
    public String getLogTag()
    {
        return "CameraFragment";
    }

    @Override
    public boolean handleBackPressed()
    {
        // Back goes to the view manager first; before initViews creates it, the base fragment
        // handles back.
        return (cameraController != null) ? cameraController.handleBackPress() : super.handleBackPressed();
    }

    /**
     * 加载本地草稿
     */
    protected void subscribeEvents()
    {
        SnapApplication application = SnapApplication.getInstance();
        // Drafts load only when the last page recorded on the application's activity stack is
        // "videoedit"; otherwise nothing is requested.
        if ("videoedit".equals(application.getActivityStack().getLastPage())) {
            EditDraftManager.getInstance().loadDrafts(new DraftLoadCallback(this));
        }
    }

    @Override
    public void logObtainMessage(int action, Object data)
    {
        // The base class sees the message first. Each code below then casts data to the type its
        // sender must supply (Boolean, ResourceInfo, ScaleBean, ModeItem or Float), so a wrong
        // type throws ClassCastException. cameraController is used without a null check, so
        // messages must not arrive before initViews.
        super.logObtainMessage(action, data);
        switch (action) {
            case 100101:
                if (data != null) {
                    // true opens the capture view and closes the filter, sticker and video list
                    // views; false closes capture and restores the layer and sticker views.
                    boolean show = (boolean) data;
                    if (show) {
                        cameraController.showCaptureView();
                        cameraController.dismissFilterView();
                        cameraController.dismissStickerView();
                        cameraController.dismissVideoListView();
                    }
                    else {
                        cameraController.dismissCaptureView();
                        cameraController.showLayerView();
                        cameraController.showStickerView();
                    }
                }
                break;
            case 100102:
                if (data != null) {
                    ResourceInfo filterInfo = (ResourceInfo) data;
                    // Any running animation is cleared before the new name is set, so a quick
                    // second filter change restarts the fade rather than running over the old one.
                    filterNameView.clearAnimation();
                    filterNameView.setText(filterInfo.format);
                    AnimationUtil.animateAlpha(filterNameView, 2000, null, 1.0f, 1.0f, 0.f);
                    // The filter is applied by resId, while the label shows format.
                    cameraManager.setFilter(filterInfo.resId);
                    cameraController.updateOpenViews();
                }
                break;
            case 100103:
                if (data != null) {
                    ScaleBean scaleBean = (ScaleBean) data;
                    // Stored before the switch, so applyRotation sees the new frame even for
                    // CIRCLE, which returns below without touching the camera.
                    cameraConfig = scaleBean;
                    // -1 is kept only for modes not listed in the switch. Worked through:
                    // SCALE_16_9 with currentMode 0 gives 4, and with currentMode 1 it falls
                    // through to 0. SCALE_9_16 and FULLSCREEEN give 0, and SCALE_1_1 gives 2.
                    int aspectRatio = -1;
                    switch (scaleBean.mode) {
                        case CIRCLE:
                            // Returns from logObtainMessage after the tip, skipping the display
                            // mode, low light, selected scale and aspect ratio updates.
                            showTipRes(R.string.common_developing);
                            return;
                        case SCALE_16_9:
                            if (currentMode == 0) {
                                aspectRatio = 4;
                                break;
                            }
                            // 非0模式时按9:16处理
                        case SCALE_9_16:
                        case FULLSCREEEN:
                            aspectRatio = 0;
                            break;
                        case SCALE_1_1:
                            aspectRatio = 2;
                            break;
                        default:
                            break;
                    }
                    // 切换画幅、动画全屏
                    if(scaleBean.mode == ScaleBean.ScaleMode.FULLSCREEEN)
                        cameraManager.setDisplayScaleMode(2);
                    else
                        cameraManager.setDisplayScaleMode(1);

                    // 只有当画幅为16:9的时候才需要打开补光
                    if(scaleBean.mode == ScaleBean.ScaleMode.SCALE_16_9)
                        CameraConfig.getInstance().setLowLight(true);
                    else
                        CameraConfig.getInstance().setLowLight(false);

                    CameraConfig.getInstance().setSelectedScale(scaleBean);
                    // Receives the value chosen above, including -1 for an unlisted mode.
                    cameraManager.setAspectRatio(aspectRatio);
                    cameraController.updateOpenViews();
                }
                break;
            case 100104:
                // Switching camera clears the HDR flag. onResume and applyRotation turn the torch
                // back on only when that flag is set on the back camera, so the torch is not
                // restored after a switch.
                ArCamera.getInstance().switchCamera();
                CameraConfig.getInstance().setHdrEnabled(false);
                break;
            case 100201:
                cameraController.dismissFilterView();
                cameraController.dismissVideoListView();
                break;
            case 100202:
                cameraController.showLayerView();
                cameraController.updateOpenViews();
                break;
            case 100203:
                cameraController.dismissVideoListView();
                cameraController.updateOpenViews();
                break;
            case 100204:
                if (data != null) {
                    boolean show = (boolean) data;
                    if (show) {
                        cameraController.showBeautyView();
                        cameraController.dismissFilterView();
                        cameraController.dismissStickerView();
                    }
                    else {
                        cameraController.dismissLayerView();
                        cameraController.showLayerView();
                        cameraController.showStickerView();
                    }
                }
                break;
            case 100205:
                if (data != null) {
                    boolean show = (boolean) data;
                    if (show) {
                        cameraController.showStickerPanel();
                        cameraController.dismissFilterView();
                        cameraController.dismissStickerView();
                    }
                    else {
                        cameraController.dismissStickerPanel();
                        cameraController.showLayerView();
                        cameraController.showStickerView();
                    }
                }
                break;
            case 100206:
                if(data != null) {
                    boolean show = (boolean) data;
                    if(show)
                    {
                        cameraController.showFilterView();
                        cameraController.dismissFilterView();
                        cameraController.dismissStickerView();
                    }
                    else
                    {
                        cameraController.dismissFilterViewOnly();
                        cameraController.showLayerView();
                        cameraController.showStickerView();
                    }
                }
                break;
            case 100207:
                if (data != null) {
                    boolean show = (boolean) data;
                    if (show) {
                        // Showing the works view also disables stickers. Only action 100208 turns
                        // them back on; hiding the works view does not.
                        cameraController.showWorksView();
                        cameraController.showDialogView();
                        cameraController.setStickerEnabled(false);
                    }
                    else {
                        cameraController.dismissWorksView();
                        cameraController.dismissDialogView();
                    }
                }
                break;
            case 100208:
                cameraController.setStickerEnabled(true);
                break;
            case 100301:
                // Both preview actions need a Boolean true; null or false does nothing, and 100302
                // is accepted but ignored.
                if (data != null && (boolean) data) {
                    cameraManager.startPreview();
                }
                break;
            case 100302:
                break;
            case 100304:
                if (data != null && (boolean) data) {
                    // Restarts the preview and returns to the default layout: panel closed,
                    // sticker and layer views shown.
                    cameraManager.startPreview();
                    cameraController.dismissPanelView();
                    cameraController.showStickerView();
                    cameraController.showLayerView();
                }
                break;
            case 100401:
                if (data != null) {
                    ModeItem modeItem = (ModeItem) data;
                    // FLASHLIGHT toggles the torch and stores the same state in the HDR flag,
                    // which onResume and applyRotation read to turn the torch back on.
                    switch (modeItem.mode) {
                        case FLASHLIGHT:
                            if (modeItem.selected) {
                                cameraManager.turnOnTorch();
                            }
                            else {
                                cameraManager.turnOffTorch();
                            }
                            CameraConfig.getInstance().setHdrEnabled(modeItem.selected);
                            break;
                        case COUNTDOWN:
                            CameraConfig.getInstance().setMirrorEnabled(modeItem.selected);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 100402:
                if (data != null) {
                    // data must be a Float; the rate goes to CameraConfig only, with no direct
                    // camera call here.
                    float rate = (float) data;
                    CameraConfig.getInstance().setZoom(rate);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater)
    {
        super.initViews(rootView, inflater);
        // The camera is started with the application context only when it is not yet initialized,
        // so entering again does not start it a second time.
        if (!ArCamera.getInstance().isInitialized()) {
            ArCamera.getInstance().start(SnapApplication.getInstance().getApplicationContext());
        }
        // 初始化相机参数
        CameraConfig.getInstance().resetSelection();
        bodyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_body);
        cameraLayout = (RelativeLayout) rootView.findViewById(R.id.rl_camera);
        filterNameView = (TextView) rootView.findViewById(R.id.tv_filterName);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        // Built on bodyLayout; it must exist before any action message or back press arrives.
        cameraController = new CameraViewManager(this, bodyLayout);
        // The camera view goes into cameraLayout, which applyRotation later resizes.
        cameraManager.attachTo(cameraLayout);
        closeButton.setOnClickListener(new CloseClickListener(this));
        // Without camera permission nothing below runs: no preview task, no overlay views, no
        // draft load and no rotation source. onResume then shows the panel view instead.
        if (hasPermission(Manifest.permission.CAMERA)) {
            // Runs DelayedPlayTask later on the UI thread, after initViews has returned.
            bodyLayout.post(new DelayedPlayTask(this));
            // The layer and sticker views and the draft load also need audio permission.
            if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                cameraController.showLayerView();
                cameraController.showStickerView();
                subscribeEvents();
            }
            if(useOrientationListener) {
                initRotationUI();
            }else {
                registerSensors();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (cameraManager != null) {
            // The preview is stopped before release. Both rotation sources are then detached so
            // neither keeps delivering events to a destroyed fragment.
            cameraManager.stopPreview();
            cameraManager.release();
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (cameraManager != null) {
            // onPause()停止预览，调用onResume()重新开启预览
            cameraManager.pausePreview();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // All three permissions are read again on each resume, so the branch below follows the
        // current grants.
        boolean hasCameraPerm = hasPermission(Manifest.permission.CAMERA);
        boolean hasAudioPerm = hasPermission(Manifest.permission.RECORD_AUDIO);
        boolean hasStoragePerm = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasCameraPerm) {
            if (cameraManager != null) {
                // onResume()重新开启预览
                cameraManager.resumePreview();
            }
        }
        if (cameraController != null) {
            // Only with all three permissions are the normal views refreshed. The torch is turned
            // back on only for the back camera with the HDR flag set.
            if (hasCameraPerm && hasAudioPerm && hasStoragePerm) {
                cameraController.updateOpenViews();
                if (cameraManager.getCameraFacing() == ArCamera.CameraFacing.BACK && CameraConfig.getInstance().isHdrEnabled()) {
                    cameraManager.turnOnTorch();
                }
            } else {
                // Missing any permission shows the panel view, which action 100304 later closes.
                cameraController.showPanelView();
            }
        }
    }

    /**
     * Created with this fragment when the field is initialized, before registerSensors registers
     * it; onDestroy unregisters it.
     */
    private SensorEventListener sensorListener = new RotationSensorListener(this);

    private void registerSensors() {
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The same listener receives both accelerometer and magnetic field events at normal delay.
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        Sensor sensor2 = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(sensorListener, sensor2, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void initRotationUI() {
        orientationListener = new OrientationListener(this, getContext());

        // The listener is enabled only when the device can detect orientation; otherwise a warning
        // is logged.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
            Logger.logWarning(getLogTag(), "initRotationUI : orientationListener.canDetectOrientation = false !");
        }
        // The auto-rotate state is only logged; it does not change whether the listener runs.
        boolean isRotationEnabled = ScreenOrientationListener.isAutoRotateOn(getContext());
        Logger.logDebug(getLogTag(), "initRotationUI : isRotationEnabled = " + isRotationEnabled);
    }

    /**
     * rotation is in degrees. cameraConfig must already be set by action 100103, since both
     * branches read its mode.
     */
    void applyRotation(int rotation) {
        // The filter name label turns with the device on both paths.
        filterNameView.setRotation(rotation);

        if(!useOrientationListener) {
            // For 16:9, a rotation other than 0 fits a 9:16 portrait box into the screen, while
            // rotation 0 uses a full-width 16:9 strip.
            if (cameraConfig.mode == ScaleBean.ScaleMode.SCALE_16_9) {
                //make view 16:9
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cameraLayout.getLayoutParams();
                RelativeLayout.LayoutParams parentViewParams = (RelativeLayout.LayoutParams) ((RelativeLayout) cameraLayout.getParent()).getLayoutParams();
                RelativeLayout.LayoutParams filterNameParams = (RelativeLayout.LayoutParams) filterNameView.getLayoutParams();
                int screenWidth = DisplayUtils.getScreenWidth(getContext());
                int screenHeight = DisplayUtils.getScreenHeight(getContext());
                if (rotation != 0) {
                    // Example: on a 1080 x 1920 screen, 1080 / 9 * 16 = 1920 is not above the
                    // height, so the box is 1080 x 1920. On 1080 x 1800, 1920 is too tall, so the
                    // height is 1800 and the width is 1800 / 16 * 9 = 1012.
                    int targetHeight = (int) (screenWidth / 9.0f * 16);
                    layoutParams.height = targetHeight > screenHeight ? screenHeight : targetHeight;
                    int targetWidth = targetHeight > screenHeight ? (int) (screenHeight / 16.0f * 9) : screenWidth;
                    targetHeight = targetHeight > screenHeight ? screenHeight : targetHeight;
                    // Layout is redone only when the size changes, so repeated events with the
                    // same rotation do nothing.
                    if (layoutParams.width != targetWidth || layoutParams.height != targetHeight) {
                        layoutParams.width = targetWidth;
                        layoutParams.height = targetHeight;
                        // Margins are cleared so the centred box may use the whole parent height.
                        parentViewParams.topMargin = dpToPx(0);
                        parentViewParams.bottomMargin = dpToPx(0);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        filterNameParams.height = dpToPx(157);
                        cameraLayout.getParent().requestLayout();
                        // The camera view is brought to the front after relayout. 500 ms later the
                        // torch is restored for the back camera when the HDR flag is set.
                        cameraManager.bringViewToFront();
                        cameraLayout.postDelayed(() -> {
                            if (cameraManager.getCameraFacing() == ArCamera.CameraFacing.BACK && CameraConfig.getInstance().isHdrEnabled()) {
                                cameraManager.turnOnTorch();
                            }
                        }, 500);
                        cameraController.updateOpenViews();
                    }
                } else if (layoutParams.width != RelativeLayout.LayoutParams.MATCH_PARENT || layoutParams.height != (int) (screenWidth / 16.0f * 9)) {
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    // Example: a width of 1080 gives 1080 / 16 * 9 = 607 px high, centred within a
                    // 44 dp top and 180 dp bottom margin.
                    layoutParams.height = (int) (screenWidth / 16.0f * 9);
                    parentViewParams.topMargin = dpToPx(44);
                    parentViewParams.bottomMargin = dpToPx(180);
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    filterNameParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    cameraLayout.getParent().requestLayout();
                    cameraManager.bringViewToFront();
                    cameraLayout.postDelayed(() -> {
                        if (cameraManager.getCameraFacing() == ArCamera.CameraFacing.BACK && CameraConfig.getInstance().isHdrEnabled()) {
                            cameraManager.turnOnTorch();
                        }
                    }, 500);
                    cameraController.updateOpenViews();
                }
            } else if (cameraConfig.mode == ScaleBean.ScaleMode.SCALE_9_16) {
                if (rotation != 0) {
                    // A rotated 9:16 frame only saves the current selection in CameraConfig again.
                    CameraConfig.getInstance().setSelectedScale(cameraConfig);
                }
            }
        }
        if (useOrientationListener) {
            // On the listener path only recording changes, not layout. For 16:9 the rotation is
            // passed on, and the aspect ratio becomes 0 at 90 or 270 degrees and 4 for any other
            // value. Other frames turn rotation off.
            if (cameraConfig.mode == ScaleBean.ScaleMode.SCALE_16_9) {
                CameraConfig.getInstance().setVideoRotation2(rotation);
                CameraConfig.getInstance().setRotationEnabled(true);
                if(rotation == 90 || rotation == 270)
                    cameraManager.setAspectRatio(0);
                else
                    cameraManager.setAspectRatio(4);
            } else {
                CameraConfig.getInstance().setRotationEnabled(false);
            }
        }
    }
}

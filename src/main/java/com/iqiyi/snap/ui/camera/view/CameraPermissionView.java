/*
 * Popup view with rows for the camera, microphone and storage permissions, letting the user
 * request each one or all of them. A row tap sets currentPermission and requests that one
 * permission, while the request-all text sets permissionRequested and starts with the first
 * missing permission. updateView re-reads all three grants and posts 100304 once everything is
 * held. Otherwise it requests the next missing permission while requesting all, or reports the
 * single request's result under that permission's own code. The click listeners read and write the
 * package-visible fields directly.
 */
package com.iqiyi.snap.ui.camera.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseUiFragment;

public class CameraPermissionView extends BaseCameraPopupView {


    private RelativeLayout cameraRow;
    private RelativeLayout microphoneRow;
    private RelativeLayout storageRow;
    private TextView requestAllText;
    /**
     * Set by the request-all listener; from then on updateView chains requests instead of
     * reporting single results.
     */
    boolean permissionRequested;
    /**
     * The permission requested last; updateView tells the three apart by comparing it with the
     * field values below.
     */
    String currentPermission;
    String cameraPermission = "android.permission.CAMERA";
    String microphonePermission = "android.permission.RECORD_AUDIO";
    String storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
    boolean hasCamera = false;
    boolean hasMicrophone = false;
    private boolean hasStorage = false;


    public CameraPermissionView(BaseUiFragment fragment, ViewGroup parentLayout) {
        super(fragment, parentLayout);
    }

    /**
     * A row stays tappable only while its permission is missing.
     */
    private void setRowEnabled(View rowLayout, boolean hasDone) {
        rowLayout.setEnabled(!hasDone);
    }

    final void requestPermission(String permission) {
        // An empty name returns without contacting the fragment; otherwise the listener subscribes
        // to the fragment's request and only logs the granted flag.
        if (permission.isEmpty()) return;
        getFragment().requestPermission(permission).subscribe(granted -> Logger.log(tag(), "requestPermission : " + permission + ", " + granted));
    }

    /**
     * Refreshes the three has-flags that the listeners and updateView read, updates the rows, and
     * returns true only when all three permissions are granted.
     */
    private boolean checkPermissions() {
        hasCamera = getFragment().hasPermission(cameraPermission);
        hasMicrophone = getFragment().hasPermission(microphonePermission);
        hasStorage = getFragment().hasPermission(storagePermission);
        logDebug(String.format("checkPermission : hasCameraPermission = %b, hasMicrophonePermission = %b, hasStoragePermission = %b", hasCamera, hasMicrophone, hasStorage));

        setRowEnabled(cameraRow, hasCamera);
        setRowEnabled(microphoneRow, hasMicrophone);
        setRowEnabled(storageRow, hasStorage);
        // The request-all text is visible only while none of the three is held, and turns
        // invisible once any one is granted.
        requestAllText.setVisibility((hasCamera || hasMicrophone || hasStorage) ? View.INVISIBLE : View.VISIBLE);
        return hasCamera && hasMicrophone && hasStorage;
    }

    @Override
    public int attachLayoutId() {
        return R.layout.view_camera_permission;
    }

    @Override
    public void initView(Context context, View contentView) {
        cameraRow = contentView.findViewById(R.id.rl_camera);
        microphoneRow = contentView.findViewById(R.id.rl_microphone);
        storageRow = contentView.findViewById(R.id.rl_storage);
        requestAllText = contentView.findViewById(R.id.tv_requestAll);
        cameraRow.setOnClickListener(new DialogClickListener(this));
        microphoneRow.setOnClickListener(new MicrophonePermissionClickListener(this));
        storageRow.setOnClickListener(new StoragePermissionClickListener(this));
        requestAllText.setOnClickListener(new RequestAllPermissionClickListener(this));

    }

    @Override
    protected String tag() {
        return "CameraPermissionView";
    }

    @Override
    public void updateView() {

        if (checkPermissions()) {
            getFragment().logObtainMessage(100304, true);
            return;
        }
        // While requesting all, continue with the next missing permission
        if (permissionRequested) {
            // From camera the chain moves to microphone when that is missing, and from microphone
            // to storage when that is missing; every other case returns without a new request.
            if (currentPermission == cameraPermission && !hasMicrophone) {
                currentPermission = microphonePermission;
            } else if (currentPermission == microphonePermission && !hasStorage) {
                currentPermission = storagePermission;
            } else {
                return;
            }
            requestPermission(currentPermission);
            return;
        }

        // Outside request-all, the single request just made is reported with its own code and
        // grant flag; if no request has been made yet, nothing is posted.
        if (currentPermission == cameraPermission) {
            getFragment().logObtainMessage(100301, hasCamera);
        } else if (currentPermission == microphonePermission) {
            getFragment().logObtainMessage(100302, hasMicrophone);
        } else if (currentPermission == storagePermission) {
            getFragment().logObtainMessage(100303, hasStorage);
        }

    }
}

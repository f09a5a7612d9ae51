/*
 * Gates entry on camera and microphone permission, opening the home deep link and finishing once
 * both are granted. Each permission has its own row, disabled once granted, and a combined button
 * is shown only while neither is granted. A click records which permission to ask for. The result
 * subscriber then calls recheckPermissions, which re-reads both grants and, after a
 * combined-button click, asks for the microphone once the camera request is done. Views are looked
 * up through a cache that onDestroyView clears.
 */
package app.permission.check;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.ImageUtils;

import app.res2.ViewIdResources;

import java.util.HashMap;
import java.util.Objects;

public final class CheckPermissionFragment extends BaseFragment implements View.OnClickListener {
    private boolean cameraGranted;
    private boolean microphoneGranted;
    private String pendingPermission;
    private boolean fromTotalClick;
    /**
     * Maps a view id to its found child view; findChildView builds it lazily.
     */
    private HashMap viewCache;
    private final String cameraKey;
    private final String microphoneKey;

    public CheckPermissionFragment() {
        this.cameraKey = Manifest.permission.CAMERA;
        this.microphoneKey = Manifest.permission.RECORD_AUDIO;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_permission;
    }

    @Override
    protected String getLogTag() {
        return "CheckPermissionFragment";
    }

    /**
     * Refreshes both flags from the current grants, then syncs the UI; for example, with only the
     * camera granted, the camera row is disabled and the combined button is hidden.
     */
    private final boolean checkPermissions() {
        this.cameraGranted = this.hasPermission(this.cameraKey);
        this.microphoneGranted = this.hasPermission(this.microphoneKey);
        String tag = this.getLogTag();
        String message = String.format("checkPermission : %b, %b", this.cameraGranted, this.microphoneGranted);
        Logger.logDebug(tag, message);
        RelativeLayout cameraItem = (RelativeLayout) this.findChildView(ViewIdResources.check_permission_camera);
        this.setItemEnabled(cameraItem, this.cameraGranted);
        RelativeLayout microphoneItem = (RelativeLayout) this.findChildView(ViewIdResources.check_permission_microphone);
        this.setItemEnabled(microphoneItem, this.microphoneGranted);
        TextView totalButton = (TextView) this.findChildView(ViewIdResources.check_permission_total);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        totalButton.setVisibility(!this.cameraGranted && !this.microphoneGranted ? View.VISIBLE : View.INVISIBLE);
        return this.cameraGranted && this.microphoneGranted;
    }

    private final void navigateNext() {
        this.openUri(DeepLinkUrls.homeDemoUrl());
        this.finishActivity();
    }

    private final void requestNextPermission() {
        if (this.checkPermissions()) {
            this.navigateNext();
        } else if (this.fromTotalClick && Objects.equals(this.pendingPermission, this.cameraKey) && !this.microphoneGranted) {
            this.pendingPermission = this.microphoneKey;
            this.requestPendingPermission(this.pendingPermission);
        }

    }

    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        ((RelativeLayout) this.findChildView(ViewIdResources.check_permission_camera)).setOnClickListener(this);
        ((RelativeLayout) this.findChildView(ViewIdResources.check_permission_microphone)).setOnClickListener(this);
        ((TextView) this.findChildView(ViewIdResources.check_permission_total)).setOnClickListener(this);
        // If both are already granted on first display, the screen is skipped straight away.
        if (this.checkPermissions()) {
            this.navigateNext();
        }

    }

    // 已授权的条目不可再点击
    private final void setItemEnabled(View item, boolean granted) {
        item.setEnabled(!granted);
    }

    public static final void recheckPermissions(CheckPermissionFragment fragment) {
        fragment.requestNextPermission();
    }

    private final void requestPendingPermission(String permission) {
        if (!ImageUtils.isBlank(permission)) {
            this.requestPermission(permission).subscribe(new PermissionResultListener(this));
        }

    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public View findChildView(int childId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Keys are boxed Integer ids. A null root returns null without caching anything, so a
        // lookup made before the view exists is tried again later.
        View child = (View) this.viewCache.get(childId);
        if (child == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            child = root.findViewById(childId);
            this.viewCache.put(childId, child);
        }

        return child;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache after the view is destroyed keeps it from handing back views from the
        // old hierarchy.
        this.clearViewCache();
    }

    @Override
    public void onClick(View view) {
        // Both fields are reset on each click, so an earlier combined-button chain does not carry
        // over.
        this.fromTotalClick = false;
        this.pendingPermission = null;
        if (Objects.equals(view, (RelativeLayout) this.findChildView(ViewIdResources.check_permission_camera))) {
            this.pendingPermission = this.cameraKey;
        } else if (Objects.equals(view, (RelativeLayout) this.findChildView(ViewIdResources.check_permission_microphone))) {
            this.pendingPermission = this.microphoneKey;
        } else if (Objects.equals(view, (TextView) this.findChildView(ViewIdResources.check_permission_total))) {
            this.fromTotalClick = true;
            // The combined button asks for the camera first and falls back to the microphone when
            // the camera is already granted.
            if (!this.cameraGranted) {
                this.pendingPermission = this.cameraKey;
            } else {
                this.pendingPermission = this.microphoneKey;
            }
        }

        String tag = this.getLogTag();
        String message = String.format("onClick : %s", this.pendingPermission);
        Logger.logDebug(tag, message);
        this.requestPendingPermission(this.pendingPermission);
    }
}

/*
 * Shows a bottom-sheet dialog in which the user picks devices from the "info" argument and submits
 * them through MdeviceApiNew. TrustDeviceAdapter lists the devices and reports each selection
 * change to onDeviceSelected, which keeps them in selectedDevices. The add button shows a loading
 * bar, joins the selected devices into comma-separated strings and calls initTrustDevice or
 * addTrustDevice, depending on the "init" argument. The result goes to the callback given to
 * setCallback. Dragging the sheet moves it through DragTouchListener and applyOffset, and the dim
 * fades as it moves. On release, settleSheet animates the sheet back up, or off the screen and
 * then dismisses it.
 */
package app.account.security;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.velreren.android.video.ui.account.Layouts;
import app.passport.sdk.res.StringRes;
import org.velreren.android.video.ui.account.ViewIds;
import app.passport.settings.StringUtils;
import app.passport.theme.Styles;
import auth.util.LogBuffer;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import passport.http.HttpCallback;

public class AddTrustDeviceDialog extends DialogFragment implements View.OnClickListener
        , TrustDeviceAdapter.OnDeviceSelectListener {
    /**
     * Read from the "info" argument and handed to TrustDeviceAdapter; its maxCount also fills the
     * hint text.
     */
    private OnlineDeviceInfoNew deviceInfo;
    private BaseAccountActivity activity;
    private HttpCallback<JSONObject> callback;
    /**
     * Created on the first selection event and kept in selection order, which sets the order of
     * the ids in the request strings.
     */
    private List<OnlineDeviceInfoNew.Device> selectedDevices;
    /**
     * When true, the add button calls initTrustDevice with device ids only; otherwise it calls
     * addTrustDevice with two id lists.
     */
    private boolean initMode;
    /**
     * The inflated root of the dialog, which is the draggable sheet; its translationY is the sheet
     * offset, from 0 (fully shown) to its height (fully moved down).
     */
    private View contentView;
    /**
     * Raw screen y values written by DragTouchListener; prevTouchY holds the y of the previous
     * handled event, so each move applies only the distance since then.
     */
    float prevTouchY, touchY;
    /**
     * Set in onCreateDialog only when the dialog has a window; setDimAmount reads it.
     */
    private Window window;
    /**
     * Release distance in pixels (230dp converted); settleSheet closes the sheet when the offset
     * reaches it.
     */
    private int maxDragDistance = StringUtils.dip2px(getContext(), 230);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseAccountActivity, or the cast throws ClassCastException; the
        // stored activity builds the dialog, inflates views and shows the loading bar.
        this.activity = (BaseAccountActivity) context;
    }

    /**
     * Passed unchanged to MdeviceApiNew, so it must be set before the add button is tapped for the
     * result to reach anyone.
     */
    public void setCallback(HttpCallback<JSONObject> callback) {
        this.callback = callback;
    }

    @Override
    public void onDeviceSelected(boolean isSelected, OnlineDeviceInfoNew.Device device) {
        if (selectedDevices == null) {
            selectedDevices = new ArrayList<>();
        }
        if (isSelected && !selectedDevices.contains(device)) {
            //首次选择
            selectedDevices.add(device);
        }
        if (!isSelected) {
            //取消选择
            selectedDevices.remove(device);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity, Styles.psdk_add_trust_dialog);
        View rootView = View.inflate(activity, Layouts.psdk_add_trust_device_dialog, null);
        dialog.setContentView(rootView);
        // The arguments must be read before bindViews, because bindViews reads deviceInfo.maxCount
        // and passes deviceInfo to the adapter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceInfo = bundle.getParcelable("info");
            initMode = bundle.getBoolean("init");
            LogBuffer.logInfo("AddTrustDeviceDialog", "init:" + initMode);
        }

        bindViews(rootView);
        if (dialog.getWindow() != null) {
            window = dialog.getWindow();
            // Anchors the window to the bottom at full width and 520dp tall, with a transparent
            // background so only the layout draws the sheet.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = StringUtils.dip2px(520);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Starts at 0.5, the same value applyOffset gives at offset 0.
            setDimAmount(0.5f);
        }
        return dialog;
    }

    private void bindViews(View rootView) {
        contentView = rootView;
        rootView.findViewById(ViewIds.iv_close).setOnClickListener(this);
        rootView.findViewById(ViewIds.tv_cancel).setOnClickListener(this);
        rootView.findViewById(ViewIds.tv_add).setOnClickListener(this);
        bindDragListener();
        ((TextView) rootView.findViewById(ViewIds.tv_hint)).setText(Html.fromHtml(getString(StringRes.psdk_add_verify_device_tips, new Object[]{"<font color='#00cc36'>" + deviceInfo.maxCount + "</font>"})));
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(ViewIds.rcv_add_trust);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        TrustDeviceAdapter adapter = new TrustDeviceAdapter(activity, deviceInfo);
        // The listener is set before setAdapter, so the devices preselected in the first
        // onCreateViewHolder reach onDeviceSelected.
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.iv_close || id == ViewIds.tv_cancel) {
            dismiss();
        } else if (id == ViewIds.tv_add) {
            // The loading bar is shown before the request; nothing in this class hides it or
            // dismisses the dialog after submitting.
            activity.showLoginLoadingBar(activity.getString(StringRes.psdk_loading_wait));
            if (initMode) {
                submitInitDevice();
            } else {
                submitAddDevice();
            }
        }
    }

    /**
     * Sends only the joined deviceId values.
     */
    private void submitInitDevice() {
        String deviceIds = joinDeviceField(true);
        MdeviceApiNew.initTrustDevice(deviceIds, callback);
    }

    /**
     * Both strings come from the same list in the same order, so their nth entries belong to the
     * same device.
     */
    private void submitAddDevice() {
        String romIds = joinDeviceField(true);
        String imeis = joinDeviceField(false);
        MdeviceApiNew.addTrustDevice(romIds, imeis, callback);
    }

    /**
     * Joins deviceId values when romId is true and id values otherwise, with commas between them.
     * Example: ids 5 and 9 give "5,9"; a null or empty selection gives "".
     */
    private String joinDeviceField(boolean romId) {
        if (selectedDevices == null || selectedDevices.size() == 0) {
            return "";
        }
        StringBuilder builder;
        if (romId) {
            builder = new StringBuilder(selectedDevices.get(0).deviceId);
        } else {
            builder = new StringBuilder(String.valueOf(selectedDevices.get(0).id));
        }
        for (int i = 1; i < selectedDevices.size(); i++) {
            if (romId) {
                builder.append(",");
                builder.append(selectedDevices.get(i).deviceId);
            } else {
                builder.append(",");
                builder.append(selectedDevices.get(i).id);
            }
        }
        return builder.toString();
    }

    /**
     * 动画调整弹窗位置
     */
    public void settleSheet() {
        boolean shouldClose = false;
        if (Math.abs(getCurrentOffset()) >= maxDragDistance) {
            shouldClose = true;
        }
        // Animates over 250ms from the current offset to the content height (close) or to 0
        // (restore). Example: if 230dp is 460px, release at 500px slides the sheet off and
        // dismisses it, while release at 200px slides it back.
        ValueAnimator animator = ValueAnimator.ofFloat(getCurrentOffset(), shouldClose ? getContentHeight() : 0).setDuration(250);
        animator.addUpdateListener(new SheetAnimatorUpdateListener(this));
        animator.addListener(new SheetAnimatorListener(this, shouldClose));
        animator.start();
    }

    /**
     * Returns 0 before bindViews has stored contentView.
     */
    final float getCurrentOffset() {
        if (contentView != null) {
            return contentView.getTranslationY();
        }
        return 0.0f;
    }

    /*最大向下滑动距离*/
    private float getContentHeight() {
        return contentView.getHeight();
    }

    void applyOffset(float offset) {
        // Clamps before applying, so neither drags nor animations move the sheet above its resting
        // place or past its height.
        offset = clampOffset(offset);
        if (contentView != null) {
            contentView.setTranslationY(offset);
            // Dim falls linearly with the offset. Example: height 1000 and offset 250 give 0.5 ×
            // 0.75 = 0.375; at the full height it reaches 0.
            setDimAmount(0.5f * (1 - (offset / getContentHeight())));
        }
    }

    /**
     * 将偏移值限制在 0 与内容高度之间
     *
     * @param offset 偏移值
     */
    private float clampOffset(float offset) {
        // Example: with height 800, 900 becomes 800 and -20 becomes 0.
        if (offset > getContentHeight()) {
            offset = getContentHeight();
        } else if (offset < 0) {
            offset = 0;
        }
        return offset;
    }

    private void setDimAmount(float value) {
        // Requires window, which onCreateDialog sets.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = value;
        window.setAttributes(lp);
    }

    private void bindDragListener() {
        // The listener sits on the whole root, so a drag started anywhere on the sheet can move
        // it.
        contentView.setOnTouchListener(new DragTouchListener(this));
    }
}

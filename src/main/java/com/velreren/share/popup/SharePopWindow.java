/*
 * Bottom share panel driven by a ShareController presenter. show() stores the activity and params,
 * makes a new presenter with this window as its callback, and starts the share. The presenter
 * reports back through four callbacks: notifyCancel builds and opens the dialog, notifyShown fills
 * the channel grid, notifyResult shows the debug error dialog, and notifyDismiss closes it. The
 * dialog, content view and grid are built lazily and reused while the activity stays the same.
 * Dismissal stops the tracker and hands the share back to the presenter through DismissHandler.
 */
package com.velreren.share.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velreren.snsshare.ShareDrawables;
import com.velreren.snsshare.ShareIds;
import com.velreren.snsshare.ShareLayouts;
import com.velreren.share.core.ShareStrings;
import com.velreren.snsshare.ShareStyles;
import com.velreren.f.sharedebug.DebugLog;
import com.velreren.f.sharedebug.ShareDebugDialogs;
import com.velreren.share.controller.ShareController;
import com.velreren.share.core.anim.ChainDebugger;
import com.velreren.share.core.callback.ShareHandler;
import com.velreren.share.core.callback.ShareStateCallback;
import com.velreren.share.helper.SharePanelHelper;

import org.velreren.share.bean.ShareParams;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class SharePopWindow implements ShareStateCallback, View.OnClickListener {

    private ImageView cancelView;
    private TextView titleView, subTitleView;

    /**
     * Set only by show() from an Activity, which the Activity cast in loadShareItems relies on.
     */
    Context context;
    ShareParams shareParams;
    /**
     * Replaced on every show(). The listeners read it through this field when they fire, except
     * DismissHandler, which keeps the presenter that was current at the last initDialog.
     */
    ShareHandler sharePresenter;

    private Dialog dialog;
    private View contentView;
    private GridView gridView;
    private ArrayAdapter<ShareItem> adapter;
    /**
     * Refilled in place by loadShareItems; a new list is made only when the content view is
     * rebuilt.
     */
    ArrayList<ShareItem> shareItems;
    private ChainDebugger shareTracker;

    private boolean isActivityValid(Activity activity) {
        // isDestroyed exists only from API 17, so older devices check finishing alone; a null
        // activity is never valid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
        } else {
            if (activity == null || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    private boolean canShareTo(String platform) {
        return sharePresenter.canShare(context, shareParams, platform);
    }

    private void shareToPlatform(Activity activity, ShareParams params, String platform) {
        DialogInterface.OnDismissListener listener = new ShareDismissListener(this, activity);
        ShareDebugDialogs.showErrorDialog(activity, params, platform, listener);
    }

    private void openShareDialog(Context context, ShareParams params) {
        if (context == null || params == null) {
            return;
        }

        try {
            // If the presenter reports that the params' platform can be shared to, no panel is
            // built or shown.
            if (canShareTo(params.getPlatfrom())) {
                return;
            }

            // The dialog is built once per activity and reused. Its titles and dismiss listener
            // are refreshed from the current params and presenter on each open.
            initDialog();
            showDialog();
        } catch (Exception e) {
            // Any exception while building or showing is logged and swallowed, so the panel stays
            // hidden.
            e.printStackTrace();
            DebugLog.log("SNSSharePopWindow", "initDialog exception: " + e.getMessage());
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void initGridView() {
        gridView = (GridView) contentView.findViewById(ShareIds.gv_share);

        shareItems = new ArrayList();
        adapter = new ShareItemAdapter(this, context, 0, shareItems);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ShareItemClickListener(this));
        // The tracker is tied to this grid, so it is recreated with each new content view.
        shareTracker = new ChainDebugger(gridView);
    }

    private void initDialog() {
        // Runs once per content view; show() nulls contentView on an activity change to force this
        // branch again.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(ShareLayouts.main_player_share_entry, null);
            initGridView();
            cancelView = (ImageView) contentView.findViewById(ShareIds.dialog_cancel);
            titleView = (TextView) contentView.findViewById(ShareIds.tex_left_title);
            subTitleView = (TextView) contentView.findViewById(ShareIds.dialog_sub_title);
            cancelView.setOnClickListener(this);

            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
        }
        // Titles are rebound on every open; an empty title or subtitle leaves the text from the
        // previous open in place.
        bindTitles();

        if (dialog == null) {
            dialog = new Dialog(context, ShareStyles.AreaChooseDialog);
            dialog.setContentView(contentView);

            // The window attributes are edited in place to get bottom gravity and full width over
            // a transparent background.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // The back-key listener reads this window's fields when it fires, so it stays correct
            // across shows on the same dialog.
            dialog.setOnKeyListener(new BackKeyListener(this));
        }
        // DismissHandler captures the current references, not this window. It is set again on
        // each initDialog, so it follows the latest show().
        dialog.setOnDismissListener(new DismissHandler(context, shareTracker, sharePresenter, shareParams));
    }

    private void loadShareItems() {
        shareItems.clear();
        List<String> items = sharePresenter.getChannels(context, shareParams);
        // Channel keys not matched below are skipped, so the grid shows only the known channels,
        // in the presenter's order.
        for (String item : items) {
            switch (item) {
            case "wechat":
                shareItems.add(new ShareItem(item, ShareStrings.sns_title_weixin_friends, ShareDrawables.share_sdk_login_wx));
                break;
            case "wechat_pyq":
                shareItems.add(new ShareItem(item, ShareStrings.sns_title_weixin_friendsquan, ShareDrawables.share_sdk_login_pyq));
                break;
            case "sina":
                shareItems.add(new ShareItem(item, ShareStrings.sns_title_weibo, ShareDrawables.share_sdk_login_sina));
                break;
            case "qq":
                shareItems.add(new ShareItem(item, ShareStrings.sns_title_qq, ShareDrawables.share_sdk_login_qq));
                break;
            case "qqzone":
                shareItems.add(new ShareItem(item, ShareStrings.sns_title_qzone, ShareDrawables.share_sdk_login_qzone));
                break;
            case "paopao":
                shareItems.add(new ShareItem(item, ShareStrings.sns_title_paopao, ShareDrawables.share_sdk_login_pp));
                break;
            case "copylink":
                shareItems.add(new ShareItem(item, ShareStrings.sns_title_link, ShareDrawables.share_sdk_login_link));
                break;
            }
        }

        int count = shareItems.size();
        // With fewer than four items, each item gets its own column, e.g. 3 channels give 3
        // columns; four or more keep the layout's column count.
        if (count < 4) {
            gridView.setNumColumns(count);
        }

        adapter.notifyDataSetChanged();
        SharePanelHelper.reportShare(shareParams, 0);
        shareTracker.start();
        // The debug trigger is bound to the title view only while
        // ShareDebugDialogs.errorDialogShown is set.
        if (ShareDebugDialogs.errorDialogShown) {
            shareTracker.bindDebugTrigger((Activity) context, dialog, contentView.findViewById(ShareIds.tex_left_title));
        }
    }

    private void showShareDialog() {
        // Reached from notifyShown; it fills the grid but does not show the dialog itself.
        loadShareItems();
        DebugLog.log("SNSSharePopWindow", "intent to show share dialog" + shareParams.toString());
    }

    private void bindTitles() {
        if (titleView != null && !TextUtils.isEmpty(shareParams.getDialogTitle())) {
            titleView.setText(shareParams.getDialogTitle());
        }
        if (subTitleView != null && !TextUtils.isEmpty(shareParams.getDialogSubTitle())) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(shareParams.getDialogSubTitle());
        }
    }

    @Override
    public void notifyShown() {
        showShareDialog();
    }

    /**
     * Show share panel
     */
    public void show(Activity activity, ShareParams params) {
        // A dialog built for another activity is dropped so that it is rebuilt on this one.
        if (context != activity) {
            dialog = null;
            contentView = null;
        }
        // Params and context are assigned before the presenter is made, since its callbacks read
        // them through this window.
        shareParams = params;
        context = activity;
        // A new presenter is made on every call. The dialog's dismiss listener is rebound to it
        // when the panel is next opened.
        sharePresenter = new ShareController(this);
        sharePresenter.shareFromActivity(activity, params);
    }

    @Override
    public void notifyResult(Activity activity, ShareParams params, String platform) {
        // The debug error dialog shown here re-initialises the presenter with this activity when
        // it is dismissed.
        shareToPlatform(activity, params, platform);
    }

    @Override
    public void notifyCancel(Context activity, ShareParams params) {
        // A cancel report from the presenter is what opens the panel.
        openShareDialog(activity, params);
    }

    @Override
    public void notifyDismiss() {
        dismissDialog();
    }

    public void showDialog() {
        // The pending-finish flag is cleared first and set only after the dialog is actually
        // shown, so a missing dialog or a finishing activity leaves it false.
        SharePanelHelper.setPendingFinish(false);
        if (dialog != null && isActivityValid(context instanceof Activity ? (Activity)context : null)) {
            dialog.show();
            SharePanelHelper.setPendingFinish(true);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the cancel icon is wired to this listener; it asks the presenter to prepare instead
        // of dismissing the dialog directly.
        if (v.getId() == ShareIds.dialog_cancel) {
            sharePresenter.prepare(context, shareParams);
        }
    }

    /**
     * Static, with a SoftReference to the context, so the listener the dialog keeps holds neither
     * this window nor a strong reference to the activity.
     */
    static class DismissHandler implements DialogInterface.OnDismissListener {

        ChainDebugger tracker;
        ShareParams shareParams;
        ShareHandler presenter;
        SoftReference<Context> contextRef;

        public DismissHandler(Context context, ChainDebugger tracker, ShareHandler presenter, ShareParams shareParams) {
            contextRef = new SoftReference<>(context);
            this.tracker = tracker;
            this.presenter = presenter;
            this.shareParams = shareParams;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (tracker != null) {
                tracker.stop();
            }
            // The tracker stops before the share is handed back; contextRef.get() returns null
            // once the reference has been cleared.
            presenter.share(contextRef.get(), shareParams);
        }
    }

    /**
     * Non-static holder of a channel's platform key together with its title string and icon
     * drawable resources.
     */
    class ShareItem {
        String platform;
        int titleRes, iconRes;

        ShareItem(String platform, int titleRes, int iconRes) {
            this.platform = platform;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
    }

}

/*
 * Screen for the account's primary-device and device-protection settings. On view creation it
 * binds and resets its views, then loadDeviceData fetches device info through MdeviceApiNew.
 * Package-visible members such as deviceInfo, selectedDevice, refreshView, refreshTrustList,
 * updateDeviceAdapter and doDeleteDevice stay open to the callback and listener classes that
 * receive this fragment. Sensitive changes pass checkCanOperate and then a VerifyCodeDialog.
 * verifyType remembers the last verification type so that a result returned to onActivityResult
 * can reopen the dialog with a token.
 */
package app.account.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import app.login.pages.BaseAccountFragment;
import app.ui.dialog.NightModeUtils;
import app.keyboard.CaptchaUtils;
import app.passport.settings.PingbackSender2;
import account.ui.dialog.ConfirmDialog;
import auth.util.LogBuffer;
import auth.util.StringUtils;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.base.DelegateActivity;
import passport.res.IdRes;
import passport.res.LayoutRes;
import passport.res.StringRes;
import psdk.otherlogin.PLL;

public class PrimaryDeviceFragment extends BaseAccountFragment implements
    View.OnClickListener, TrustDeviceDeleteAdapter.OnDeviceDeleteListener {
    /**
     * Only this request code with RESULT_OK restarts verification in onActivityResult.
     */
    private static final int REQUEST_CODE_VERIFY_VCODE = 9494;
    private View rootView;
    private LinearLayout primaryDeviceSwitchLayout;
    private TextView primaryDeviceDetailText;
    private ImageView primaryDeviceSwitchIcon;
    private TextView primaryDeviceTips;
    private TextView needOpenTips;

    private LinearLayout setPrimaryDeviceLayout;
    private TextView setPrimaryDeviceText;

    private TextView onlineDeviceText;
    private LinearLayout overlimitWarnLayout;

    private TextView deviceLockText;
    private TextView openDeviceLockTip;

    private LinearLayout deviceLockLayout;

    private TextView trustListTitle;
    private RecyclerView protectDeviceList;

    private LinearLayout addProtectDeviceLayout;

    private PLL dividerLine1;
    private PLL dividerLine2;

    /**
     * Created on the first updateDeviceAdapter call and reused afterwards.
     */
    TrustDeviceDeleteAdapter deviceAdapter;
    /**
     * Read by onClick and refreshView. While it is null, a switch click reloads data instead of
     * acting, and refreshView stops after the reset.
     */
    MdeviceInfoNew deviceInfo;
    /**
     * doDeleteDevice reads its deviceId, so this must be set before that call.
     */
    OnlineDeviceInfoNew.Device selectedDevice;
    /**
     * Written by startVerifyPage and read back when a verification result arrives.
     */
    private int verifyType;

    @Override protected int getLayoutRes() {
        return LayoutRes.psdk_primarydevice_new;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_VERIFY_VCODE && resultCode == Activity.RESULT_OK) {
            // A null result intent gives a null token rather than a crash. The phone is read again
            // from UserInfoHelper instead of being kept from the first dialog.
            String token = data == null ? null : data.getStringExtra("token");
            String phone = UserInfoHelper.getCookie();
            startVerifyPage(phone, verifyType, token);
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // bindViews must run before initViews, since initViews uses every bound field. Loading
        // comes last so the fetch result lands on views that are already reset.
        bindViews();
        initViews();
        PingbackSender2.sendActPingback(getPingbackPage());
        loadDeviceData();
        NightModeUtils.applyNightMode(activity);
    }

    @Override public void onDeviceDelete(final OnlineDeviceInfoNew.Device device) {
        // The dialog cannot be dismissed by tapping outside it. Only the continue button has a
        // listener, a DeviceItemClickListener holding the device; cancel just closes the dialog.
        ConfirmDialog.createNonCancelableDialog(activity,
            getString(StringRes.psdk_delete_device),
            getString(StringRes.psdk_delete_device_warn, device.deviceName),
            getString(StringRes.psdk_phone_my_account_cancel),
            null,
            getString(StringRes.psdk_delete_device_continue),
            new DeviceItemClickListener(this, device), null
        );
    }

    @Override public void onHiddenChanged(boolean visible) {
        // Fragment passes true when it becomes hidden, so this reloads the device data each time
        // the page is shown again.
        super.onHiddenChanged(visible);
        if (!visible) {
            loadDeviceData();
        }
    }

    /**
     * Main click handler for the primary device page.
     */
    @Override public void onClick(View v) {
        final int id = v.getId();
        // Primary switch: with info loaded and a combined status other than 1, the click goes to
        // verification through onSwitchClick. Status 1 shows the close warning instead. With
        // nothing loaded, data is fetched again.
        if (id == IdRes.ll_primary_device_switch) {
            if (deviceInfo != null && deviceInfo.getCombinedStatus() != 1) {
                onSwitchClick();
            } else if (deviceInfo != null) {
                showSwitchWarning();
            } else {
                loadDeviceData();
            }
        } else if (id == IdRes.tv_online_device) {
            // The PageType ordinal is the result code, which the host activity uses to pick the
            // next page.
            activity.finishWithCode(PageType.ONLINE_DEVICE.ordinal());
        } else if (id == IdRes.tv_set_primary_device) {
            if (checkCanOperate(activity)) {
                // Setting this device as primary asks for verification type 25, after the same
                // root and bound-phone checks as the switch.
                requestVerify(UserInfoHelper.getCookie(), 25);
            }
        } else if (id == IdRes.ll_device_lock) {
            // The lock text's selected state mirrors trust level 1, which refreshTrustList sets.
            // So a selected lock means the tap turns protection off, behind a warning.
            if (deviceLockText.isSelected()) {
                PingbackSender2.sendPagePingback("devlock-cls", getPingbackPage());
                showDisableProtectWarning();
            } else {
                enableDeviceProtect();
            }
        } else if (id == IdRes.ll_add_protect_device) {
            PingbackSender2.sendPagePingback("devlock-addcnf", getPingbackPage());
            // Adding a protected device starts by fetching the online trust list;
            // OnlineTrustCallback receives the result.
            fetchTrustList();
        }
    }

    final String getPingbackPage() {
        // Page name shared by every pingback this fragment sends.
        return "devmng";
    }

    /**
     * Show warning dialog before disabling device switch.
     */
    private void showSwitchWarning() {
        PingbackSender2.sendPagePingback("devmng-maincls", getPingbackPage());

        // Only the continue-close button acts, through SwitchClickListener. Keep-on has no
        // listener and only closes the dialog. The last argument is the pingback tag for this
        // popup.
        ConfirmDialog.showTrackedDialog(activity,
            getString(StringRes.psdk_phone_my_account_mustchangepsw0),
            getString(StringRes.psdk_primarydevice_close_warn),
            getString(StringRes.psdk_continue_close),
            new SwitchClickListener(this),
            getString(StringRes.psdk_keep_on),
            null, "devmng-maincls-pop");
    }

    /**
     * Show warning dialog before disabling device protection.
     */
    private void showDisableProtectWarning() {
        // Same wording pattern as the switch warning, but untracked. Continuing runs
        // ManageClickListener.
        ConfirmDialog.showConfirmDialogNoTracking(activity,
            getString(StringRes.psdk_phone_my_account_mustchangepsw0),
            getString(StringRes.psdk_protect_close_warn),
            getString(StringRes.psdk_continue_close), new ManageClickListener(this),
            getString(StringRes.psdk_keep_on), null);
    }

    /**
     * Package-visible so the dialog listener classes can call it. The loading bar is shown before
     * the request, and CloseProtectCallback receives the result.
     */
    final void disableDeviceProtect() {
        activity.showLoginLoadingBar(activity.getString(StringRes.psdk_loading_wait));
        MdeviceApiNew.closeDeviceProtect(new CloseProtectCallback(this));
    }

    /**
     * Bind all the required views.
     */
    private void bindViews() {
        // Each cast assumes the layout psdk_primarydevice_new declares these ids with these view
        // types; a mismatch fails here with ClassCastException.
        primaryDeviceSwitchLayout = (LinearLayout) rootView.findViewById(IdRes.ll_primary_device_switch);
        primaryDeviceDetailText = (TextView) rootView.findViewById(IdRes.tv_primary_device_detail_text);
        primaryDeviceSwitchIcon = (ImageView) rootView.findViewById(IdRes.iv_primary_device_switch);
        primaryDeviceTips = (TextView) rootView.findViewById(IdRes.tv_psdk_primary_device_tips);
        needOpenTips = (TextView) rootView.findViewById(IdRes.tv_need_open_tips);
        setPrimaryDeviceText = (TextView) rootView.findViewById(IdRes.tv_set_primary_device);
        setPrimaryDeviceLayout = (LinearLayout) rootView.findViewById(IdRes.ll_set_primary_device);
        onlineDeviceText = (TextView) rootView.findViewById(IdRes.tv_online_device);
        overlimitWarnLayout = (LinearLayout) rootView.findViewById(IdRes.ll_device_overlimit_warn);
        deviceLockText = (TextView) rootView.findViewById(IdRes.tv_device_lock);
        openDeviceLockTip = (TextView) rootView.findViewById(IdRes.tv_open_device_lock_tip);
        deviceLockLayout = (LinearLayout) rootView.findViewById(IdRes.ll_device_lock);
        trustListTitle = (TextView) rootView.findViewById(IdRes.tv_trust_list_title);
        protectDeviceList = (RecyclerView) rootView.findViewById(IdRes.rcv_protect_device);
        addProtectDeviceLayout = (LinearLayout) rootView.findViewById(IdRes.ll_add_protect_device);


        dividerLine1 = (PLL) rootView.findViewById(IdRes.line1);
        dividerLine2 = (PLL) rootView.findViewById(IdRes.line2);
    }

    private void fetchDeviceInfo() {
        activity.showLoginLoadingBar(activity.getString(StringRes.psdk_loading_wait));
        // OnlineDeviceLoadCallback receives the device info result.
        MdeviceApiNew.getMdeviceInfo(new OnlineDeviceLoadCallback(this));
    }

    /**
     * Initialize the views into undecided view.
     */
    private void initViews() {
        // Called at the start of every refreshView, so each status branch starts from this
        // baseline. Without the reset, visibility set for an earlier status would carry over after
        // a reload.
        primaryDeviceDetailText.setVisibility(View.VISIBLE);
        primaryDeviceTips.setVisibility(View.VISIBLE);
        needOpenTips.setVisibility(View.VISIBLE);
        primaryDeviceSwitchIcon.setVisibility(View.VISIBLE);
        openDeviceLockTip.setVisibility(View.VISIBLE);
        onlineDeviceText.setVisibility(View.VISIBLE);
        deviceLockLayout.setVisibility(View.VISIBLE);
        dividerLine2.setVisibility(View.VISIBLE);

        dividerLine1.setVisibility(View.GONE);
        setPrimaryDeviceLayout.setVisibility(View.GONE);
        protectDeviceList.setVisibility(View.GONE);
        trustListTitle.setVisibility(View.GONE);
        addProtectDeviceLayout.setVisibility(View.GONE);
        overlimitWarnLayout.setVisibility(View.GONE);

        primaryDeviceSwitchLayout.setOnClickListener(this);
        onlineDeviceText.setOnClickListener(this);
        deviceLockLayout.setOnClickListener(this);
        addProtectDeviceLayout.setOnClickListener(this);

        // Passing true dims the online-device and lock rows to alpha 0.3 and disables both;
        // refreshView passes false for status 1.
        setLockButtonsEnabled(true);
        primaryDeviceDetailText.setText("");
        // A new LinearLayoutManager is attached on every reset.
        protectDeviceList.setLayoutManager(new LinearLayoutManager(activity));
        primaryDeviceSwitchIcon.setSelected(false);
        deviceLockText.setSelected(false);
    }

    private void onSwitchClick() {
        PingbackSender2.sendPagePingback("devmng-mainop", getPingbackPage());
        if (checkCanOperate(activity)) {
            // Switching the primary device uses verification type 24.
            requestVerify(UserInfoHelper.getCookie(), 24);
        }
    }

    private void enableDeviceProtect() {
        PingbackSender2.sendPagePingback("devlock-op", getPingbackPage());
        activity.showLoginLoadingBar(activity.getString(StringRes.psdk_loading_wait));
        // The open-protection result goes to an AddTrustDeviceListener built with this fragment.
        MdeviceApiNew.openDeviceProtect(new AddTrustDeviceListener(this));
    }

    /**
     * Start loading data from remote API, should be triggered
     * on fragment load and on fragment visible.
     */
    final void loadDeviceData() {
        // The window style is applied even when the user turns out to be logged out.
        CaptchaUtils.applyWindowStyle(activity);
        // A logged-out user never sees this page: the activity finishes before any request is
        // made.
        if (!PassportSdk.isLoggedIn()) {
            activity.finish();
            return;
        }
        fetchDeviceInfo();
    }

    /**
     * Refreshes the view based on the received device info result.
     */
    final void refreshView() {
        // Views are reset before the null check, so a missing result leaves the baseline layout on
        // screen.
        initViews();
        if (deviceInfo == null) {
            LogBuffer.logInfo("PhonePrimaryDeviceUI", "refreshView: mDeviceInfo is null");
            return;
        }
        // Status mapping, traced: 1 selects the switch, hides both tips and refreshes the trust
        // list. 2 hides the switch and offers the account-as-primary entry, showing the master
        // token. 3 and 4 show the device-as-primary entry with the master name and hide the
        // online, lock and divider views. Any other value keeps the baseline.
        int deviceType = deviceInfo.getCombinedStatus();
        LogBuffer.logInfo("PhonePrimaryDeviceUI", "refreshView: device type is " + deviceType);
        if (deviceType == 1) {
            primaryDeviceSwitchIcon.setSelected(true);
            primaryDeviceDetailText.setText(getString(StringRes.psdk_primary_device_is_current));
            setLockButtonsEnabled(false);
            primaryDeviceTips.setVisibility(View.GONE);
            needOpenTips.setVisibility(View.GONE);
            dividerLine1.setVisibility(View.VISIBLE);
            MdeviceInfoNew.OnlineBean onlineBean = deviceInfo.online;
            // With online status 1 the over-limit warning appears and the second divider is hidden
            // in its place.
            if (onlineBean != null && onlineBean.onlineStatus == 1) {
                overlimitWarnLayout.setVisibility(View.VISIBLE);
                dividerLine2.setVisibility(View.GONE);
            }
            // The trust list is fetched only in the status 1 branch.
            refreshTrustList();

        } else if (deviceType == 2) {
            primaryDeviceSwitchIcon.setVisibility(View.GONE);
            setPrimaryDeviceLayout.setVisibility(View.VISIBLE);
            // The click listener is attached here because initViews does not register this view.
            setPrimaryDeviceText.setOnClickListener(this);
            setPrimaryDeviceText.setText(getString(StringRes.psdk_account_as_primary_device));
            String text = getString(
                StringRes.psdk_this_by_account_occupy,
                deviceInfo.getMasterToken());
            primaryDeviceDetailText.setText(text);
        } else if (deviceType == 3 || deviceType == 4) {
            primaryDeviceSwitchIcon.setVisibility(View.GONE);
            setPrimaryDeviceLayout.setVisibility(View.VISIBLE);
            setPrimaryDeviceText.setOnClickListener(this);
            setPrimaryDeviceText.setText(getString(StringRes.psdk_device_as_primary_device));
            String text = getString(StringRes.psdk_primary_device_is,
                deviceInfo.getMasterName());
            primaryDeviceDetailText.setText(text);
            onlineDeviceText.setVisibility(View.GONE);
            deviceLockLayout.setVisibility(View.GONE);
            needOpenTips.setVisibility(View.GONE);
            dividerLine1.setVisibility(View.GONE);
            dividerLine2.setVisibility(View.GONE);

        }
    }

    final void refreshTrustList() {
        // A missing trust object counts the same as any level other than 1: the list and add row
        // are hidden and the open-lock tip shows.
        if (deviceInfo != null && deviceInfo.trust != null &&
            deviceInfo.trust.trustLevel == 1) {
            deviceLockText.setSelected(true);
            trustListTitle.setVisibility(View.VISIBLE);
            protectDeviceList.setVisibility(View.VISIBLE);
            addProtectDeviceLayout.setVisibility(View.VISIBLE);
            openDeviceLockTip.setVisibility(View.GONE);
            activity.showLoginLoadingBar(activity.getString(StringRes.psdk_loading_wait));
            // The loading bar goes up before the fetch; TrustDeviceCallback receives the trusted
            // devices.
            MdeviceApiNew.getTrustDevice(new TrustDeviceCallback(this));
        } else {
            deviceLockText.setSelected(false);
            trustListTitle.setVisibility(View.GONE);
            protectDeviceList.setVisibility(View.GONE);
            addProtectDeviceLayout.setVisibility(View.GONE);
            openDeviceLockTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Update the adapter to show the trust list.
     */
    void updateDeviceAdapter(OnlineDeviceInfoNew onlineDeviceInfo) {
        // The first call builds the adapter and registers this fragment for delete events. Later
        // calls swap the data and redraw the whole list.
        if (deviceAdapter == null) {
            deviceAdapter = new TrustDeviceDeleteAdapter(activity, onlineDeviceInfo);
            deviceAdapter.setOnDeviceDeleteListener(this);
            protectDeviceList.setAdapter(deviceAdapter);
        } else {
            deviceAdapter.setDeviceInfo(onlineDeviceInfo);
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetch the trust list.
     */
    private void fetchTrustList() {
        activity.showLoginLoadingBar(activity.getString(StringRes.psdk_loading_wait));
        MdeviceApiNew.getOnlineTrust(new OnlineTrustCallback(this));
    }

    /**
     * Show the dialog for adding trusted devices.
     */
    void showAddTrustDialog(OnlineDeviceInfoNew deviceInfo, boolean init) {
        AddTrustDeviceDialog dialog = new AddTrustDeviceDialog();
        // The same init flag goes both to the callback and into the dialog's arguments, next to
        // the device info as a Parcelable.
        dialog.setCallback(new AddTrustDeviceCallback(this, init, dialog));
        Bundle args = new Bundle();
        args.putBoolean("init", init);
        args.putParcelable("info", deviceInfo);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "AddTrustDeviceDialog");
    }

    /**
     * Request verification with the VCode dialog.
     */
    void requestVerify(String phone, int type) {
        // A first verification carries no token; only the onActivityResult path supplies one.
        startVerifyPage(phone, type, null);
    }

    void startVerifyPage(String phone, int type, String token) {
        VerifyCodeDialog dialog = new VerifyCodeDialog();
        // Stored before the dialog is shown so a later onActivityResult reuses the same type.
        verifyType = type;
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putInt("type", type);
        dialog.setArguments(args);
        // The callback holds type, phone and dialog, so the result is handled for this exact
        // request.
        dialog.setListener(new PrimaryDeviceSwitchCallback(this, type, phone, dialog));
        dialog.showVerifyDialog(type, phone, activity, this, token);
    }

    void doDeleteDevice(String phone, String code, String token, final VerifyCodeDialog dialog) {
        activity.showLoginLoadingBar(getString(StringRes.psdk_loading_wait));
        // selectedDevice must be non-null here. DeleteDeviceCallback also gets the dialog.
        MdeviceApiNew.deleteDevice(selectedDevice.deviceId, phone, code, token,
            new DeleteDeviceCallback(this, dialog));
    }

    /**
     * Opens this page if the account allows it.
     */
    public static void enterPrimaryDevicePage(DelegateActivity activity) {
        // The page opens only after checkCanOperate passes. It opens by finishing with the
        // PRIMARYDEVICE ordinal as the result code.
        if (checkCanOperate(activity)) {
            activity.finishWithCode(PageType.PRIMARYDEVICE.ordinal());
        }
    }



    private static boolean checkCanOperate(final DelegateActivity activity) {
        // Checks run in order. A rooted device gets a message and false. An empty phone cookie
        // gets a bind prompt, with DeviceActionClickListener on the bind button, and false.
        // Otherwise the result is true. Example: a rooted device with a bound phone still returns
        // false at the first check.
        if (StringUtils.isRooted()) {
            ConfirmDialog.showMessageDialog(activity, activity.getString(StringRes.psdk_account_phonenumber_root), null, "");
            return false;
        }
        // Without a bound phone, offer to bind one first.
        if (TextUtils.isEmpty(UserInfoHelper.getCookie())) {
            ConfirmDialog.createConfirmDialog(activity,
                activity.getString(StringRes.psdk_phone_my_account_primarydevice_onlybind),
                activity.getString(StringRes.psdk_btn_cancel), null,
                activity.getString(StringRes.psdk_phone_my_account_primarydevice_bindbtn),
                new DeviceActionClickListener(activity)
            );
            return false;
        }
        return true;
    }

    static void gotoInspectSafePage(DelegateActivity activity) {
        Bundle outBundle = new Bundle();
        // The phone value is stored under the key "email", with vcode page action 2 and the bind
        // flag set. The bundle is returned with the INSPECT_SAFE_PAGE ordinal.
        outBundle.putString("email", UserInfoHelper.getPhone());
        outBundle.putInt("page_action_vcode", 2);
        outBundle.putBoolean("isSetPrimaryDeviceToBind", true);
        activity.setResultAndFinish(PageType.INSPECT_SAFE_PAGE.ordinal(), outBundle);
    }

    private void setLockButtonsEnabled(boolean enabled) {
        // true gives alpha 0.3 on both rows and the second divider and disables both rows. false
        // gives full alpha and enables them.
        onlineDeviceText.setAlpha(enabled ? 0.3f : 1.0f);
        deviceLockLayout.setAlpha(enabled ? 0.3f : 1.0f);
        dividerLine2.setAlpha(!enabled ? 1.0f : 0.3f);
        onlineDeviceText.setEnabled(!enabled);
        deviceLockLayout.setEnabled(!enabled);
    }
}

/*
 * Shows the signed-in user's profile (avatar, nickname, intro, gender, birthday, city) for
 * editing, with a completion progress bar. onViewCreated wires the views, builds the AvatarEditor
 * helper and reads the baseline flag from the activity's result data, then asks the passport
 * module for the profile; the reply reaches applyLoginResponse, which fills the texts and writes
 * uname and the avatar value back into the shared user info. Every click goes through one onClick
 * that switches on view id to a picker, a sub-page or a remote save. updateProgress recounts six
 * visibility flags from PassportPrefs and runs again after saves, city refreshes and returns to
 * this page. onKeyDown holds key events while a picker is open and, with the vip mission on, turns
 * them into a completion dialog.
 */
package account.editinfo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import passport.module.PassportFullApi;
import passport.module.PassportModule4;
import passport.module.AccountState;
import passport.http.HttpCallback;
import auth.util.JsonUtil;
import auth.util.LogBuffer;
import auth.util.PassportPingback;
import auth.util.PassportPreferences;
import app.keyboard.CaptchaUtils;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import app.passport.sdk.res.DrawableRes;
import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;
import app.passport.sdk.res.StringRes;
import app.login.pages.BaseAccountFragment;
import account.ui.dialog.ConfirmDialog;
import app.passport.view.dialog.VipCompleteRegisterDialog;
import account.phone.login.LoginChecks;
import app.ui.dialog.NightModeUtils;

import com.iqiyi.passportsdk.bean.CityInfo;
import com.iqiyi.passportsdk.bean.ProvinceInfo;
import com.iqiyi.passportsdk.login.LoginService;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.base.DelegateActivity;
import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;
import org.velreren.video.module.userinfo.UserInfoObserver;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.router.router.ActivityRouter;

import psdk.otherlogin.PDV;
import psdk.otherlogin.PTV;

public class PhoneEditPersonalInfoPage extends BaseAccountFragment
        implements View.OnClickListener, EditView, BirthdayPickerDialog.Listener, SelectorDialog.Listener {

    /**
     * Read in onKeyDown: while false and vipMissionEnabled is true, key events open a completion
     * dialog instead of reaching the base class.
     */
    boolean vipDialogShown;
    /**
     * Set by loadStatusFlags to "0" when PassportPrefs reports the birthday hidden and "1"
     * otherwise, and sent with every birth pingback.
     */
    private String birthStatus; //出生日期选择器调起时的状态记录
    /**
     * Derived from the city flag alone; the province flag plays no part here, though
     * updateProgress uses it.
     */
    private String positionStatus;//位置选择器调起时的状态记录
    /**
     * Created last in onViewCreated as an IconChangeListener and unsubscribed in onPause, so
     * onPause depends on onViewCreated having completed.
     */
    private UserInfoObserver pageHelper;
    /**
     * Set true in onViewCreated and cleared at the end of each updateProgress that gets past its
     * isAdded check, so only the first such call can hide the top guide at 100%.
     */
    private boolean topGuideShown;
    private PDV avatarView;
    /**
     * Visible only while the icon-hidden preference is true.
     */
    PDV defaultAvatarView;
    private TextView nicknameView;
    private TextView signView;
    TextView sexView;
    TextView birthView;
    private TextView cityView;
    /**
     * Read by onAvatarPathChosen, which writes the chosen path into its gender field only when
     * this reference is non-null.
     */
    UserInfo.LoginResponse loginResponse;
    /**
     * Rebuilt by resetBirthPicker before each show so it opens on the date currently shown in
     * birthView.
     */
    private BirthdayPickerDialog birthPicker;
    /**
     * Built on the first city click and reused after that.
     */
    SelectorDialog cityPicker;
    /**
     * Taken once in initPage; createDatePicker uses its year, month and day as the default date.
     */
    private Calendar calendar;
    InputMethodManager inputMethodManager;
    /**
     * Built lazily in showSexPicker; its boy, girl, cancel and confirm controls send their clicks
     * back to onClick.
     */
    private SexModifyPopup sexPicker;
    /**
     * Last uname received in applyLoginResponse; onNicknameChanged compares incoming names against
     * it.
     */
    private String lastNickname;
    /**
     * Read from the "isBaseLine" key of the activity's result Bundle and false otherwise; it hides
     * the intro row, shows VipCompleteRegisterDialog, skips the gender and birthday texts, adds
     * page pingbacks and makes getPageName return "set_pwd".
     */
    private boolean baseLineMode;
    /**
     * Owns avatar picking, upload, the temp file and the saved state; the fragment forwards
     * onActivityResult and onSaveInstanceState to it.
     */
    private AvatarEditor avatarHelper;
    PDV vipGuideView;
    private ProgressBar progressBar;
    private PTV progressText;
    /**
     * Loaded in initPage; it gates the settings load there and the key interception in onKeyDown.
     */
    boolean vipMissionEnabled;
    private View signLayout;
    View topEmptyView;
    /**
     * Assigned first thing in onViewCreated; every lookup after that goes through it, and
     * bindClickListener tolerates it being null.
     */
    View rootView = null;
    /**
     * 城市数据选中监听
     */
    private View.OnClickListener cityClickListener = new RegionClickListener(this);
    /**
     * Like the three below, it holds "0" when the matching PassportPrefs flag reports the field
     * hidden and "1" otherwise; loadStatusFlags sets them and the click pingbacks attach them.
     */
    String avatarStatus;             //头像字段状态
    private String nicknameStatus;   //昵称字段状态
    private String signStatus;       //简介字段状态
    private String genderStatus;     //性别字段状态
    /**
     * 出生年月选中时的监听
     */
    DatePickerDialog.OnDateSetListener dateListener = new BirthDateSetListener(this);

    @Override
    protected int getLayoutRes() {
        return LayoutRes.psdk_edit_personal_info;
    }

    @Override
    public void onPageShow() {
        activity.dismissLoadingBar();
    }

    @Override
    public void onPageClose() {
        // Recomputes the completion bar; onNicknameChanged also ends here for a changed, valid
        // name.
        updateProgress();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a PhoneAccountActivity; any other host throws
        // ClassCastException at attach time.
        activity = (PhoneAccountActivity) context;
    }

    /** vip任务相关 */
    private void loadVipMissionFlag() {
        vipMissionEnabled = PassportPreferences.isNewVipGuideEnable();
    }

    /**
     * The pingback goes out before the isAdded check, so it is reported even when the fragment is
     * detached and no dialog appears. The ignore button gets ExitClickListener and the get-now
     * button gets SkipClickListener.
     */
    private void showVipCompleteDialog(Activity activity) {
        PassportPingback.reportActEventDefault("vip_mission_complete", "profile_edit");
        if (!isAdded()) return;
        ConfirmDialog.createConfirmDialog(activity,
                getString(StringRes.psdk_edit_info_success_obtain_vip),
                getString(StringRes.psdk_edit_info_ignore),
                new ExitClickListener(this, activity),
                getString(StringRes.psdk_edit_info_get_now),
                new SkipClickListener(this));
    }

    /**
     * The first flag is true when the gender value (company) is empty and the second when the
     * birthday value (marriage) is empty, as onKeyDown passes them. Both false leads to the vip
     * complete dialog; otherwise the message names what is missing. For example, gender empty and
     * birthday set gives true/false, so the text is formatted with the sex string.
     */
    private void showCompleteInfoDialog(boolean flag, boolean flag1) {
        if (!flag && !flag1) {
            showVipCompleteDialog(activity);
        } else {
            String s;
            if (flag && flag1) {
                s = getString(StringRes.psdk_complete_user_info_and_get_vip, new Object[]
                        {getString(StringRes.psdk_edit_info_birth_and_gender)});
            } else {
                if (flag) {
                    s = getString(StringRes.psdk_complete_user_info_and_get_vip, new Object[]
                            {getString(StringRes.psdk_edit_info_sex)});
                } else {
                    s = getString(StringRes.psdk_complete_user_info_and_get_vip, new Object[]
                            {getString(StringRes.psdk_edit_info_birthday)});
                }
            }
            // The leave button runs ConfirmClickListener; the edit-again button has no listener,
            // so it only closes the dialog.
            ConfirmDialog.createConfirmDialog(activity, s,
                    getString(StringRes.psdk_edit_info_leave), new ConfirmClickListener(this),
                    getString(StringRes.psdk_edit_info_edit_again), null);
        }
    }

    /**
     * Builds the router request: an outer object with biz_id 100 and an empty plugin, holding a
     * nested biz_params object with sub id 106 and fixed query strings, then starts ActivityRouter
     * with the serialized JSON.
     */
    public void openVipMission() {
        PingbackSender2.sendBlockPingback("clk_vip_mission_complete", "vip_mission_complete", "profile_edit");
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("biz_id", 100);
            jsonobj.put("biz_plugin", "");
            JSONObject jsonobj1 = new JSONObject();
            jsonobj1.put("biz_sub_id", 106);
            jsonobj1.put("biz_params", "jt=1&bizId=lequmembertask&componentName=RNTemplate");
            jsonobj1.put("biz_dynamic_params", "");
            jsonobj1.put("biz_statistics", "jt=1");
            jsonobj1.put("biz_extend_params", "biz_extend_params=jt");
            JsonUtil.putValue(jsonobj, "biz_params", jsonobj1);
            ActivityRouter.getInstance().start(activity, jsonobj.toString());
        } catch (JSONException e) {
            LogBuffer.logInfo("PhoneEditPersonalInfoUI", e.getMessage());
        }
    }
    /**
     * 设置圆角描边背景
     */
    private void setRoundBorder(View view) {
        // A 1-pixel light-gray stroke with a 22 dp corner radius, converted to pixels, gives the
        // import rows their rounded outline.
        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(1, StringUtils.parseColor("#E5E5E5"));
        bg.setCornerRadius(StringUtils.dpToPx(22.0F));
        // setBackground exists from API 16; older devices take the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(bg);
        } else {
            view.setBackgroundDrawable(bg);
        }
    }

    /**
     * The city row is left out here; refreshCity gives it a listener only once province and city
     * data exist.
     */
    public void bindClickListeners() {
        bindClickListener(IdRes.psdk_ll_avatar_real);
        bindClickListener(IdRes.sex_layout);
        bindClickListener(IdRes.birth_layout);
        bindClickListener(IdRes.phoneEmptyLayout);
        bindClickListener(IdRes.nickname_layout);
        bindClickListener(IdRes.sign_layout);
    }

    /**
     * Any field whose editable flag is off loses both its row and its divider line. Because this
     * runs after initPage and loadPhoneData, it wins over visibility set earlier.
     */
    private void hideUnusedLayouts() {
        if (!PassportSdk.getCacheApi().isAvatarEditable()) {
            rootView.findViewById(IdRes.avatar_layout).setVisibility(View.GONE);
            rootView.findViewById(IdRes.line_avatar).setVisibility(View.GONE);
        }
        if (!PassportSdk.getCacheApi().isNicknameEditable()) {
            rootView.findViewById(IdRes.nickname_layout).setVisibility(View.GONE);
            rootView.findViewById(IdRes.line_nickname).setVisibility(View.GONE);
        }
        if (!PassportSdk.getCacheApi().isGenderEditable()) {
            rootView.findViewById(IdRes.sex_layout).setVisibility(View.GONE);
            rootView.findViewById(IdRes.line_gender).setVisibility(View.GONE);
        }
        if (!PassportSdk.getCacheApi().isBirthdayEditable()) {
            rootView.findViewById(IdRes.birth_layout).setVisibility(View.GONE);
            rootView.findViewById(IdRes.line_birthday).setVisibility(View.GONE);
        }
        if (!PassportSdk.getCacheApi().isSignEditable()) {
            rootView.findViewById(IdRes.sign_layout).setVisibility(View.GONE);
            rootView.findViewById(IdRes.line_sign).setVisibility(View.GONE);
        }
    }

    /**
     * Needs rootView to be set; initPage and refreshInfoTexts rely on the views found here, so
     * this must run before them.
     */
    private void bindViews() {
        topEmptyView = rootView.findViewById(IdRes.psdk_top_empty_view);
        nicknameView = (TextView) rootView.findViewById(IdRes.tv_nickname);
        signView = (TextView) rootView.findViewById(IdRes.et_sign);
        sexView = (TextView) rootView.findViewById(IdRes.tv_sex);
        birthView = (TextView) rootView.findViewById(IdRes.tv_birth);
        cityView = (TextView) rootView.findViewById(IdRes.tv_city);
        vipGuideView = (PDV) rootView.findViewById(IdRes.psdk_iv_vip_guide);
        progressBar = (ProgressBar) rootView.findViewById(IdRes.tv_progress_bar);
        progressText = (PTV) rootView.findViewById(IdRes.tv_progress);
        TextView uidView = (TextView) rootView.findViewById(IdRes.tv_uid);
        signLayout = rootView.findViewById(IdRes.sign_layout);

        // The uid label is the format string filled with the current user id.
        uidView.setText(String.format(getString(StringRes.psdk_edit_info_uid), UserInfoHelper.getUserId()));

        LinearLayout lLayout = (LinearLayout) rootView.findViewById(IdRes.psdk_info_from_wx_ll);
        setRoundBorder(lLayout);
        lLayout.setOnClickListener(this);
        // The row keeps its click listener but is hidden when LoginChecks disallows it.
        if (!LoginChecks.isWechatLoginAllowed(activity)) {
            lLayout.setVisibility(View.GONE);
        }

        LinearLayout qqLayout = (LinearLayout) rootView.findViewById(IdRes.psdk_half_from_qq_ll);
        setRoundBorder(qqLayout);
        qqLayout.setOnClickListener(this);
        // The second import row's visibility depends on isRegisterAllowed, not on a check of its
        // own.
        if (!LoginChecks.isRegisterAllowed(activity)) {
            qqLayout.setVisibility(View.GONE);
        }

        bindTitleAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set true here and cleared again in onPause.
        LoginSession.getInstance().setMobileBound(true);
        setTopGuideShown(true);
        rootView = view;
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the result data is not a Bundle, baseLineMode keeps its default of false.
        Object obj = activity.getResultData();
        if (obj instanceof Bundle) {
            baseLineMode = ((Bundle)obj).getBoolean("isBaseLine", false);
        }
        // Built before the avatar views are looked up, because the two lines below hand it the
        // avatar view and clear its default image.
        avatarHelper = new AvatarEditor(activity, this, this, rootView, savedInstanceState);

        defaultAvatarView = (PDV)rootView.findViewById(IdRes.psdk_avatar_default);
        defaultAvatarView.setVisibility(PassportPrefs.isIconHidden() ? View.VISIBLE : View.GONE);
        avatarView = (PDV) rootView.findViewById(IdRes.iv_avatar);
        avatarHelper.avatarView = avatarView;
        avatarHelper.clearDefaultAvatar();

        // Order matters: views are bound before initPage fills them, and hideUnusedLayouts runs
        // after loading so its GONE settings stick.
        bindViews();
        bindClickListeners();
        initPage();
        loadPhoneData();
        // Pan mode keeps the focused field visible above the keyboard without resizing the layout.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        hideUnusedLayouts();

        NightModeUtils.applyNightMode(activity);
        // Left for last; onPause unsubscribes the helper created here.
        initLoginHelper();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets picked or cropped images reach the avatar helper.
        avatarHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        avatarHelper.saveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While any popup is showing, the back key is consumed (true) and nothing else happens
        // here.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (avatarHelper != null && avatarHelper.popupWindow != null && avatarHelper.popupWindow.isShowing()) {
                return true;
            }
            if (sexPicker != null && sexPicker.isShowing()) {
                return true;
            }
            if (birthPicker != null && birthPicker.isShowing()) {
                return true;
            }
            if (cityPicker != null && cityPicker.isShowing()) {
                return true;
            }
        }
        // This check is outside the back-key test, so any key event reaching it counts. Example:
        // gender "1" and a birthday set make both flags false, so the vip complete dialog opens;
        // returning true keeps the event from the base class.
        if (!vipDialogShown && vipMissionEnabled) {
            UserInfo userinfo = PassportFullApi.getCurrentUser();
            UserInfo.LoginResponse loginResponse = userinfo.getLoginResponse();
            boolean indtroplay = StringUtils.isEmpty(loginResponse.company);
            boolean flag = StringUtils.isEmpty(loginResponse.marriage);
            if (!indtroplay && !flag) {
                showVipCompleteDialog(activity);
            } else {
                showCompleteInfoDialog(indtroplay, flag);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posting to the root view's queue makes HideKeyboardRunnable run after the current click has
     * been handled.
     */
    final void runAfterLayout() {
        rootView.post(new HideKeyboardRunnable(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        LoginSession.getInstance().setMobileBound(false);
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        avatarHelper.clearTempFile();
        pageHelper.unsubscribe();
    }

    /**
     * Must run before sendStatusPingbacks or the pingbacks carry null values.
     */
    final void loadStatusFlags() {
        avatarStatus = (PassportPrefs.isIconHidden()) ? "0" : "1";
        nicknameStatus = (PassportPrefs.isNickHidden()) ? "0" : "1";
        signStatus = (PassportPrefs.isIntroHidden()) ? "0" : "1";
        genderStatus = (PassportPrefs.isGenderInfoHidden()) ? "0" : "1";
        birthStatus = (PassportPrefs.isBirthdayInfoHidden()) ? "0" : "1";
        positionStatus = (!PassportPrefs.isCityHidden()) ? "1" : "0";
    }

    /**
     * Reports the six field states in a fixed order under the profile_edit page.
     */
    final void sendStatusPingbacks() {
        PassportPingback.reportActEvent("psprt_icon", "profile_edit", avatarStatus);
        PassportPingback.reportActEvent("psprt_nkname", "profile_edit", nicknameStatus);
        PassportPingback.reportActEvent("psprt_sign", "profile_edit", signStatus);
        PassportPingback.reportActEvent("psprt_gend", "profile_edit", genderStatus);
        PassportPingback.reportActEvent("psprt_birth", "profile_edit", birthStatus);
        PassportPingback.reportActEvent("psprt_pos", "profile_edit", positionStatus);
    }

    private void initPage() {
        loadVipMissionFlag();
        calendar = Calendar.getInstance();
        // In baseline mode the intro row is hidden and the register dialog opens at once.
        if (baseLineMode) {
            signLayout.setVisibility(View.GONE);
            new VipCompleteRegisterDialog(activity).show();
            // getPageName returns "set_pwd" in this branch and "personaldata_modify" in the other.
            PingbackSender2.sendActPingback(getPageName());
        } else {
            PassportPingback.reportPopEvent(getPageName());
        }
        PingbackSender2.sendActPingback("profile_edit");
        if (vipMissionEnabled) {
            // Settings load with type 0 only when the vip mission is on; SettingsCallback handles
            // the reply.
            PassportSdk.getSettings().getSettingsApi().loadSettings(0, new SettingsCallback(this));
        }
        // Shows the cached nickname and intro until loadPhoneData's fresh response replaces them.
        refreshInfoTexts();
    }

    /**
     * Runs from bindViews and again from onHiddenChanged each time the page becomes visible, so
     * the right title is rebound on return.
     */
    private void bindTitleAction() {
        TextView rightView = ((PhoneAccountActivity) activity).getRightTitleView();
        rightView.setVisibility(View.VISIBLE);
        // the nickname and intro pages leave their own word and state on it
        rightView.setText(StringRes.psdk_edit_info_change_avatar);
        rightView.setEnabled(true);
        rightView.setOnClickListener(new AvatarClickListener(this));
    }

    private void initLoginHelper() {
        pageHelper = new IconChangeListener(this);
    }

    private boolean isTopGuideShown() {
        return topGuideShown;
    }

    /**
     * Skips silently when rootView is null or the id is not in the layout.
     */
    private void bindClickListener(int id) {
        if (rootView != null) {
            View view = rootView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    private void setTopGuideShown(boolean flag) {
        topGuideShown = flag;
    }

    @Override
    public void onAvatarPathChosen(final String temp) {
        if (baseLineMode) PingbackSender2.sendPagePingback("psprt_icon_ok", getPageName());
        UserInfo.LoginResponse loginResponse = this.loginResponse;
        if (loginResponse != null) {
            loginResponse.gender = temp;
        }
        PassportPrefs.setIconHiddenLocal(false);
    }

    @Override
    public void onAvatarUrlReady(final String uri) {
    }

    @Override
    public void onPickCancelled() {
        if (baseLineMode) PingbackSender2.sendPagePingback("psprt_icon_cncl", getPageName());
    }

    @Override
    public void onUploadStart() {
        activity.showLoginLoadingBar(getString(StringRes.psdk_tips_upload_avator_going));
    }

    final void onAvatarClick() {
        if (baseLineMode) PingbackSender2.sendPagePingback("psprt_icon", getPageName());
        ensureLoggedIn();
    }

    /**
     * The isAdded guard keeps getString from running on a detached fragment. Only login status 1
     * opens the photo menu directly; any other status shows a wait bar and checks accounts,
     * continuing in PortraitShareDialog.
     */
    private void ensureLoggedIn() {
        if (!isAdded()) return;

        int loginStatus = AccountState.getLoginStatus();
        if (loginStatus == 1) {
            showAvatarPicker();
        } else {
            DelegateActivity delegateactivity = activity;
            delegateactivity.showLoginLoadingBar(getString(StringRes.psdk_loading_wait));
            LoginService.getInstance().checkMultiAccount(new PortraitShareDialog(this));
        }
    }

    final void exitPage() {
        if (!isAdded()) return;
        activity.handleBackPress();
    }

    /**
     * Calendar.MONTH is zero-based, which matches what the picker expects, so no shift is needed
     * here.
     */
    private void createDatePicker() {
        birthPicker = new BirthdayPickerDialog(activity, this, dateListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void fetchQqInfo() {
        // A blank, non-cancelable loading bar; QqInfoCallback receives the result.
        activity.showLoadingBar("", false);
        new PassportModule4().requestQqUserInfo(new QqInfoCallback(this));
    }

    private void fetchWxInfo() {
        activity.showLoadingBar("", false);
        new PassportModule4().requestWxUserInfo(new WxInfoCallback(this));
    }

    /**
     * A non-String result gives an empty message, and an empty String gives the save-failed text.
     * For example, data of 42 (an Integer) dismisses with "".
     */
    private void showSaveResult(Object data) {
        String str = "";
        if (data instanceof String) {
            str = (String) data;
            if (StringUtils.isEmpty(str)) {
                str = activity.getString(StringRes.psdk_half_info_save_failed);
            }
        }
        // The false flag marks the dismissal as a failure; SaveResultDismissListener runs
        // afterwards.
        activity.dismissLoadingBar(false, str, new SaveResultDismissListener(this));
    }

    /**
     * Reloads the current user: the gender field is parsed as the avatar URI, the nickname is
     * shown only when not hidden, and progress is recomputed.
     */
    final void onSaveSuccess() {
        DelegateActivity activity = this.activity;
        activity.dismissLoadingBar(true, activity.getString(StringRes.psdk_half_info_save_success), null);
        UserInfo current = PassportSdk.getCurrentUserInfo();
        String installer = current.getLoginResponse().gender;
        String nickname = current.getLoginResponse().uname;
        avatarView.setImageURI(Uri.parse(installer));
        if (!PassportPrefs.isNickHidden()) {
            nicknameView.setText(nickname);
        }
        updateProgress();
    }

    /**
     * 根据省份、城市数据刷新所在地显示
     */
    final void refreshCity() {
        View cityLayout = rootView.findViewById(IdRes.city_layout);
        View cityLine = rootView.findViewById(IdRes.line_city);
        if (!ProvinceInfo.list.isEmpty() && !CityInfo.list.isEmpty()) {
            cityLayout.setVisibility(View.VISIBLE);
            cityLayout.setOnClickListener(this);
            cityLine.setVisibility(View.VISIBLE);
            if (ProvinceInfo.selected != null && CityInfo.selected != null) {
                if (!TextUtils.equals(ProvinceInfo.selected.name, CityInfo.selected.name)) {
                    String location = ProvinceInfo.selected.name + " " + CityInfo.selected.name;
                    cityView.setText(location);
                } else {
                    cityView.setText(CityInfo.selected.name);
                }
            } else {
                cityView.setText(null);
            }
        } else {
            cityLayout.setVisibility(View.GONE);
            cityLine.setVisibility(View.GONE);
        }
        updateProgress();
    }

    /**
     * Counts six fields. The city counts only when neither the city nor the province is hidden.
     * The percentage uses integer division: 5 of 6 gives 500/6 = 83, 1 gives 16, all 6 give 100.
     */
    final void updateProgress() {
        if (!isAdded()) return;
        int receivedProgress = 0;
        //头像
        if (!PassportPrefs.isIconHidden()) {
            receivedProgress++;
        }
        //昵称
        if (!PassportPrefs.isNickHidden()) {
            receivedProgress++;
        }
        //生日
        if (!PassportPrefs.isBirthdayInfoHidden()) {
            receivedProgress++;
        }
        //城市，省份
        if (!PassportPrefs.isCityHidden() && !PassportPrefs.isProvinceHidden()) {
            receivedProgress++;
        }
        //性别
        if (!PassportPrefs.isGenderInfoHidden()) {
            receivedProgress++;
        }
        //简介
        if (!PassportPrefs.isIntroHidden()) {
            receivedProgress++;
        }
        receivedProgress = (receivedProgress * 100) / 6;
        // Zero hides the bar and shows the dedicated zero text.
        if (receivedProgress == 0) {
            progressBar.setVisibility(View.GONE);
            progressText.setText(activity.getString(StringRes.psdk_edit_info_zero));
        } else if (receivedProgress == 100) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgressDrawable(ContextCompat.
                    getDrawable(activity, DrawableRes.psdk_editinfo_progress_bg_green));
            progressBar.setProgress(receivedProgress);
            progressText.setTextColor(0xFF00CC36);
            progressText.setText(getString(StringRes.psdk_editinfo_cur_process, receivedProgress) + "%");
            //第一次全部填写完成的时候需要将顶部Guide隐藏
            if (isTopGuideShown()) {
                rootView.findViewById(IdRes.psdk_ll_top_guide).setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgressDrawable(ContextCompat.
                    getDrawable(activity, DrawableRes.psdk_editinfo_progress_bg));
            progressBar.setProgress(receivedProgress);
            progressText.setTextColor(0xFFFF8534);
            progressText.setText(getString(StringRes.psdk_editinfo_cur_process, receivedProgress) + "%");
        }

        // Cleared even below 100%, so only the first call after onViewCreated can hide the guide.
        setTopGuideShown(false);
    }

    /**
     * Request type 204 goes to the passport module and LoginResponseCallback handles the reply;
     * tapping the empty layout retries through here.
     */
    private void loadPhoneData() {
        activity.showLoginLoadingBar(activity.getString(StringRes.psdk_phone_loading_data_waiting));
        ModuleManager.getInstance().getPassportModule().sendDataToModule(
                PassportExBean.obtain(204), new LoginResponseCallback(this));
    }

    /**
     * True gives gray #999999 and false gives dark #333333; a null view is ignored.
     */
    void setGrayText(TextView view, boolean flag) {
        if (view != null) {
            view.setTextColor(StringUtils.parseColor(flag ? "#999999" : "#333333"));
        }
    }

    /**
     * The empty state and the loading bar are cleared even when the response is null, but the
     * fields then keep their old values.
     */
    void applyLoginResponse(UserInfo.LoginResponse response) {
        showEmptyState(false);
        activity.dismissLoadingBar();
        if (response != null) {
            // The response's gender field is what goes to the avatar helper as the URL; uname is
            // the nickname and height the intro.
            avatarHelper.setAvatarUrl(response.gender);
            if (!PassportPrefs.isNickHidden()) {
                nicknameView.setText(response.uname);
            }
            if (!PassportPrefs.isIntroHidden()) {
                signView.setText(response.height);
            }
            // company goes through formatGender and marriage through formatBirthday; an empty
            // result leaves the old label and its color.
            if (!baseLineMode) {
                String sex = DateTextFormatter.formatGender(activity, response.company);
                if (!StringUtils.isEmpty(sex)) {
                    sexView.setText(sex);
                    setGrayText(sexView, false);
                }
                String birth = DateTextFormatter.formatBirthday(response.marriage);
                if (!StringUtils.isEmpty(birth)) {
                    birthView.setText(birth);
                    setGrayText(birthView, false);
                }
            }

            lastNickname = response.uname;
            // Request 101 fetches the shared user info; its uname and gender are overwritten with
            // the response's and saved back through updateUserInfo.
            UserInfo userinfo = (UserInfo) ModuleManager.getInstance().getPassportModule()
                    .getDataFromModule(PassportExBean.obtain(101));

            if (userinfo != null && userinfo.getLoginResponse() != null) {
                userinfo.getLoginResponse().gender = response.gender;
                userinfo.getLoginResponse().uname = response.uname;
                UserInfo.LoginResponse newResponse = userinfo.getLoginResponse();
                newResponse.uname = response.uname;
                newResponse.gender = response.gender;
                userinfo.setLoginResponse(newResponse);
                PassportSdk.updateUserInfo(userinfo);
                // Runs after birthView is filled, so the rebuilt picker opens on the received
                // birthday.
                resetBirthPicker();
            }
        }
    }

    private void refreshInfoTexts() {
        UserInfo userinfo = PassportSdk.getCurrentUserInfo();
        String nickName = userinfo.getLoginResponse().uname;
        String intro = userinfo.getLoginResponse().height;
        if (!PassportPrefs.isNickHidden()) {
            nicknameView.setText(nickName);
        }
        // Unlike the nickname, the intro is set without checking its hidden flag.
        signView.setText(intro);
    }

    /**
     * True shows the retry layout in place of the scroll view; false does the reverse.
     */
    final void showEmptyState(boolean flag) {
        if (flag) {
            rootView.findViewById(IdRes.phoneEmptyLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(IdRes.sv_edit_info).setVisibility(View.GONE);
        } else {
            rootView.findViewById(IdRes.phoneEmptyLayout).setVisibility(View.GONE);
            rootView.findViewById(IdRes.sv_edit_info).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.phoneEmptyLayout) { //点击空白view回调
            loadPhoneData();
        } else if (id == IdRes.psdk_ll_avatar_real) { //修改头像
            // The avatar flow goes on in SnsBindInfoCallback once the bind info returns; the
            // loading bar shows meanwhile.
            PingbackSender2.sendEventPingback("psprt_icon", "psprt_icon", "profile_edit", avatarStatus);
            runAfterLayout();
            activity.showLoginLoadingBar(null);
            ExtraApiClient.loadSnsBindInfo(new SnsBindInfoCallback(this));
        } else if (id == IdRes.sex_layout) {//性别选择
            if (baseLineMode) PingbackSender2.sendPagePingback("register_profile_xzxb", "register_profile");
            PingbackSender2.sendEventPingback("psprt_gend", "psprt_gend", "profile_edit", genderStatus);
            runAfterLayout();
            showSexPicker();
        } else if (id == IdRes.birth_layout) {//出生年月选择
            if (baseLineMode) PingbackSender2.sendPagePingback("register_profile_xzsr", "register_profile");
            PingbackSender2.sendEventPingback("psprt_birth", "psprt_birth", "profile_edit", birthStatus);
            runAfterLayout();
            // Rebuilt from birthView before each show, so the dialog opens on the shown date.
            resetBirthPicker();
            birthPicker.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } else if (id == IdRes.city_layout) {//城市选择
            PingbackSender2.sendEventPingback("psprt_pos", "psprt_pos", "profile_edit", positionStatus);
            runAfterLayout();
            if (cityPicker == null) {
                cityPicker = new SelectorDialog(activity, this, cityClickListener);
            }
            cityPicker.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } else if (id == IdRes.psdk_info_from_wx_ll) {//点击跳转微信授权登陆页
            PingbackSender2.sendBlockPingback("ins_from_wechat", "ins_from_ext", "profile_edit");
            fetchWxInfo();
        } else if (id == IdRes.psdk_half_from_qq_ll) {//点击跳转QQ授权登陆页
            PingbackSender2.sendBlockPingback("ins_from_qq", "ins_from_ext", "profile_edit");
            fetchQqInfo();
        } else if (id == IdRes.sign_layout) {//选择个性签名
            PingbackSender2.sendEventPingback("psprt_sign", "psprt_sign", "profile_edit", signStatus);
            Bundle bundle = new Bundle();
            // Type 2 goes to the intro page and type 1 to the nickname page.
            bundle.putInt("KEY_EDIT_REAL_INFO_TYPE", 2);
            activity.openUIPage(PageType.EDIT_SELFINTRO_PAGE.ordinal(), bundle);
        } else if (id == IdRes.nickname_layout) {//选择修改昵称
            PingbackSender2.sendEventPingback("psprt_nkname", "psprt_nkname", "profile_edit", nicknameStatus);
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_EDIT_REAL_INFO_TYPE", 1);
            activity.openUIPage(PageType.EDIT_NICKNAME_INFO_PAGE.ordinal(), bundle);
        } else if (id == IdRes.tv_cancel) {
            PingbackSender2.sendEventPingback("back", "embed_gend", "profile_edit", genderStatus);
            if (sexPicker != null) {
                sexPicker.dismiss();
            }
        } else if (id == IdRes.tv_sexy_ok) {
            PingbackSender2.sendEventPingback("save_gend", "embed_gend", "profile_edit", genderStatus);
            // Girl checked gives 0, and anything else gives 1.
            int postionButModify = !sexPicker.getGirlButton().isChecked() ? 1 : 0;
            saveSex(postionButModify);
        }
    }

    /**
     * Dismisses the popup first, then skips the request when the picked value already matches the
     * stored one. Example: stored "1" and boy picked gives "1", so nothing is sent; otherwise only
     * the gender is sent, with empty birth, name and intro.
     */
    private void saveSex(int sex) {
        if (sexPicker != null) {
            sexPicker.dismiss();
        }
        String gender = PassportSdk.getCurrentUserInfo().getLoginResponse().company;
        if (String.valueOf(sex).equals(gender)) {
            return;
        }
        saveUserInfo(String.valueOf(sex), "", "", "", new GenderSelectCallback(this, sex));
    }

    @Override
    public void onHiddenChanged(boolean flag) {
        super.onHiddenChanged(flag);
        if (!flag && isAdded()) {
            bindTitleAction();
            UserInfo userinfo = PassportSdk.getCurrentUserInfo();
            UserInfo.LoginResponse loginResponse = userinfo.getLoginResponse();
            if (avatarHelper != null) {
                avatarHelper.setAvatarUrl(loginResponse.gender);
            }
            if (!PassportPrefs.isNickHidden()) {
                nicknameView.setText(loginResponse.uname);
            }
            signView.setText(loginResponse.height);
            if (TextUtils.isEmpty(loginResponse.height)) {
                PassportPrefs.setSelfIntroHiddenLocal(true);
            }
            updateProgress();
        }

    }

    private void refreshProgress() { // 刷新进度
        updateProgress();
    }

    private void showSexPicker() {
        if (sexPicker == null) {
            sexPicker = new SexModifyPopup(activity);
            sexPicker.getBoyButton().setOnClickListener(this);
            sexPicker.getGirlButton().setOnClickListener(this);
            sexPicker.getCancelView().setOnClickListener(this);
            sexPicker.getConfirmView().setOnClickListener(this);
        }
        // An empty or non-male label preselects the girl button.
        String gender = sexView.getText().toString();
        (getString(StringRes.psdk_edit_info_male).equals(gender)
                ? sexPicker.getBoyButton() : sexPicker.getGirlButton()).setChecked(true);
        sexPicker.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    final void showAvatarPicker() {
        avatarHelper.showPhotoMenu();
    }

    final String getPageName() {
        if (baseLineMode) {
            return "set_pwd";
        }
        return "personaldata_modify";
    }

    /**
     * Shows the saving bar and sends; submitUserInfo sends without the bar.
     */
    void saveUserInfo(final String gender, final String birth, String name, final String intro, HttpCallback<String> callback) {
        activity.showLoadingBar(getString(StringRes.psdk_tips_saving), false);
        submitUserInfo(gender, birth, name, intro, callback);
    }

    void submitUserInfo(final String gender, final String birth, String name, final String intro, HttpCallback<String> callback) {
        // The callback is wrapped in NickSaveCallback, which receives the server reply first.
        ExtraApiClient.updateUserInfo("", gender, birth, name, intro, "", new NickSaveCallback(this, callback));
    }

    @Override
    public void onNicknameChanged(String newName) {
        // A missing last name, an unchanged name or an invalid one refreshes progress; otherwise
        // onPageClose runs, which also ends in updateProgress.
        if (lastNickname == null || lastNickname.equals(newName) || !DateTextFormatter.isValidNickname(newName)) {
            refreshProgress();
        } else {
            onPageClose();
        }
    }

    /**
     * Expects "year-month-day" text. For example, "1990-05-12" gives 1990, 5 and 12, and the month
     * goes in as 4 because the picker is zero-based. Other text falls back to the calendar
     * default.
     */
    private void resetBirthPicker() {
        String birth = birthView.getText().toString();
        if (!StringUtils.isEmpty(birth)) {
            String[] times = birth.split("-");
            if (times.length == 3) {
                int year = StringUtils.parseIntOrZero(times[0]);
                int month = StringUtils.parseIntOrZero(times[1]);
                int day = StringUtils.parseIntOrZero(times[2]);
                birthPicker = new BirthdayPickerDialog(activity, this, dateListener, year, month - 1, day);
                return;
            }
        }
        createDatePicker();
    }

    @Override
    public void reportBirthChoice(boolean flag) {
        // True reports a save and false a back-out, both with the field's current status.
        String key = flag ? "save_birth" : "back";
        PingbackSender2.sendEventPingback(key, "embed_birth", "profile_edit", birthStatus);
    }

    @Override
    public void reportPositionChoice(boolean flag) {
        String key = flag ? "save_pos" : "back";
        PingbackSender2.sendEventPingback(key, "embed_pos", "profile_edit", positionStatus);
    }

    /**
     * Same as the nickname click, but it also passes a name to prefill.
     */
    void openNicknameEditor(String content) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_EDIT_REAL_INFO_TYPE", 1);
        bundle.putString("KEY_EDIT_INFO_IMPORT_NAME", content);
        activity.openUIPage(PageType.EDIT_NICKNAME_INFO_PAGE.ordinal(), bundle);
    }

    final void openPendantEditor(String pendantUrl, String posInfo) {
        Bundle context = new Bundle();
        context.putString("PSDK_AVATAR_PATH", "");
        context.putString("PSDK_ORIGIN_AVATAR_URL", pendantUrl);
        context.putString("KEY_USER_PENDANT_POS_INFO", posInfo);
        // PhoneAccountActivity opens the pendant page in place; any other host launches a new
        // phone-account screen with the same bundle.
        if (activity instanceof PhoneAccountActivity) {
            ((PhoneAccountActivity)activity).openUIPage(PageType.PENDANT_UI_PAGE.ordinal(), context);
        } else {
            CaptchaUtils.startPhoneAccount(activity, 45, context, false, -1);
        }
    }

}

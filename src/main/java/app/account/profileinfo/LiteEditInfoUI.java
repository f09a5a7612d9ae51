/*
 * Half-screen page for setting a nickname and an avatar. onCreate takes the image URL from the
 * arguments or from saved state, and createContentView builds the views, hands the avatar to an
 * AvatarEditor and the name field to an EditNameViewHolder, and wires the buttons. Each name
 * change goes through onPageClose, which enables save only when an avatar exists and the name is
 * non-empty. After a save, proceed picks the next page. Back goes through submitInfo, which either
 * finishes the activity or swaps in the default page.
 */
package app.account.profileinfo;

import app.passport.settings.PingbackSender2;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import account.editinfo.AvatarEditor;
import account.editinfo.DateTextFormatter;
import account.editinfo.EditView;
import account.profile.edit.EditNameViewHolder;
import app.keyboard.CaptchaUtils;
import app.psdk.core.R;
import passport.api2.PassportSdk;
import app.passport.settings.PassportPrefs;
import app.passport.settings.StringUtils;
import account.phone.login.LoginChecks;
import app.ui.dialog.NightModeUtils;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.pui.lite.LiteBaseUI;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import psdk.otherlogin.PDV;

public class LiteEditInfoUI extends LiteBaseUI implements EditView {
    private TextView titleView;
    private ImageView closeButton;
    private PDV avatarView;
    protected View saveButton;
    protected View rootView;
    EditNameViewHolder nameEditor;
    private String imageUrl;
    /**
     * True once an avatar exists: it is set when an image URL was passed in or a path was chosen,
     * and it is kept across recreation under "icon_saved".
     */
    private boolean iconSaved;
    private AvatarEditor infoPresenter;
    private View.OnClickListener saveClickListener = new AvatarNicknameOkListener(this);

    /**
     * Clears the local nickname-hidden flag, then picks the next step. If the session's tip is on,
     * the page finishes with success. Otherwise the gender page is shown if gender is still
     * hidden, then the birthday page if birthday is, and if neither is hidden the activity
     * finishes.
     */
    final void proceed() {
        PassportPrefs.setNickHiddenLocal(false);
        if (LoginSession.getInstance().isShowTip()) {
            finishWithSuccess();
        } else if (PassportPrefs.isGenderInfoHidden()) {
            removeSelf();
            LiteGenderUI.show(activity);
        } else if (PassportPrefs.isBirthdayInfoHidden()) {
            removeSelf();
            BirthInfoFragment.show(activity);
        } else {
            finishActivity();
        }
    }

    /**
     * If the name editor reports enabled, the activity simply finishes. Otherwise this page is
     * replaced by the default page with from 200, and that page's back button reopens this page
     * with the same imageUrl.
     */
    final void submitInfo() {
        CaptchaUtils.applyWindowStyle(activity);
        if (nameEditor.isEnabled()) {
            finishActivity();
        } else {
            removeSelf();
            LiteInfoDefaultUI.show(activity, 200, imageUrl);
        }
    }

    final void finishSaving() {
        infoPresenter.loginWithWechat();
    }

    /**
     * Save is disabled before delegating, so it cannot be tapped again until onPageShow or
     * onPageClose enables it.
     */
    final void startSaving() {
        saveButton.setEnabled(false);
        infoPresenter.loginWithQq();
    }

    public static void show(LiteAccountActivity activity, String path) {
        LiteEditInfoUI ui = newInstance(path);
        ui.showIn(activity, "LiteEditInfoUINew");
    }

    /**
     * The path travels in the arguments under "lite_key_url", and onCreate reads it back on first
     * creation.
     */
    public static LiteEditInfoUI newInstance(String path) {
        Bundle bd = new Bundle();
        bd.putString("lite_key_url", path);
        LiteEditInfoUI fragment = new LiteEditInfoUI();
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    protected void onBackPressed() {
        submitInfo();
    }

    protected View createContentView() {
        return View.inflate(this.activity, R.layout.psdk_half_info_name_and_avater, null);
    }

    protected String getPageTag() {
        return "psprt_embed_nkic";
    }

    protected void sendPageShow() {
        PingbackSender2.sendLoginActPingback(this.getPageTag());
    }

    /**
     * Undoes onUploadStart: save becomes tappable again and the saving bar is dismissed.
     */
    @Override
    public void onPageShow() {
        this.saveButton.setEnabled(true);
        this.activity.dismissLoadingBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUploadStart() {
        this.saveButton.setEnabled(false);
        this.activity.showLoginLoadingBar(this.getString(R.string.psdk_tips_saving));
    }

    @Override
    public void onAvatarUrlReady(String url) {
    }

    /**
     * Arguments are read only on first creation. After recreation the saved state supplies both
     * imageUrl and iconSaved, so an avatar chosen earlier still counts toward enabling save.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle bd = this.getArguments();
            if (bd != null) {
                this.imageUrl = bd.getString("lite_key_url");
            }
        } else {
            this.imageUrl = savedInstanceState.getString("lite_key_url");
            this.iconSaved = savedInstanceState.getBoolean("icon_saved");
        }

    }

    /**
     * Every name change reruns onPageClose, which stores the name in the session and recomputes
     * whether save is enabled.
     */
    @Override
    public void onNicknameChanged(String name) {
        this.onPageClose();
    }

    @Override
    public void onAvatarPathChosen(String path) {
        // A chosen path counts as an avatar for the save rule, and the local icon-hidden flag is
        // cleared.
        this.iconSaved = true;
        PassportPrefs.setIconHiddenLocal(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match the ones onCreate reads after recreation.
        outState.putString("lite_key_url", this.imageUrl);
        outState.putBoolean("icon_saved", this.iconSaved);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passes the avatar editor's temp image name to clearTempImage when the view is torn down.
        DateTextFormatter.clearTempImage(this.activity, AvatarEditor.tempImageName);
    }

    @Override
    public void onPickCancelled() {
    }

    /**
     * Stores the typed nickname in the session and replaces imageUrl with the account's icon, which
     * an upload has already stored. Save is enabled only when an avatar is set and the name is
     * non-empty. For example, an avatar with an empty name keeps save disabled.
     */
    @Override
    public void onPageClose() {
        String newName = this.nameEditor.nameEdit.getText().toString();
        LoginSession.getInstance().setPageParamValue(newName);
        this.imageUrl = PassportSdk.getCurrentUserInfo().getLoginResponse().icon;
        this.saveButton.setEnabled(this.iconSaved && !TextUtils.isEmpty(newName));
    }

    @Override
    public View createContentView(Bundle savedinstance) {
        this.rootView = this.createContentView();
        this.titleView = (TextView)this.rootView.findViewById(R.id.psdk_half_info_title);
        // A non-empty "title" extra on the activity's intent replaces the layout's title text.
        String title = StringUtils.getIntentString(this.activity.getIntent(), "title");
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }

        this.closeButton = this.rootView.findViewById(R.id.psdk_half_info_close);
        this.avatarView = this.rootView.findViewById(R.id.psdk_half_info_avatar);
        this.saveButton = this.rootView.findViewById(R.id.psdk_half_info_save);
        EditText nameEdit = this.rootView.findViewById(R.id.psdk_half_info_edit_name);
        this.rootView.findViewById(R.id.psdk_half_info_nickanme).setVisibility(View.INVISIBLE);
        this.saveButton.setOnClickListener(this.saveClickListener);
        // Save starts disabled, and onPageClose enables it once both an avatar and a non-empty
        // name exist.
        this.saveButton.setEnabled(false);
        this.nameEditor = new EditNameViewHolder(this.activity, this);
        this.infoPresenter = new AvatarEditor(this.activity, this, this, this.rootView, savedinstance);
        this.infoPresenter.avatarView = this.avatarView;
        this.infoPresenter.nicknameEdit = nameEdit;
        // A passed image counts as an avatar already set. With no image, the upload placeholder is
        // shown and iconSaved keeps its current value.
        if (!TextUtils.isEmpty(this.imageUrl)) {
            this.iconSaved = true;
            this.avatarView.setImageURI(Uri.parse(this.imageUrl));
        } else {
            this.avatarView.setImageResource(R.drawable.psdk_half_info_upload_img);
        }

        this.avatarView.setOnClickListener(new IconClickListener(this));
        this.nameEditor.countText = this.rootView.findViewById(R.id.psdk_half_info_edit_count);
        this.nameEditor.clearButton = this.rootView.findViewById(R.id.psdk_half_info_edit_delete);
        this.nameEditor.errorText = this.rootView.findViewById(R.id.psdk_half_info_nickname_already_used);
        // nameEdit must be assigned to the holder here, because the prefill below reads it through
        // the holder.
        this.nameEditor.nameEdit = nameEdit;
        // Prefills the name from the session's getOtherAuthToken value when that value is
        // non-empty, and places the cursor after the last character.
        if (!StringUtils.isEmpty(LoginSession.getInstance().getOtherAuthToken())) {
            this.nameEditor.nameEdit.setText(LoginSession.getInstance().getOtherAuthToken());
            this.nameEditor.nameEdit.setSelection(this.nameEditor.nameEdit.length());
        }

        this.nameEditor.setupNameInput();
        this.nameEditor.nameEdit.setOnClickListener(new NicknameEntryListener(this));
        this.nameEditor.clearButton.setOnClickListener(new ClearListener(this));
        this.closeButton.setOnClickListener(new CloseListener(this));
        // The QQ entry gets a listener only when registration is allowed. Otherwise it is removed
        // from the layout.
        if (LoginChecks.isRegisterAllowed(this.activity)) {
            this.rootView.findViewById(R.id.psdk_half_qq).setOnClickListener(new QqNicknameListener(this));
        } else {
            this.rootView.findViewById(R.id.psdk_half_qq).setVisibility(View.GONE);
        }

        // The WeChat entry stays only when the settings' actions report bound and WeChat login is
        // allowed. If either check fails, the entry is hidden.
        boolean hideWechat = !PassportSdk.getSettings().getActions().isBound() || !LoginChecks.isWechatLoginAllowed(this.activity);
        if (hideWechat) {
            this.rootView.findViewById(R.id.psdk_half_wx).setVisibility(View.GONE);
        } else {
            this.rootView.findViewById(R.id.psdk_half_wx).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.psdk_half_wx).setOnClickListener(new WxNicknameListener(this));
        }

        NightModeUtils.applyNightMode(this.rootView);
        // The page-show pingback uses the "psprt_embed_nkic" tag from getPageTag.
        this.sendPageShow();
        return this.wrapView(this.rootView);
    }

}

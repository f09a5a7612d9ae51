/*
 * Drives the youth appeal page, which shows one of two layouts chosen by youth_page_type from the
 * activity's result data: an identity-photo upload with a new phone number (types 0 and 1) or an
 * ID-number suffix check (type 2). onViewCreated must restore arguments, bind views and then
 * route, because routing writes the name and tips into views that bindViews finds. A chosen photo
 * reaches the page through onAvatarPathChosen, which sets picPath and hasPic. Submissions go to
 * AccountApi with processId, and SubmitPhoneCallback or AppealTokenCallback handles the reply.
 */
package app.account.youth;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import account.editinfo.AvatarEditor;
import account.editinfo.EditView;
import app.youth.AccountApi;
import auth.util.TextChecks;
import auth.util.JsonUtil;
import auth.util.ToastUtils;
import app.keyboard.KeyboardUtils;
import app.passport.settings.DebugLog;
import app.passport.settings.ExceptionLogger;
import app.passport.settings.StringUtils;
import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;
import app.passport.sdk.res.StringRes;
import app.login.pages.BaseAccountFragment;

import org.json.JSONException;
import org.json.JSONObject;

import psdk.otherlogin.PDV;
import psdk.otherlogin.PLL;

// 申诉上传照片页面
public class YouthAppealPhonePage extends BaseAccountFragment implements View.OnClickListener, EditView {
    private PDV fullPic;
    private PDV identityPic;
    /**
     * Read from youth_page_type; stays 0 when no result bundle arrives, which routes to the upload
     * layout.
     */
    private int pageType;
    /**
     * Null if the bundle lacks youth_json_data or it fails to parse; every apply method tolerates
     * null and still shows its layout.
     */
    private JSONObject youthJson;

    private ImageView phoneClear;

    private PLL fullPicLayout;
    private PLL identityLayout;
    private PLL tailIdentityLayout;
    /**
     * Created in bindViews and used for the photo menu, activity results, the back key and
     * temp-file cleanup.
     */
    private AvatarEditor imageUploadHelper;

    /**
     * Set true only by onAvatarPathChosen with a non-empty path and never reset, so once a photo
     * is chosen it counts as present.
     */
    private boolean hasPic = false;// 是否有照片
    /**
     * Lets onKeyDown close the full picture on Back before anything else.
     */
    private boolean fullPicShown = false;// 大图是否在显示

    /**
     * Local path of the chosen photo, sent by submitPhone and shown by showFullPic.
     */
    private String picPath;
    private String realName;
    // process id 用以表示本次操作编号
    private String processId;
    private TextView uploadText;
    private TextView realNameView;
    private TextView submitCheckView;
    /**
     * Read with getIntOrZero from id_no_suffix_len; submitTail requires the input length to equal
     * it.
     */
    int idSuffixLength;// 身份证后几位

    private ImageView tailIdentityClear;

    EditText tailIdentityInput;// 身份证尾号输入框
    /**
     * Package-private so PhoneFocusListener can read it; holds the new phone number sent with the
     * photo.
     */
    EditText phoneInput;
    TextView tailSubmitView;
    private TextView tailRealNameView;
    private TextView tailIdentityTips;
    private TextView tailTopTips;

    // 检查按钮是否可用
    final void updateSubmitState() {
        // Without a photo the button stays disabled whatever the phone field holds; with one, any
        // non-empty text enables it and submitPhone does the format check.
        if (!hasPic) {
            submitCheckView.setEnabled(false);
            return;
        }
        String trim = phoneInput.getText().toString();
        submitCheckView.setEnabled(TextChecks.isNotEmpty(trim));
    }

    // 隐藏全屏的照片
    private void hideFullPic() {
        fullPicShown = false;
        fullPicLayout.setVisibility(View.GONE);
    }

    private void showRealName() {
        // An empty name leaves both labels with their layout text; the upload and suffix layouts
        // show the same name.
        if (!StringUtils.isEmpty(realName)) {
            realNameView.setText(realName);
            tailRealNameView.setText(realName);
        }
    }

    // 提交新号信息到后台
    private void submitPhone() {
        String phone = phoneInput.getText().toString();
        // The number is always checked against area code 86 and sent with 86; a bad number is
        // reported before a missing photo.
        if (!TextChecks.isPhoneValid("86", phone)) {
            ToastUtils.showToast(activity.getApplicationContext(), StringRes.psdk_please_enter_corrent_phone_num);
        } else if (!hasPic) {
            ToastUtils.showToast(activity.getApplicationContext(), StringRes.psdk_please_upload_pic);
        } else {
            KeyboardUtils.hideKeyboard(phoneInput);
            activity.showLoginLoadingBar(null);
            // 上传手机号和图片到后台
            AccountApi.submitAppealPhone(processId, phone, "86", picPath, new SubmitPhoneCallback(this));
        }

    }

    private void submitTail() {
        String identity = tailIdentityInput.getText().toString();
        // The suffix must be exactly idSuffixLength characters with all but the last being digits.
        // For idSuffixLength 4: 12X4 fails the digit check on its first three characters and 12345
        // fails the length; with idSuffixLength 0, any non-empty input fails.
        if (StringUtils.isEmpty(identity) || identity.length() != idSuffixLength || !StringUtils.isDigits(identity.substring(0, idSuffixLength - 1))) {
            ToastUtils.showToast(activity.getApplicationContext(), StringRes.psdk_please_enter_corrent_tail_identity);
            return;
        }
        String last = identity.substring(idSuffixLength - 1, idSuffixLength);
        // The last character may be a digit or x in either case, so 123X and 123x both pass for a
        // length of 4.
        if (!StringUtils.isDigits(last) && !"x".equalsIgnoreCase(last)) {
            ToastUtils.showToast(activity.getApplicationContext(), StringRes.psdk_please_enter_corrent_tail_identity);
            return;
        }

        // 隐藏键盘和提交
        KeyboardUtils.hideKeyboard(tailIdentityInput);
        submitIdSuffix(identity);
    }

    private void restoreArguments() {
        Object arg = activity.getResultData();
        // Without a bundle, pageType keeps its default 0 and youthJson stays null.
        if (arg instanceof Bundle) {
            Bundle bundle = (Bundle) arg;
            pageType = bundle.getInt("youth_page_type");
            String json = bundle.getString("youth_json_data");
            if (!StringUtils.isEmpty(json)) {
                try {
                    youthJson = new JSONObject(json);
                } catch (JSONException e) {
                    ExceptionLogger.logError(e);
                }
            }
        }
    }

    /**
     * Only one of the identity and suffix layouts is visible at a time.
     */
    private void showIdentityLayout() {
        tailIdentityLayout.setVisibility(View.GONE);
        identityLayout.setVisibility(View.VISIBLE);
    }

    // 展示照片
    private void showFullPic() {
        // Tapping the thumbnail before a photo is chosen does nothing.
        if(!hasPic){
            return;
        }
        fullPicShown = true;
        fullPicLayout.setVisibility(View.VISIBLE);
        fullPic.setImageURI(picPath);
    }

    private void showTailLayout() {
        tailIdentityLayout.setVisibility(View.VISIBLE);
        identityLayout.setVisibility(View.GONE);
    }

    /**
     * Called once from onViewCreated after bindViews; each case fills fields and reveals its
     * layout.
     */
    private void routePageType(int pageType, JSONObject youthJson) {
        switch (pageType){
            case 0:
                // 展示上传证件界面
                applyAuditInfo(youthJson);
                return;
            case 1:
                // 展示上传证件界面，按钮为重新上传
                applyUploadInfo(youthJson);
                return;
            case 2:
                // 展示身份证尾号界面
                applyAppealInfo(youthJson);
                return;
            default:
                // Any other type is logged and a back press is sent to the activity; no layout was
                // made visible.
                DebugLog.log("PsdkYouthAppealPage--->", "none of useful pageType");
                activity.handleBackPress();
        }
    }

    private void applyAppealInfo(JSONObject youthJson) {
        if (youthJson != null) {
            realName = JsonUtil.getStringOrEmpty(youthJson, "real_name");
            processId = JsonUtil.getStringOrEmpty(youthJson, "process_id");
            String msg = JsonUtil.getStringOrEmpty(youthJson, "msg");
            // The count is formatted into the tail8 string as its only argument, so the tip states
            // the same length that submitTail enforces.
            idSuffixLength = JsonUtil.getIntOrZero(youthJson, "id_no_suffix_len");
            tailIdentityTips.setText(getString(
                    StringRes.psdk_youth_identity_card_id_tail8,
                    new Object[]{Integer.valueOf(idSuffixLength)}
            ));
            // The server's msg replaces the top tip only when non-empty; otherwise the layout text
            // stays.
            if (!StringUtils.isEmpty(msg)) {
                tailTopTips.setText(msg);
            }
            showRealName();
        }

        showTailLayout();
    }

    private void applyUploadInfo(JSONObject youthJson) {
        if (youthJson != null) {
            realName = JsonUtil.getStringOrEmpty(youthJson, "real_name");
            processId = JsonUtil.getStringOrEmpty(youthJson, "process_id");
            showRealName();
            // Type 1 differs from type 0 only by relabelling the upload button as upload again.
            uploadText.setText(StringRes.psdk_upload_again);
        }

        showIdentityLayout();
    }

    private void bindViews(View v) {
        identityLayout = v.findViewById(IdRes.psdk_ll_identity_layout);
        // All three layouts start hidden so only routePageType, or showFullPic for the picture,
        // makes one visible.
        identityLayout.setVisibility(View.GONE);
        tailIdentityLayout = v.findViewById(IdRes.psdk_ll_identity_tail_layout);
        tailIdentityLayout.setVisibility(View.GONE);
        fullPicLayout =  v.findViewById(IdRes.psdk_ll_full_pic);
        fullPicLayout.setVisibility(View.GONE);
        realNameView = v.findViewById(IdRes.psdk_tv_realname);
        EditText etPhoneNum = v.findViewById(IdRes.psdk_et_phone_num);
        phoneInput = etPhoneNum;
        phoneClear = v.findViewById(IdRes.psdk_phone_clear);
        phoneClear.setOnClickListener(this);
        TextView clickUploadTv = v.findViewById(IdRes.psdk_click_upload_tv);
        uploadText = clickUploadTv;
        clickUploadTv.setOnClickListener(this);
        PDV ivIdentityPic = v.findViewById(IdRes.psdk_iv_identity_pic);
        identityPic = ivIdentityPic;
        ivIdentityPic.setOnClickListener(this);
        fullPic = v.findViewById(IdRes.psdk_iv_full_pic);
        fullPic.setOnClickListener(this);
        imageUploadHelper = new AvatarEditor(
                activity,
                this,
                this,
                v,
                null
        );
        imageUploadHelper.avatarView = identityPic;
        imageUploadHelper.setDefaultAvatar(true);

        TextView tvSubmitCheck = v.findViewById(IdRes.psdk_tv_submit_check);
        submitCheckView = tvSubmitCheck;
        tvSubmitCheck.setOnClickListener(this);
        etPhoneNum.addTextChangedListener(new PhoneTextWatcher(this));
        etPhoneNum.setOnFocusChangeListener(new PhoneFocusListener(this));

        TextView tailRealName = v.findViewById(IdRes.psdk_tv_tail_real_name);
        tailRealNameView = tailRealName;
        EditText etTailIdentity = v.findViewById(IdRes.psdk_et_tail_identity_card);
        tailIdentityInput = etTailIdentity;
        ImageView tailClear = v.findViewById(IdRes.psdk_tail_identity_clear);
        tailIdentityClear = tailClear;
        tailClear.setOnClickListener(this);
        tailIdentityTips = v.findViewById(IdRes.psdk_tv_tail_identity_tips);
        tailTopTips = v.findViewById(IdRes.psdk_tv_tail_top_tips);
        tailSubmitView = v.findViewById(IdRes.psdk_tv_tail_submit);
        tailSubmitView.setOnClickListener(this);
        etTailIdentity.addTextChangedListener(new TailIdentityTextWatcher(this));
        etTailIdentity.setOnFocusChangeListener(new TailIdentityFocusListener(this));
    }

    private void applyAuditInfo(JSONObject youthJson) {
        if (youthJson != null) {
            realName = JsonUtil.getStringOrEmpty(youthJson, "real_name");
            processId = JsonUtil.getStringOrEmpty(youthJson, "process_id");
            showRealName();
        }
        showIdentityLayout();
    }

    private void submitIdSuffix(String identity) {
        // The loading bar stays until AppealTokenCallback dismisses it on any outcome.
        activity.showLoginLoadingBar(null);
        AccountApi.verifyIdentityTailNumber(processId, identity, new AppealTokenCallback(this));
    }

    // 输入框右侧的清除按钮是否可见(清除号码)
    final void setPhoneClearVisible(boolean visible){
        // INVISIBLE keeps the icon's space, so the input does not shift when it toggles.
        phoneClear.setVisibility(
                visible ? View.VISIBLE : View.INVISIBLE
        );
    }

    // 输入框右侧的清除按钮是否可见(清除尾号)
    final void setTailClearVisible(boolean visible) {
        tailIdentityClear.setVisibility(
                visible ? View.VISIBLE : View.INVISIBLE
        );
    }

    @Override
    protected int getLayoutRes() {
        return LayoutRes.psdk_layout_youth_appeal;
    }

    @Override
    public void onPageShow() {
        activity.dismissLoadingBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the editor after the fragment's own handling.
        imageUploadHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        restoreArguments();
        bindViews(v);
        routePageType(pageType, youthJson);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 支持后退隐藏照片
        if (fullPicShown && keyCode == KeyEvent.KEYCODE_BACK) {
            hideFullPic();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return imageUploadHelper.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUploadStart() {
        activity.showLoadingBar(null, false);
    }

    @Override
    public void onAvatarUrlReady(String url) {
        // empty
    }

    @Override
    public void onNicknameChanged(String nickname) {
        // empty
    }

    @Override
    public void onAvatarPathChosen(String path) {
        // An empty path is ignored, so hasPic and the thumbnail keep their previous state.
        if (!StringUtils.isEmpty(path)) {
            picPath = path;
            hasPic = true;
            identityPic.setImageURI(path);
            // Refreshes the submit button now that a photo exists, before relabelling upload as
            // upload again.
            updateSubmitState();
            uploadText.setText(StringRes.psdk_upload_again);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the editor's temporary file when the page is destroyed.
        imageUploadHelper.clearTempFile();
    }

    @Override
    public void onPickCancelled() {
        // empty
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the clear buttons empty their field, the upload text opens the
        // photo menu, and the thumbnail and full picture toggle full view.
        int id = v.getId();
        if (id == IdRes.psdk_phone_clear) {
            phoneInput.setText(null);
            return;
        }

        if (id == IdRes.psdk_click_upload_tv) {
            imageUploadHelper.showPhotoMenu();
            return;
        }
        if (id == IdRes.psdk_tv_submit_check) {
            submitPhone();
            return;
        }
        if (id == IdRes.psdk_tail_identity_clear) {
            tailIdentityInput.setText(null);
            return;
        }
        if (id == IdRes.psdk_tv_tail_submit) {
            submitTail();
            return;
        }
        if (id == IdRes.psdk_iv_identity_pic) {
            showFullPic();
            return;
        }
        if (id == IdRes.psdk_iv_full_pic) {
            hideFullPic();
            return;
        }

    }

    @Override
    public void onPageClose() {
        // empty
    }

}

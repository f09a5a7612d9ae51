/*
 * Collects a minor's real name and identity number, submits them with AccountApi.verifyRealName2
 * and then opens the appeal page. onViewCreated first restores processId from the youth_json_data
 * JSON in the activity's result data, then binds the inputs and attaches text and focus listeners.
 * Tapping next runs local checks, shows the loading bar and passes IdentityResultCallback, which
 * dismisses the bar and, on success, calls openAppealPage with the process id and name returned by
 * the server.
 */
package app.account.youth;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.youth.AccountApi;
import auth.util.JsonUtil;
import auth.util.ToastUtils;
import app.keyboard.KeyboardUtils;
import app.passport.settings.ExceptionLogger;
import app.passport.settings.StringUtils;
import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;
import app.passport.sdk.res.StringRes;
import app.login.pages.BaseAccountFragment;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import org.velreren.android.video.ui.account.PageType;

// 要求未成年提供姓名和身份证号码
public class IdentityInfoPage extends BaseAccountFragment implements View.OnClickListener {
    private String processId;// 操作编号

    private ImageView realNameClear;
    EditText realNameInput;
    private ImageView identityClear;
    private TextView nextButton;
    /**
     * Bound to psdk_et_phone_num but used as the identity-number input: submitRealName checks it
     * with StringUtils.isIdNumber and sends it as the id.
     */
    EditText phoneInput;

    // 点下一步，校验并上传姓名和身份证号码
    private void submitRealName() {
        String realName = realNameInput.getText().toString();

        try {
            // GBK encodes a Chinese character in two bytes and ASCII in one, so one Chinese
            // character (2 bytes) or "ab" (2 bytes) is rejected, while two Chinese characters (4
            // bytes) or "abc" (3 bytes) pass.
            if (realName.getBytes("GBK").length <= 2) {
                ToastUtils.showToast(activity.getApplicationContext(), StringRes.psdk_please_enter_corrent_name);
            } else {
                String phone = phoneInput.getText().toString();
                if (!StringUtils.isIdNumber(phone)) {
                    ToastUtils.showToast(activity.getApplicationContext(), StringRes.psdk_please_enter_corrent_tail_identity);
                } else {
                    // Keyboard is hidden and the loading bar shown only after both checks pass;
                    // IdentityResultCallback dismisses the bar on every outcome.
                    KeyboardUtils.hideKeyboard(realNameInput);
                    activity.showLoginLoadingBar(null);
                    // 调用并获取 processId
                    AccountApi.verifyRealName2(processId, realName, phone, new IdentityResultCallback(this));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // If GBK is unsupported the error is only logged, and nothing is submitted or shown.
            ExceptionLogger.logError(e);
        }
    }

    private void restoreArguments() {
        Object arg = activity.getResultData();
        // instanceof is false for null, so a missing result leaves processId unset.
        if (arg instanceof Bundle) {
            String json = ((Bundle) arg).getString("youth_json_data");

            try {
                JSONObject youthJson = new JSONObject(json);
                // A parse failure is logged and processId keeps its previous value, which is then
                // passed as is to verifyRealName2.
                processId = JsonUtil.getStringOrEmpty(youthJson, "process_id");
            } catch (JSONException e) {
                ExceptionLogger.logError(e);
            }
        }
    }

    /**
     * Next is enabled only when both inputs are non-empty; format checks wait for submitRealName.
     */
    final void updateNextEnabled() {
        String realName = realNameInput.getText().toString();
        String phone = phoneInput.getText().toString();
        nextButton.setEnabled(
                !StringUtils.isEmpty(realName) && !StringUtils.isEmpty(phone)
        );
    }

    // 进入身份证尾号验证页
    final void openAppealPage(String processId, String realName) {
        Bundle bundle = new Bundle();
        JSONObject youthJson = new JSONObject();

        try {
            youthJson.put("process_id", processId);
            youthJson.put("real_name", realName);
            // The JSON travels as a string under youth_json_data; no youth_page_type is set, and
            // Bundle.getInt returns 0 for a missing key.
            bundle.putString("youth_json_data", String.valueOf(youthJson));
            activity.openSecondLevelPage(PageType.YOUTH_APPEAL_PAGE.ordinal(), true, bundle);
        } catch (JSONException e) {
            ExceptionLogger.logError(e);
        }
    }

    // 输入框右侧的清除按钮是否可见(清除身份证)
    final void setIdentityClearVisible(boolean visible){
        // INVISIBLE rather than GONE keeps the icon's space, so the input does not shift when it
        // toggles.
        identityClear.setVisibility(
                visible ? View.VISIBLE : View.INVISIBLE
        );
    }

    // 输入框右侧的清除按钮是否可见(清除姓名)
    final void setRealNameClearVisible(boolean visible){
        realNameClear.setVisibility(
                visible ? View.VISIBLE : View.INVISIBLE
        );
    }

    @Override
    protected int getLayoutRes() {
        return LayoutRes.psdk_layout_youth_indetity_info;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        restoreArguments();
        realNameClear = v.findViewById(IdRes.psdk_iv_real_name_clear);
        realNameClear.setOnClickListener(this);

        EditText realName = v.findViewById(IdRes.psdk_et_realname);
        realNameInput = realName;

        ImageView identity = v.findViewById(IdRes.psdk_identity_clear);
        identityClear = identity;
        identity.setOnClickListener(this);

        TextView tvNext = v.findViewById(IdRes.psdk_tv_next);
        nextButton = tvNext;
        tvNext.setOnClickListener(this);

        EditText identityCard = v.findViewById(IdRes.psdk_et_phone_num);
        phoneInput = identityCard;
        // Each field gets a text watcher and a focus listener holding this page; the focus
        // listeners show a clear icon only while the field is focused and non-empty.
        realName.addTextChangedListener(new RealNameTextWatcher(this));
        realName.setOnFocusChangeListener(new RealNameFocusListener(this));
        identityCard.addTextChangedListener(new IdentityTextWatcher(this));
        identityCard.setOnFocusChangeListener(new PhoneNumFocusListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.psdk_iv_real_name_clear) {
            realNameInput.setText(null);
            return;
        }

        if (id == IdRes.psdk_identity_clear) {
            phoneInput.setText(null);
            return;
        }

        if (id == IdRes.psdk_tv_next){
            submitRealName();
            return;
       }
    }

}

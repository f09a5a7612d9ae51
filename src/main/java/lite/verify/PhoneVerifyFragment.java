/*
 * Phone entry page. createContentView inflates the layout and hands it to an ActivityHost
 * presenter from LiteLoginDelegate; the presenter also supplies the page action and receives the
 * next click through release. sendLogin reads the phone, sends the SMS code through LoginManager
 * and lets PhoneCallback move on to HeartbeatState, while showLoading and showIdle swap the submit
 * button for the loading views and back. onActivityResult applies a picked region, retries the
 * send with a slide-verification token, or passes any other result to the presenter.
 */
package lite.verify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import account.helper.ActionCallback;
import app.keyboard.CaptchaUtils;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import app.plugin.host.ActivityHost;
import com.iqiyi.passportsdk.bean.Region;
import lite.login.LiteLoginDelegate;
import org.velreren.basecore.widget.CircleLoadingView;
import passport.R;
import passport.api2.PassportSdk;
import passport.login.LoginManager;
import passport.login.LoginStateManager;
import passport.settings.ConfigHolder;

public class PhoneVerifyFragment extends BaseVerifyFragment {

    public EditText phoneInput;
    public TextView submitButton;
    public String regionCode;
    public String phoneNumber;
    protected View contentView;

    public View nextButton;
    public CircleLoadingView loadingView;
    public TextView regionView;
    public TextView hintView;

    public String regionName;

    public boolean verifyRequested;

    /**
     * Kept as a field so that showIdle can reattach it to nextButton; setting a click listener
     * also makes the view clickable again after showLoading turned that off.
     */
    public View.OnClickListener clickListener = new ConfirmClickListener(this);
    private ActivityHost presenter;
    private String token;
    private ActionCallback callback = new PhoneCallback(this);

    @Override
    protected int getPageAction() {
        // presenter is assigned in createContentView, so this and getBizType depend on the view
        // having been created.
        return presenter.getRequestCode();
    }

    protected View createPhoneView() {
        return View.inflate(activity, R.layout.psdk_lite_verify_phone, null);
    }

    @Override
    protected void onBackPressed() {
        finishActivity();
    }

    protected Fragment getCallbackFragment() {
        return this;
    }

    public String getPhoneNumber() {
        String phone = phoneInput.getText().toString();
        //读取缓存
        String saved = LoginStateManager.getInstance().getCachedPhone();

        //如果这个号码是加星的*，且和缓存的是同一个号就给缓存的
        if (!StringUtils.isEmpty(phone) && phone.contains("*") &&
                CaptchaUtils.formatPhoneNumber("", saved).equals(phone)) {
            return saved;
        } else {
            return phone;
        }
    }

    public String getPageTag() {
        return "ol_verification_phone";
    }

    //<editor-fold defaultstate="collapsed" description="view">
    public void initRegion() {
        String preCode = LoginPrefs.getLastRegionCodeValue();
        String preName = LoginPrefs.getLastRegionNameValue();
        // Precedence: a regionCode that is already set, then the last saved region, then the
        // default for Taiwan mode, which is 886 when set and 86 otherwise.
        if (!TextUtils.isEmpty(regionCode)) {
            regionView.setText("+" + regionCode);
        } else if (!TextUtils.isEmpty(preCode)) {
            regionCode = preCode;
            regionName = preName;
            regionView.setText("+" + regionCode);
        } else {
            boolean taiwan = PassportSdk.getSettings().isTaiwanMode();
            String region = taiwan ? "886" : "86";
            regionCode = region;
            int regionId = taiwan ? R.string.psdk_phone_my_setting_region_taiwan : R.string.psdk_phone_my_setting_region_mainland;
            String regionTitle = activity.getString(regionId);
            regionName = regionTitle;
            regionView.setText("+" + regionCode);
        }

        if (!StringUtils.isNullOrEmpty(phoneNumber)) {
            phoneInput.setText(phoneNumber);
            phoneInput.setSelection(phoneNumber.length());
        } else {
            //置空 避免手机号为null的情况
            phoneNumber = "";
        }
    }

    protected boolean isSmsFlow() {
        return false;
    }

    public boolean isPhoneValid() {
        // Length rules count characters: exactly 11 for 86, exactly 10 for 886, and any non-empty
        // length for other regions; for example, 10 characters fail for 86.
        if ("86".equals(regionCode)) {
            return phoneInput.length() == 11;
        } else if ("886".equals(regionCode)) {
            return phoneInput.length() == 10;
        }
        return phoneInput.length() > 0;
    }

    protected void onNextClick() {
        presenter.release();
    }

    protected void sendPingback() {
        PingbackSender2.sendLoginActPingback(getPageTag());
    }

    protected void onSuccessNext() {
    }

    //</editor-fold>
    protected void showIdle() {
        if (nextButton != null) {
            nextButton.setOnClickListener(clickListener);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
        submitButton.setVisibility(View.VISIBLE);
    }

    //<editor-fold defaultstate="collapsed" description="impl">

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the region picker result.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Region region = data.getParcelableExtra("region");
            if (region != null) {
                regionCode = region.code;
                regionName = region.name;
                regionView.setText("+" + regionCode);
                submitButton.setEnabled(isPhoneValid());
                if ((nextButton != null)) {
                    nextButton.setEnabled(isPhoneValid());
                }
                // Saved so that initRegion picks this region the next time the page opens.
                LoginPrefs.setLastRegionCodeValue(regionCode);
                LoginPrefs.setLastRegionNameValue(region.name);
                CaptchaUtils.adjustForStatusBar(phoneInput, activity);
            }
        } else if (requestCode == 1501 && resultCode == Activity.RESULT_OK) {
            token = (data != null) ? data.getStringExtra("token") : null;
            sendLogin(true, true);
        } else if (data != null && (resultCode == Activity.RESULT_OK)) {
            presenter.startForResult(data, requestCode);
        }
    }
    //</editor-fold>

    public void applyLoadingColor(CircleLoadingView progress) {
        String color = ConfigHolder.getInstance().getConfig().loadingColor;
        // With no configured color, the view keeps its own loading color.
        if (!TextUtils.isEmpty(color)) {
            progress.setLoadingColor(StringUtils.parseColor(color));
        }
    }

    public void sendLogin(boolean needShowLoading, boolean isThirdFrom) {
        if (needShowLoading) {
            showLoading();
        }
        // The relogin pingback needs both the last login way and this page's tag; the base tag
        // here never matches, so only a subclass changing getPageTag can take this branch.
        if ("LoginBySMSUI".equals(LoginPrefs.getLastLoginWay()) && getPageTag().equals("sms_login_embed")) {
            PingbackSender2.sendLoginPagePingback("sl_relogin", getPageTag());
        } else {
            PingbackSender2.sendLoginPagePingback("sl_login", getPageTag());
        }
        // Turns masked input back into the cached number before sending.
        phoneNumber = getPhoneNumber();
        if (isThirdFrom) {

            // The token comes from the slide-verification result handled in onActivityResult.
            LoginManager.getInstance().sendSmsCodeWithToken(getBizType(), phoneNumber, regionCode, token, callback);
        } else {
            LoginManager.getInstance().sendSmsCode(getBizType(), phoneNumber, regionCode, callback);
        }
    }

    protected void showLoading() {
        if (nextButton != null) {
            nextButton.setClickable(false);
        }
        if (hintView != null) {
            hintView.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // The submit button is hidden while loading; showIdle makes it visible again.
        submitButton.setVisibility(View.GONE);
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {
        contentView = createPhoneView();
        presenter = LiteLoginDelegate.getInstance().createLoginPage(activity, this);
        sendPingback();
        presenter.attachView(contentView);
        return wrapView(contentView);
    }
}

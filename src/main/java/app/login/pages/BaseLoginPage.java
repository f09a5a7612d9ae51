/*
 * Shared behaviour for login pages hosted in a PhoneAccountActivity: a register entry in the title
 * bar, the choice of which login page to finish toward, and pingbacks keyed by the page name that
 * getRpage returns. Every method that uses the activity casts it to PhoneAccountActivity, so they
 * require that host.
 */
package app.login.pages;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.passport.settings.PingbackSender;
import app.passport.settings.PingbackSender2;
import app.ui.dialog.NightModeUtils;

import com.iqiyi.passportsdk.login.LoginSession;

import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.PsdkStrings;
import org.velreren.android.video.ui.account.passport.PassportHelper;

public abstract class BaseLoginPage extends BaseAccountFragment {

    protected View rootView = null;

    /**
     * The block this page reports itself under; a page that names none reports an empty block.
     */
    protected String getBlock() {
        return "";
    }

    /**
     * Page name sent with every pingback this class raises.
     */
    protected abstract String getRpage();

    protected void addRegisterEntry() {
        PhoneAccountActivity phoneActivity = (PhoneAccountActivity) activity;
        TextView textView = phoneActivity.getRightTitleView();
        textView.setVisibility(View.VISIBLE);
        textView.setText(PsdkStrings.psdk_phone_register);
        textView.setOnClickListener(new RegisterClickListener(this, phoneActivity));
    }

    public void selectLoginMode() {
        PhoneAccountActivity phoneActivity = (PhoneAccountActivity) activity;
        // A session token of "LoginByMobileUI" always leads to the SMS page; otherwise the mobile
        // page is chosen only when the prefetch is valid. The chosen PageType's ordinal is the
        // finish code.
        if ("LoginByMobileUI".equals(LoginSession.getInstance().getSessionToken())) {
            phoneActivity.finishWithCode(PageType.LOGIN_SMS.ordinal());
            return;
        }
        phoneActivity.finishWithCode((PassportHelper.isPrefetchValid() ? PageType.LOGIN_MOBILE : PageType.LOGIN_SMS).ordinal());
    }

    protected void sendPageShowPingback() {
        NightModeUtils.applyNightMode(activity);
        PingbackSender2.sendActPingback(getRpage());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PingbackSender2.sendPagePingback("psprt_back", getRpage());
            PingbackSender.sendLoginCancel(getRpage());
        }
        // Always returns false, as BasePage does, so after the two pingbacks the navigator still
        // handles the back key and pops the page.
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Routes the account activity's entry intents into login and authorization flows, and registers
 * its page classes. A "/login" deep link with a cburl does one of two things: if the user is
 * logged in, it opens AuthorizationActivity for result; if not, it parks a WebLoginCall in
 * LoginSession. An intent accepted by LoginUiSession is handled the same way with
 * BrowserLoginCall. The AuthorizationCall stored in LoginSession is shared between
 * parseRequestCode and onActivityResult, so the REQUEST_QUICK result depends on the start made
 * while parsing. The loginCompleted flag set during parsing drives the task check in onResume.
 */
package app.account.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import account.editinfo.EditNickIntroFragment;
import account.editinfo.PhoneEditPersonalInfoPage;
import c.i.k.a.pendant.AvatarPendantFragment;
import app.account.device.VerifyDevicePage;
import app.account.security.AccountSettingsFragment;
import app.account.security.OnlineDetailFragment;
import app.account.security.OnlineDeviceFragment;
import app.account.security.PhoneNumberFragment;
import app.account.security.PrimaryDeviceFragment;
import app.account.youth.IdentityInfoPage;
import app.account.youth.YouthAppealPhonePage;
import app.login.ui.AccountPageController;
import app.passport.changephone.ChangePhoneFragment;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;

import com.iqiyi.passportsdk.interflow.core.LoginUiSession;
import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.login.TimedUiTask;

import java.lang.ref.WeakReference;
import java.util.List;

import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.interflow.AuthorizationActivity;
import org.velreren.android.video.ui.account.sns.BaiduSnsFragment;

public class AccountLoginDelegate extends AccountPageController {
    /**
     * Deferred task that, when executed, asks the SDK settings to open the saved callback URL in a
     * web page. It is queued through LoginSession when a login link arrives while the user is
     * logged out.
     */
    private static class WebLoginCall extends TimedUiTask {
        private String url;

        public WebLoginCall(String url) {
            this.url = url;
        }

        @Override
        public void execute() {
            Bundle bundle = new Bundle();
            bundle.putString("action", "webview"); //打开页面，使用web
            bundle.putString("title", null);
            bundle.putString("url", url);
            PassportSdk.getSettings().handleAction(bundle);
        }
    }

    /**
     * Deferred task that starts AuthorizationActivity with a type 3 AuthorizationCall carrying the
     * package name recorded by LoginUiSession.
     */
    private static class BrowserLoginCall extends TimedUiTask {
        @Override
        public void execute() {
            AuthorizationCall call = new AuthorizationCall();
            call.type = 3;
            call.value = LoginUiSession.getInstance().packageName;
            Intent intent = new Intent();
            intent.setClassName(PassportSdk.getContext().getPackageName(), AuthorizationActivity.class.getName());
            intent.putExtra("INTENT_LOGINCALL", call);
            // The start goes through PassportSdk.getContext() rather than an activity, so the
            // new-task flag is set for it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PassportSdk.getContext().startActivity(intent);
        }
    }

    public AccountLoginDelegate(PhoneAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * If LoginUiSession does not accept the intent, this returns RESULT_SUCCESS. If it does and
     * the user is logged in, the browser authorization runs at once, the activity closes and
     * REQUEST_LOGIN is returned. If the user is logged out, the task is queued and REQUEST_SMS is
     * returned.
     */
    @Override
    public int parseResultCode(Intent intent) {
        if (LoginUiSession.getInstance().parseIntent(intent)) {
            TimedUiTask call = new BrowserLoginCall();
            if (PassportSdk.isLoggedIn()) {
                call.execute();
                activity.finish(0, 0);
                return REQUEST_LOGIN;
            }
            // Stored in LoginSession instead of run, so nothing opens until the held task is
            // executed.
            LoginSession.getInstance().setUiTask(call);
            return REQUEST_SMS;
        }
        return RESULT_SUCCESS;
    }

    @Override
    public void onResume() {
        // Set only after a "/login" link was parsed. The app's own deep link is started as a new
        // task only when this activity is the sole activity in its task.
        if (loginCompleted) {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // Reads up to 99 running tasks and matches on this activity's task id, so entries for
            // other tasks are ignored.
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(99);
            for (ActivityManager.RunningTaskInfo task : taskList) {
                if (task.id == activity.getTaskId() && task.numActivities == 1) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("qiyimobile://self/res.madeindexpage"));
                    // setPackage keeps the deep link resolving inside this app.
                    intent.setPackage(activity.getPackageName());
                    activity.startActivity(intent);
                }
            }
        }
    }

    /**
     * Acts only on an OK result for the REQUEST_QUICK start; any other code or result leaves the
     * stored AuthorizationCall in place and the activity open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_QUICK) {
                AuthorizationCall call = LoginSession.getInstance().getAuthorizationCall();
                // Only a type 1 call, the kind parseRequestCode builds from a cburl, opens its URL
                // in a web page; a null or other type just closes.
                if (call != null && call.type == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "webview"); //打开页面，使用web
                    bundle.putString("title", null);
                    bundle.putString("url", call.value);
                    PassportSdk.getSettings().handleAction(bundle);
                }
                // Clears the shared call so a later result cannot act on it again.
                LoginSession.getInstance().setAuthorizationCall(null);
                activity.finish(0, 0);
            }
        }
    }

    /**
     * Example: a uri with path /login and cburl=X sets loginCompleted. If the user is logged in,
     * it starts AuthorizationActivity and returns REQUEST_LOGIN; if logged out, it queues
     * WebLoginCall(X) and returns REQUEST_SMS. An empty or missing cburl, or any other path,
     * returns RESULT_SUCCESS, though the /login path still sets loginCompleted.
     */
    @Override
    public int parseRequestCode(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null && "/login".equals(uri.getPath())) {
            this.loginCompleted = true;
            String cburl = uri.getQueryParameter("cburl");
            if (!TextUtils.isEmpty(cburl)) {
                if (PassportSdk.isLoggedIn()) {
                    AuthorizationCall call = new AuthorizationCall();
                    call.type = 1;
                    call.value = cburl;
                    // Saved before the start because onActivityResult reads the call back from
                    // LoginSession, not from the result intent.
                    LoginSession.getInstance().setAuthorizationCall(call);
                    Intent authIntent = new Intent(activity, AuthorizationActivity.class);
                    authIntent.putExtra("INTENT_LOGINCALL", call);
                    activity.startActivityForResult(authIntent, REQUEST_QUICK);
                    return REQUEST_LOGIN;
                } else {
                    LoginSession.getInstance().setUiTask(new WebLoginCall(cburl));
                    return REQUEST_SMS;
                }
            }
        }
        return RESULT_SUCCESS;
    }

    @Override
    public void onPause() {
        // Passes each PageType ordinal with a page class to activity.showPage;
        // EDIT_NICKNAME_INFO_PAGE and EDIT_SELFINTRO_PAGE share EditNickIntroFragment.
        activity.showPage(PageType.BAIDU_LOGIN.ordinal(), BaiduSnsFragment.class);
        activity.showPage(PageType.UNDERLOGIN.ordinal(), AccountSettingsFragment.class);
        activity.showPage(PageType.PRIMARYDEVICE.ordinal(), PrimaryDeviceFragment.class);
        activity.showPage(PageType.PHONENUMBER.ordinal(), PhoneNumberFragment.class);
        activity.showPage(PageType.EDIT_PERSONAL_INFO.ordinal(), PhoneEditPersonalInfoPage.class);
        activity.showPage(PageType.EDIT_NICKNAME_INFO_PAGE.ordinal(), EditNickIntroFragment.class);
        activity.showPage(PageType.EDIT_SELFINTRO_PAGE.ordinal(), EditNickIntroFragment.class);
        activity.showPage(PageType.CHANGE_PHONE.ordinal(), ChangePhoneFragment.class);
        activity.showPage(PageType.ONLINE_DEVICE.ordinal(), OnlineDeviceFragment.class);
        activity.showPage(PageType.ONLINE_DETAIL.ordinal(), OnlineDetailFragment.class);
        activity.showPage(PageType.VERIFY_PHONE_NUM.ordinal(), VerifyDevicePage.class);
        activity.showPage(PageType.PENDANT_UI_PAGE.ordinal(), AvatarPendantFragment.class);
        activity.showPage(PageType.YOUTH_APPEAL_PAGE.ordinal(), YouthAppealPhonePage.class);
        activity.showPage(PageType.YOUTH_VERIFY_PAGE.ordinal(), IdentityInfoPage.class);
    }

    @Override
    public void onDestroy() {
        WeakReference<PhoneAccountActivity> reference = new WeakReference<>(activity);
        PrimaryDeviceFragment.enterPrimaryDevicePage(reference.get());
    }

    @Override
    public void onStop() {
        // Builds the bundle for setResultAndFinish under the PHONENUMBER ordinal, with
        // page_action_vcode 4 and the areaCode and phoneNumber entries filled from UserInfoHelper.
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", UserInfoHelper.getToken());
        bundle.putString("phoneNumber", UserInfoHelper.getCookie());
        bundle.putInt("page_action_vcode", 4);
        activity.setResultAndFinish(PageType.PHONENUMBER.ordinal(), bundle);
    }
}

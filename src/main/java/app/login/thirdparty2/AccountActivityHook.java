/*
 * Reacts to passport account-activity lifecycle callbacks. For three specific account activity
 * classes it applies a status bar helper when the activity is created and destroys it when the
 * activity detaches, so apply and destroy stay paired per activity. Two state callbacks show a
 * fixed permission toast only when both of their flags are false: storage for logout state and
 * camera for refresh state. The remaining callbacks do nothing.
 */
package app.login.thirdparty2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velreren.statusbar.core.StatusBarHelper;

import app.passport.PassportToast;
import passport.core.PassportController;

/**
 * Hooks for account activity lifecycle
 */
public class AccountActivityHook implements PassportController.ActivityListener {
    @Override
    public void onStart() {
        // no-op
    }

    @Override
    public void onAttach(Activity activity) {
        // no-op
    }

    @Override
    public void onStateChange(Context context, boolean a, boolean b) {
        // no-op
    }

    @Override
    public void onIntent(Intent intent, String action) {
        // no-op
    }

    @Override
    public void onDetach(Activity activity) {
        // Matching uses the exact runtime class name, so subclasses or renamed classes of these
        // activities are not matched.
        String cls = activity.getClass().getName();
        if (cls.equals("org.velreren.android.video.ui.account.inspection.PWebViewActivity") ||
                cls.equals("org.velreren.android.video.ui.account.lite.LiteAccountActivity") ||
                cls.equals("org.velreren.android.video.ui.account.areacode.AreaCodeListActivity")) {
            // Releases what onActivityCreate applied for the same class list, so both lists must
            // be kept identical.
            StatusBarHelper.with(activity).destroy();
        }
    }

    @Override
    public void onLoginState(Context context, boolean a, boolean b) {
        // no-op
    }

    @Override
    public void onLogoutState(Context context, boolean a, boolean b) {
        // The toast appears only when a and b are both false; for example, a=false and b=true
        // returns silently.
        if (a || b) {
            return;
        }
        PassportToast.showToast(context, "因查看存储空间权限未开启，无法扫描您的存储空间来获取信息，去设置中开启。");
    }

    @Override
    public void onRefreshState(Context context, boolean a, boolean b) {
        if (a || b) {
            return;
        }
        PassportToast.showToast(context, "因相机权限未开启，该功能尚无法使用，去设置中开启。");
    }

    @Override
    public void onActivityCreate(Activity activity) {
        String cls = activity.getClass().getName();
        if (cls.equals("org.velreren.android.video.ui.account.inspection.PWebViewActivity") ||
                cls.equals("org.velreren.android.video.ui.account.lite.LiteAccountActivity") ||
                cls.equals("org.velreren.android.video.ui.account.areacode.AreaCodeListActivity")) {
            StatusBarHelper.with(activity).apply();
        }
    }
}

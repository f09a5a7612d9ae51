package lib.passport.core.interflow.util;

import android.app.Service;
import android.os.Binder;

import org.json.JSONObject;

/**
 * Decides which calling apps the interflow service answers: an app whose signature was checked
 * before, one on the auth list with that signature, or any app while the check is skipped.
 */
public class InterflowSecurity {

    public static String getCallerPackage(Service service) {
        String[] packages = service.getPackageManager().getPackagesForUid(Binder.getCallingUid());
        return packages == null || packages.length == 0 ? null : packages[0];
    }

    public static boolean isCallerAllowed(Service service) {
        String packageName = getCallerPackage(service);
        if (packageName == null) {
            return false;
        }
        if (packageName.equals(service.getPackageName())) {
            return true;
        }
        return isAuthorized(packageName, AccountSettingHelper.getSignature(service, packageName));
    }

    public static boolean isAuthorized(String packageName, String sign) {
        if (AccountSettingHelper.isSkipCheckSign()) {
            return true;
        }
        if (sign == null || sign.isEmpty()) {
            return false;
        }
        if (sign.equals(AccountSettingHelper.getGameSign(packageName))) {
            return true;
        }
        JSONObject entry = AccountSettingHelper.findAuthEntry(packageName);
        return entry != null && sign.equals(entry.optString("sign"));
    }
}

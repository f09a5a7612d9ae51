/*
 * Reads user and login state from the passport module, and sends it one notification, by obtaining
 * a PassportExBean for a numeric action code. Each getter casts the module's Object result, so the
 * module must return a UserInfo or Boolean for that code.
 */
package app.ads;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.video.module.icommunication.ModuleManager;

public class PassportHelper {
    public static UserInfo getCurrentUser() {
        return (UserInfo) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(101));
    }

    public static boolean isLogin() {
        // The cast unboxes the result, so this code must yield a non-null Boolean.
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(100));
    }

    public static boolean isAuthorized() {
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(107));
    }

    public static void notifyPassport() {
        ModuleManager.getInstance().getPassportModule().sendDataToModule(PassportExBean.obtain(301));
    }
}

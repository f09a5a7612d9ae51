/*
 * Static accessors that read values from the passport module. Each builds a PassportExBean for a
 * numeric key, passes it to the module obtained through ModuleManager, and casts the returned
 * object to String or boolean. Nothing is cached, so every call queries the module again.
 * getLoginUserId instead reads the current user directly from PassportSdk.
 */
package app.login.thirdparty2;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.video.module.icommunication.ModuleManager;

import passport.api2.PassportSdk;

public class PassportDataHelper {
    
    /**
     * Casting to String lets a null result pass through as null, but it throws ClassCastException
     * if the module returns another type.
     */
    public static String  getStringData102 () {
        PassportExBean data=PassportExBean.obtain(102);
        return (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(data);
    }

    public static String  getStringData105 () {
        PassportExBean data=PassportExBean.obtain(105);
        return (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(data);
    }

    public static String  getStringData103 () {
        PassportExBean data=PassportExBean.obtain(103);
        return (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(data);
    }

    public static String  getStringData104 () {
        PassportExBean data=PassportExBean.obtain(104);
        return (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(data);
    }

    public static String  getStringData106 () {
        PassportExBean data=PassportExBean.obtain(106);
        return (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(data);
    }

    /**
     * There are three outcomes: an empty string when no user info exists, null when a user exists
     * but is not in LOGIN status, and the login response uid otherwise.
     */
    public static String  getLoginUserId () {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        if (userInfo == null) {
            return "";
        }
        // Callers must treat both "" and null as not logged in, and a logged-in user whose login
        // response is null would throw here.
        return userInfo.getUserStatus() == UserInfo.LoginStatus.LOGIN ? userInfo.getLoginResponse().getUid() : null;
    }

    /**
     * The cast unboxes the returned object, so a null or non-Boolean result throws instead of
     * yielding false; the same holds for every boolean getter below.
     */
    public static boolean getBooleanData112 () {
        PassportExBean data=PassportExBean.obtain(112);
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(data);

    }
    public static boolean getBooleanData111 () {
        PassportExBean data=PassportExBean.obtain(111);
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(data);
    }

    public static boolean getBooleanData108 () {
        PassportExBean data=PassportExBean.obtain(108);
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(data);
    }

    public static boolean getBooleanData100 () {
        PassportExBean data=PassportExBean.obtain(100);
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(data);
    }

    public static boolean getBooleanData109 () {
        PassportExBean data=PassportExBean.obtain(109);
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(data);
    }

    public static boolean getBooleanData113 () {
        PassportExBean data=PassportExBean.obtain(113);
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(data);
    }

    public static boolean getBooleanData115 () {
        PassportExBean data=PassportExBean.obtain(115);
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(data);
    }

    public static boolean getBooleanData114 () {
        PassportExBean data=PassportExBean.obtain(114);
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(data);
    }

    public static boolean getBooleanData107 () {
        PassportExBean data=PassportExBean.obtain(107);
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(data);
    }

}

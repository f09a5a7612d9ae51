/*
 * Queries the fingerprint module through ModuleManager with a FingerPrintExBean that carries the
 * SDK context. Action 101 returns a value synchronously, and action 104 starts a request whose
 * outcome reaches FingerprintCallback.
 */
package app.passport.settings;

import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ModuleManager;

import passport.api2.PassportSdk;

public class FingerprintHelper {
    public static String getFingerprint() {
        FingerPrintExBean bean = new FingerPrintExBean(101);
        bean.context = PassportSdk.getContext();
        Object o = ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(bean);
        // The module result is cast, so a non-String result throws ClassCastException, while null
        // is returned as null.
        return (String) o;
    }

    public static String getFallbackFingerprint() {
        return "";
    }

    public static void requestFingerprint() {
        FingerPrintExBean bean = new FingerPrintExBean(104);
        bean.context = PassportSdk.getContext();
        bean.listener = new FingerprintCallback();
        ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(bean);
    }
}

/*
 * Static entry points that fetch the module registered as passport_extra and forward to it.
 * getWxCode goes to fetchOptions and getMdevice to fetchRecord.
 */
package passport.module;

import org.velreren.video.module.api.passport.PassportCallbackApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public class PassportExtraApi {

    /**
     * The module is looked up afresh on every call; nothing is cached here.
     */
    private static PassportCallbackApi getExtraModule() {
        return ModuleManager.getModule("passport_extra", PassportCallbackApi.class);
    }

    public static void getWxCode(Callback<String> callback) {
        getExtraModule().fetchOptions(callback);
    }

    public static void getMdevice(Callback<String> callback) {
        getExtraModule().fetchRecord(callback);
    }
}

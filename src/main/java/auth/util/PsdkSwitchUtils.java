/*
 * Reads the passport switch file from the passport directory and copies its JSON settings into
 * stored preferences. loadSwitches is the public entry point. It reads and parses the file, then
 * runs applyMobileSwitches, applyWhiteList and applyThirdLoginEntry in that order on the same root
 * object. The apply steps keep no state of their own; everything they decide is written through
 * PassportPreferences, PassportPrefs, AccountSettingHelper or ThirdLoginConfig.
 */
package auth.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lib.passport.core.interflow.util.AccountSettingHelper;
import app.passport.settings.PassportPaths;
import app.passport.settings.PassportPrefs;
import app.passport.settings.StringUtils;
import com.iqiyi.passportsdk.bean.ThirdLoginConfig;

/**
 * @Description: PSDK开关降级工具类
 */

public class PsdkSwitchUtils extends PassportPaths {

    /**
     * Only static methods are used, so instances are blocked.
     */
    private PsdkSwitchUtils() {
    }

    private static void applyWhiteList(Context context, JSONArray whiteHostList) {
        // A null or empty list returns without writing, so AccountSettingHelper keeps whatever
        // white list it held before.
        if (null == context || null == whiteHostList || whiteHostList.length() == 0) {
            return;
        }

        AccountSettingHelper.setAuthWhiteList(whiteHostList);
    }

    private static void applyMobileSwitches(Context context, JSONObject rootObj) {
        if (null == context || null == rootObj) {
            return;
        }

        // Every read uses an opt method, so a missing key yields 0 or an empty string instead of
        // throwing. That value is then stored as off or 0, so a file without these keys turns
        // every switch here off.
        int apiLevel = rootObj.optInt("mobile_version");
        int mobileCarrier = rootObj.optInt("mobile_carrier");
        String mobileLogin = rootObj.optString("mobile_login");
        int mobileOppo = rootObj.optInt("mobile_oppo");
        int mobileData = rootObj.optInt("mobile_data");
        String carrierList = rootObj.optString("moible_verify_carrrier");

        // Runs before the other setters and resets the three verify flags on every load.
        applyCarrierList(carrierList);

        PassportPreferences.setMobileLoginApiLevel(context, apiLevel);
        PassportPreferences.setOpenMobileLogin(context, "1".equals(mobileLogin));
        // mobile_carrier chooses the one-tap carriers: 1 is Cmcc, 2 is Cucc, 3 is Ctcc, 4 is Cmcc
        // and Ctcc, 5 is Cmcc and Cucc, 6 is Cucc and Ctcc, and 7 is all three. 0 or any other
        // number turns all three off. For example, 6 sets Cucc and Ctcc true and Cmcc false.
        PassportPreferences.setOpenMobileLoginCmcc(context, (mobileCarrier == 1) || (mobileCarrier == 4) || (mobileCarrier == 5) || (mobileCarrier == 7));
        PassportPreferences.setOpenMobileLoginCucc(context, (mobileCarrier == 2) || (mobileCarrier == 5) || (mobileCarrier == 6) || (mobileCarrier == 7));
        PassportPreferences.setOpenMobileLoginCtcc(context, (mobileCarrier == 3) || (mobileCarrier == 4) || (mobileCarrier == 6) || (mobileCarrier == 7));
        PassportPreferences.setMobileLoginOppo(context, mobileOppo == 1);
        PassportPreferences.setMobileLoginData(context, mobileData == 1);

        String retrySwitch = rootObj.optString("retry_switch");
        String masterDev = rootObj.optString("master_dev");
        String appealSys = rootObj.optString("appeal_sys");
        rootObj.optString("finger_print");
        rootObj.optString("tennis_buy_float");
        String modPwd = rootObj.optString("mod_pwd");
        String modPhoneNum = rootObj.optString("mod_phone_num");
        String devProt = rootObj.optString("dev_prot");
        String devAdmin = rootObj.optString("dev_admin");

        // A string flag counts as on only when its text is exactly 1, so values like true or 01
        // store false.
        PassportPreferences.setOpenMasterDevice(context, "1".equals(masterDev));
        PassportPreferences.setOpenAccountProtect(context, "1".equals(devAdmin));
        PassportPreferences.setOpenEditPhone(context, "1".equals(modPhoneNum));
        PassportPreferences.setOpenAppealSys(context, "1".equals(appealSys));
        PassportPreferences.setOpenEditPwd(context, "1".equals(modPwd));

        PassportPreferences.setRetrySwitch(context, "1".equals(retrySwitch));
        PassportPreferences.setDevProtect(context, "1".equals(devProt));

        String passportInfoGuide = rootObj.optString("passport_info_guide");
        String guideLoginExit = rootObj.optString("guide_login_exit");
        String guideLogin = rootObj.optString("guide_login");
        String guideEditUserInfo = rootObj.optString("guide_edit_userInfo");
        int defaultLogin = rootObj.optInt("default_login");
        String fingerLoginEnable = rootObj.optString("finger_login_enable");
        String fingerPayEnable = rootObj.optString("finger_pay_enable");
        String mobileLoginQdec = rootObj.optString("mobile_login_qdec");
        String h5DeleteAccountEnable = rootObj.optString("h5_delete_account_enable");
        String iqiyiFingerLogin = rootObj.optString("iqiyi_finger_login");

        PassportPreferences.setUseAppFingerKeystore("1".equals(iqiyiFingerLogin));
        PassportPreferences.setOpenUserinfoGuide(context, "1".equals(passportInfoGuide));
        PassportPreferences.setGuideMobileLogin(context, "1".equals(guideLogin));
        PassportPreferences.setGuideMobileLoginExit(context, "1".equals(guideLoginExit));
        // The raw number is stored, so a missing default_login stores 0 rather than the getter's
        // default of 1.
        PassportPreferences.setDefaultLoginSwitch(context, defaultLogin);
        PassportPreferences.setFingerLoginEnable(context, "1".equals(fingerLoginEnable));
        PassportPrefs.setFidoPaySwitch("1".equals(fingerPayEnable));
        PassportPreferences.setMobileLoginQdec(context, "1".equals(mobileLoginQdec));

        PassportPreferences.setGuideEditUserinfoAfterRegister(context, "1".equals(
                guideEditUserInfo));
        PassportPreferences.setCheckFingerFlag("1".equals(h5DeleteAccountEnable));

        //写入指纹弹窗间隔时间
        int fingerPrintTimeInterval = JsonUtil.getIntOrZero(rootObj, "finger_print_day_interval");
        // getIntOrZero yields 0 when finger_print_day_interval is missing or not a number, and
        // that 0 is stored too.
        PassportPrefs.setFingerGuidDuration(fingerPrintTimeInterval);
    }

    private static void applyCarrierList(String keyProperty) {

        // An empty or missing list only clears the three verify flags.
        if (StringUtils.isEmpty(keyProperty)) {
            resetCarrierSwitches();
            return;
        }

        resetCarrierSwitches();
        // Entries must match exactly. For example, "1,3" turns on Cmcc and Ctcc verify. But "1, 3"
        // keeps the space in " 3", which matches no case, so only Cmcc is turned on. Unknown
        // entries are ignored.
        String[] carriers = keyProperty.split(",");

        for (String carrier : carriers) {
            switch (carrier) {
                case "1":
                    PassportPreferences.setOpenCmccMobileVerify(true);
                    break;
                case "2":
                    PassportPreferences.setOpenCuccMobileVerify(true);
                    break;
                case "3":
                    PassportPreferences.setOpenCtccMobileVerify(true);
                    break;
            }
        }
    }

    private static void resetCarrierSwitches() {
        PassportPreferences.setOpenCmccMobileVerify(false);
        PassportPreferences.setOpenCuccMobileVerify(false);
        PassportPreferences.setOpenCtccMobileVerify(false);
    }

    private static void applyThirdLoginEntry(Context context, JSONObject entryObj) {
        if (null == context || null == entryObj) {
            return;
        }

        // Passes the nested thirdlogin object, which is null when third_login_entry holds no such
        // object.
        ThirdLoginConfig.applyConfig(entryObj.optJSONObject("thirdlogin"));
    }

    /**
     * 读取开关文件并应用其中的配置
     */
    public static void loadSwitches(Context context) {
        String filePath = getPassportDirPath(context);
        String psdkDemotionSwitchFileName = getSwitchInfoPrefsName();

        File switchFile = new File(filePath, psdkDemotionSwitchFileName);
        // Fully qualified so that readFile comes from this package's StringUtils rather than the
        // imported settings StringUtils.
        String switchFileInfo = auth.util.StringUtils.readFile(switchFile);

        // An empty result leaves all stored switches as they were.
        if (TextUtils.isEmpty(switchFileInfo)) {
            LogBuffer.logInfo("PsdkSwitchUtils-->", "The switch file info is null, so return");
            return;
        }

        JSONObject rootObj;
        try {
            // A parse failure throws before any apply step runs, so a malformed file changes
            // nothing.
            rootObj = new JSONObject(switchFileInfo);
            applyMobileSwitches(context, rootObj);
            applyWhiteList(context, rootObj.optJSONArray("auth_white_list"));
            applyThirdLoginEntry(context, rootObj.optJSONObject("third_login_entry"));
        } catch (JSONException e) {
            LogBuffer.logInfo("PsdkSwitchUtils-->", "parse json exception");
        }
    }
}

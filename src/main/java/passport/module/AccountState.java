/*
 * Answers questions about the signed-in account for the passport module: login status, auth
 * cookie, tokens, nickname, and the state of the main, fun, sport and tennis VIP records and of
 * entries in the VIP list. It also offers a few host and URL builders. The account queries fetch
 * the current UserInfo from PassportSdk at call time and read its LoginResponse, so each answer
 * follows whatever user object the SDK holds at that moment. Some readers hold the UserInfoManager
 * read lock while touching the response; others read it without the lock. Status and type fields
 * are compared as strings with the literal first, so a null field yields false rather than
 * throwing.
 */
package passport.module;

import android.net.Uri;

import app.passport.settings.StringUtils;
import auth.util.LogBuffer;
import auth.util.PassportPreferences;
import com.iqiyi.passportsdk.login.LoginService;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;
import passport.api.ApiProxyFactory;
import passport.api.cache.CacheAccessor;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.sdk.module.data.HostConfig;
import app.passport.module.manager.UserInfoManager;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AccountState extends UserInfoHelper {

    /**
     * Private, so the class is used only through its static methods; extending UserInfoHelper lets
     * helpers such as isLoggedIn, isFullyVerified and isValidNumber be called without a class
     * prefix.
     */
    private AccountState() { }

    /**
     * The signed-in user's auth cookie from the login response; "" when signed out.
     */
    public static String getAuthCookie() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // The cookie is returned only when the user's status is LoginStatus.LOGIN; a null user or
        // any other status gives "", never null.
        return userInfo != null && userInfo.getUserStatus() == UserInfo.LoginStatus.LOGIN ? userInfo.getLoginResponse().authCookie : "";
    }

    public static int getLoginStatus() {
        // Reads the status from the LoginService singleton, not from the current UserInfo that the
        // other queries inspect.
        return LoginService.getInstance().getLoginStatus();
    }

    public static String getVipExpireTime() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // Returns the main vip deadline when logged in and the vip record exists, otherwise null
        // rather than "".
        return isLoggedIn(userInfo) && userInfo.getLoginResponse().vip != null ? userInfo.getLoginResponse().vip.deadline : null;
    }

    public static String getVipName() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // The read lock covers only the LoginResponse reads and is released in finally, so the
        // return from inside the try still unlocks.
        ReentrantReadWriteLock.ReadLock lock = UserInfoManager.getInstance().getReadLock();
        lock.lock();
        try {
            UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
            if (loginResponse != null && loginResponse.vip != null) {
                return loginResponse.vip.level;
            }
            // A missing response or vip record yields "", not null.
            return "";
        } finally {
            lock.unlock();
        }
    }

    public static boolean isGoldVip() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // vip.vType is read only after isFullyVerified has accepted the user; otherwise the answer
        // is false.
        if (isFullyVerified(userInfo) == false) {
            return false;
        }
        // Matches vType against a fixed set of fourteen codes; for example "20" returns true,
        // while "3" falls out of the switch and returns false.
        switch (userInfo.getLoginResponse().vip.vType) {
            case "4":
            case "20":
            case "21":
            case "23":
            case "25":
            case "27":
            case "29":
            case "31":
            case "33":
            case "35":
            case "37":
            case "39":
            case "41":
            case "43":
                return true;
        }
        return false;
    }

    public static boolean isSilverVip() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // True only for vType "3" after isFullyVerified; the same code is also accepted by
        // isBasicVip.
        return isFullyVerified(userInfo) && "3".equals(userInfo.getLoginResponse().vip.vType);
    }

    public static boolean isEmailActivated() {
        // Outside the main process the cached flag is not read at all; the call logs and returns
        // false.
        if (PassportSdk.isMainProcess() == false) {
            LogBuffer.logInfo("isEmailActivite", "this IPassportAction can only access in main process");
            return false;
        }
        // Reads the flag from the named preferences store, defaulting to false when it was never
        // written.
        return CacheAccessor.getBoolean("LOGIN_MAIL_ACTIVATED", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isStandardVip() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // True only when funVip.status is "0"; isVipActive also accepts "2".
        return isLoggedIn(userInfo)
                && userInfo.getLoginResponse().funVip != null
                && "0".equals(userInfo.getLoginResponse().funVip.status);
    }

    public static boolean isPhoneVipTrial() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // isPrimaryVipValid checks funVip type, status and subtitle under the lock, then
        // funVip.vType is read again without the lock and must be "13".
        return isPrimaryVipValid(userInfo) && "13".equals(userInfo.getLoginResponse().funVip.vType);
    }

    public static boolean isVipEnabled() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // Unlike most sibling checks, this one also guards a null LoginResponse before reading
        // funVip; status "3" is required.
        return isLoggedIn(userInfo)
                && userInfo.getLoginResponse() != null
                && userInfo.getLoginResponse().funVip != null
                && "3".equals(userInfo.getLoginResponse().funVip.status);
    }

    public static boolean isVipActive() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // Status "0" or "2" counts here, so a record that isVipPaused reports (status "2") is also
        // reported by this check.
        return isLoggedIn(userInfo)
                && userInfo.getLoginResponse().funVip != null
                && ("0".equals(userInfo.getLoginResponse().funVip.status)
                || "2".equals(userInfo.getLoginResponse().funVip.status));
    }

    public static boolean isVipPaused() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        return isLoggedIn(userInfo)
                && userInfo.getLoginResponse().funVip != null
                && "2".equals(userInfo.getLoginResponse().funVip.status);
    }

    public static boolean hasSpecialVipCode() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        if (isLoggedIn(userInfo) == false) {
            return false;
        }
        // Both the main vip and the tennis record are examined; either one carrying code "A00301"
        // is enough, and a missing record simply drops out of the OR.
        UserInfo.Vip vip = userInfo.getLoginResponse().vip;
        UserInfo.TennisVip tennis = userInfo.getLoginResponse().tennisVip;
        return (vip != null && "A00301".equals(vip.code))
                || (tennis != null && "A00301".equals(tennis.code));
    }

    public static boolean isPremiumVip() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();

        if (isFullyVerified(userInfo) == false) {
            return false;
        }

        // Fifteen vType codes return true; for example "22" does, while "23" does not, since that
        // code is in isGoldVip's set instead.
        switch (userInfo.getLoginResponse().vip.vType) {
            case "1":
            case "6":
            case "19":
            case "22":
            case "24":
            case "26":
            case "28":
            case "30":
            case "32":
            case "34":
            case "36":
            case "38":
            case "40":
            case "42":
            case "44":
                return true;
        }
        return false;
    }

    public static boolean isBasicVip() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();

        if (isFullyVerified(userInfo) == false) {
            return false;
        }

        // Accepts vType "1", "3", "4" or "16", so it overlaps isPremiumVip on "1", isSilverVip on
        // "3", isGoldVip on "4" and isSubscriptionA on "16".
        String vType = userInfo.getLoginResponse().vip.vType;
        return "1".equals(vType) ||
                "3".equals(vType) ||
                "4".equals(vType) ||
                "16".equals(vType);
    }

    public static boolean isTvLoginAllowed() {
        // All three conditions must hold and are checked left to right; when the master-device
        // flag is off, the other two are never evaluated.
        return isMasterDeviceOpen()
                && PassportPreferences.isOpenEditPhone(PassportSdk.getContext())
                && !isOldAccountFormat();
    }

    public static boolean isTvPlatform() {
        // Uses the same master-device gate as isTvLoginAllowed, then the edit-password preference;
        // the account format is not consulted.
        return isMasterDeviceOpen()
                && PassportPreferences.isOpenEditPwd(PassportSdk.getContext());
    }

    public static boolean isMasterDeviceOpen() {
        return PassportPreferences.isOpenMasterDevice(PassportSdk.getContext());
    }

    public static boolean isSportVipValid() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // Requires sport status "0" only; isSportVipActive widens this to "0" or "2".
        return UserInfoHelper.isLoggedIn(userInfo)
                && userInfo.getLoginResponse().sportVip != null
                && "0".equals(userInfo.getLoginResponse().sportVip.status);
    }

    public static boolean isSportVipTrial() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // Sport counterpart of isPhoneVipTrial: isSecondaryVipValid must pass, then sportVip.vType
        // must be "14".
        return isSecondaryVipValid(userInfo) && "14".equals(userInfo.getLoginResponse().sportVip.vType);
    }

    public static boolean isSportVipRenewable() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // autoRenew must equal "1"; any other value or a missing sport record gives false.
        return isLoggedIn(userInfo)
                && userInfo.getLoginResponse().sportVip != null
                && "1".equals(userInfo.getLoginResponse().sportVip.autoRenew);
    }

    public static boolean isSportVipEnabled() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // Also guards a null LoginResponse, then requires sport status "3".
        return isLoggedIn(userInfo)
                && userInfo.getLoginResponse() != null
                && userInfo.getLoginResponse().sportVip != null
                && "3".equals(userInfo.getLoginResponse().sportVip.status);
    }

    public static boolean isSportVipActive() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        return isLoggedIn(userInfo)
                && userInfo.getLoginResponse().sportVip != null
                && ("0".equals(userInfo.getLoginResponse().sportVip.status)
                || "2".equals(userInfo.getLoginResponse().sportVip.status));
    }

    public static boolean isSportVipPaused() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        return isLoggedIn(userInfo)
                && userInfo.getLoginResponse().sportVip != null
                && "2".equals(userInfo.getLoginResponse().sportVip.status);
    }

    public static boolean isSubscriptionA() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // Requires vType "16" after isFullyVerified; isSubscriptionB below follows the same
        // pattern with "6".
        return UserInfoHelper.isFullyVerified(userInfo) && "16".equals(userInfo.getLoginResponse().vip.vType);
    }

    public static boolean isSubscriptionB() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        return UserInfoHelper.isFullyVerified(userInfo) && "6".equals(userInfo.getLoginResponse().vip.vType);
    }

    public static Uri buildTokenLoginUri(String openapi, String token, int action) {
        StringBuilder urlBuilder = new StringBuilder("http://sso.example/apis/qrcode/token_login.action");

        // agenttype comes from the event API and Code_type is fixed at 0; the token is appended as
        // passed in.
        urlBuilder.append("?agenttype=").append(PassportSdk.getEventApi().getAgentType()).append("&Code_type=0");
        urlBuilder.append("&token=").append(token);

        // An action of 0 leaves the parameter out; for example, action 5 adds "&action=5".
        if (action != 0) {
            urlBuilder.append("&action=").append(action);
        }
        // HostConfig.buildUri turns the assembled string into the returned Uri, with openapi
        // passed along to it.
        return HostConfig.buildUri(urlBuilder.toString(), openapi);
    }

    /**
     * Lookup over the given user's vipList that takes no lock itself; its one path in, getVipCodes
     * through isVipListItemValid, already holds the read lock. A null user, an empty code, a
     * logged-out user or a missing list each give null, and the first entry whose vType equals the
     * code wins.
     */
    private static UserInfo.VipListBean findVipListBean(UserInfo userInfo, String vipcode) {
        if (userInfo == null || StringUtils.isEmpty(vipcode)) {
            return null;
        }

        if (!isLoggedIn(userInfo)) {
            return null;
        }

        List<UserInfo.VipListBean> list = userInfo.getLoginResponse().vipList;
        if (list == null) {
            return null;
        }

        for (int i = 0; i < list.size(); i++) {
            UserInfo.VipListBean item = list.get(i);
            if (vipcode.equals(item.vType)) {
                return item;
            }
        }

        return null;
    }

    @Deprecated
    public static String getDomainPrefix(boolean isHttps) {
        // Makes the same HostConfig.getHost call as getServerHost, getApiHost and getWebHost.
        return HostConfig.getHost(isHttps);
    }

    public static boolean isTennisVipValid() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // Requires tennis status "0"; isTennisVipAvailable also accepts "2".
        return UserInfoHelper.isLoggedIn(userInfo)
                && userInfo.getLoginResponse().tennisVip != null
                && "0".equals(userInfo.getLoginResponse().tennisVip.status);
    }

    public static String getServerHost(boolean isHttps) {
        return HostConfig.getHost(isHttps);
    }

    /**
     * An entry counts as valid when type and status are both "1" and isValidNumber accepts its
     * deadline; an empty code or no matching entry gives false.
     */
    private static boolean isVipListItemValid(UserInfo userInfo, String vipcode) {
        if (StringUtils.isEmpty(vipcode)) {
            return false;
        }

        UserInfo.VipListBean vipListBean = findVipListBean(userInfo, vipcode);
        if (vipListBean == null) {
            return false;
        }

        return "1".equals(vipListBean.type)
                && "1".equals(vipListBean.status)
                && UserInfoHelper.isValidNumber(vipListBean.deadline);
    }

    public static boolean isTennisVipSpecial() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // isTertiaryVipValid must pass, then tennisVip.vType must be "7".
        return isTertiaryVipValid(userInfo)
                && "7".equals(userInfo.getLoginResponse().tennisVip.vType);
    }

    public static String getVipItemTitle(String vipcode) {
        // Returns the matching entry's name, or "" when none matches; this gives the same result
        // as getVipItemName.
        UserInfo.VipListBean vipItem = findVipItem(vipcode);
        return vipItem == null ? "" : vipItem.name;
    }

    @Deprecated
    public static String getApiHost(boolean isHttps) {
        return HostConfig.getHost(isHttps);
    }

    // Reads the fun VIP fields under the user info read lock
    private static boolean isPrimaryVipValid(UserInfo userInfo) {
        String funMember = null;
        String funMemberType = null;
        String funMemberStatus = null;
        String funMemberExpire = null;
        ReentrantReadWriteLock.ReadLock lock = UserInfoManager.getInstance().getReadLock();
        lock.lock();
        try {
            // The fields are copied into locals under the lock and tested after unlocking, so
            // type, status and subtitle all come from one locked read.
            UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
            if (loginResponse != null && userInfo.getLoginResponse().funVip != null) {
                funMember = userInfo.getLoginResponse().funVip.code;
                funMemberType = userInfo.getLoginResponse().funVip.type;
                funMemberStatus = userInfo.getLoginResponse().funVip.status;
                funMemberExpire = userInfo.getLoginResponse().funVip.subtitle;
            }
        } finally {
            lock.unlock();
        }

        // For example, type "1", status "1" and a subtitle that isValidNumber accepts give true; a
        // missing response or funVip leaves the locals null and gives false.
        return "1".equals(funMemberType)
                && "1".equals(funMemberStatus)
                && isValidNumber(funMemberExpire);
    }

    public static boolean isTennisVipEnabled() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        return UserInfoHelper.isLoggedIn(userInfo)
                && userInfo.getLoginResponse() != null
                && userInfo.getLoginResponse().tennisVip != null
                && "3".equals(userInfo.getLoginResponse().tennisVip.status);
    }

    /**
     * An empty code returns null before any lock is taken; otherwise this returns the first
     * vipList entry of the current user whose vType equals the code, or null when the user is
     * logged out, the list is missing or nothing matches.
     */
    public static UserInfo.VipListBean findVipItem(String vipcode) {
        if (StringUtils.isEmpty(vipcode)) {
            return null;
        }

        ReentrantReadWriteLock.ReadLock lock = UserInfoManager.getInstance().getReadLock();
        lock.lock();
        try {
            // The user is fetched after locking, so the login check and the list scan both run
            // while the read lock keeps write-lock holders out.
            UserInfo userInfo = PassportSdk.getCurrentUserInfo();

            if (!isLoggedIn(userInfo)) {
                return null;
            }

            List<UserInfo.VipListBean> list = userInfo.getLoginResponse().vipList;
            if (list == null) {
                return null;
            }

            for (int i = 0; i < list.size(); i++) {
                UserInfo.VipListBean item = list.get(i);
                if (vipcode.equals(item.vType)) {
                    return item;
                }
            }

            return null;
        } finally {
            lock.unlock();
        }
    }

    public static String getWebHost(boolean isHttps) {
        return HostConfig.getHost(isHttps);
    }

    // Reads the sport VIP fields under the user info read lock
    private static boolean isSecondaryVipValid(UserInfo userInfo) {
        String sportMember = null;
        String sportMemberType = null;
        String sportMemberStatus = null;
        String sportMemberExpire = null;
        ReentrantReadWriteLock.ReadLock lock = UserInfoManager.getInstance().getReadLock();
        lock.lock();
        try {
            // Same snapshot pattern as isPrimaryVipValid, applied to sportVip.
            UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
            if (loginResponse != null && userInfo.getLoginResponse().sportVip != null) {
                sportMember = userInfo.getLoginResponse().sportVip.code;
                sportMemberType = userInfo.getLoginResponse().sportVip.type;
                sportMemberStatus = userInfo.getLoginResponse().sportVip.status;
                sportMemberExpire = userInfo.getLoginResponse().sportVip.subtitle;
            }
        } finally {
            lock.unlock();
        }

        return "1".equals(sportMemberType)
                && "1".equals(sportMemberStatus)
                && isValidNumber(sportMemberExpire);
    }

    public static boolean isTennisVipAvailable() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // Tennis status "0" or "2" counts as available.
        return isLoggedIn(userInfo)
                && userInfo.getLoginResponse().tennisVip != null
                && ("0".equals(userInfo.getLoginResponse().tennisVip.status)
                || "2".equals(userInfo.getLoginResponse().tennisVip.status));
    }

    public static String getVipItemName(String vipcode) {
        UserInfo.VipListBean vipItem = findVipItem(vipcode);
        return vipItem == null ? "" : vipItem.name;
    }

    // Reads the tennis VIP fields under the user info read lock
    private static boolean isTertiaryVipValid(UserInfo userInfo) {
        String tennisMember = null;
        String tennisMemberType = null;
        String tennisMemberStatus = null;
        String tennisMemberExpire = null;
        ReentrantReadWriteLock.ReadLock lock = UserInfoManager.getInstance().getReadLock();
        lock.lock();
        try {
            // Same snapshot pattern as isPrimaryVipValid, applied to tennisVip.
            UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
            if (loginResponse != null && userInfo.getLoginResponse().tennisVip != null) {
                tennisMember = userInfo.getLoginResponse().tennisVip.code;
                tennisMemberType = userInfo.getLoginResponse().tennisVip.type;
                tennisMemberStatus = userInfo.getLoginResponse().tennisVip.status;
                tennisMemberExpire = userInfo.getLoginResponse().tennisVip.subtitle;
            }
        } finally {
            lock.unlock();
        }

        return "1".equals(tennisMemberType)
                && "1".equals(tennisMemberStatus)
                && isValidNumber(tennisMemberExpire);
    }

    public static boolean isTennisVipPaused() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        return UserInfoHelper.isLoggedIn(userInfo)
                && userInfo.getLoginResponse().tennisVip != null
                && "2".equals(userInfo.getLoginResponse().tennisVip.status);
    }

    public static String getVipItemStatus(String vipcode) {
        UserInfo.VipListBean vipItem = findVipItem(vipcode);
        // Returns the entry's status, or "" when no entry matches.
        return vipItem == null ? "" : vipItem.status;
    }

    public static boolean isMainVipEnabled() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // Requires main vip status "3"; no null check on LoginResponse here, unlike isVipEnabled.
        return isLoggedIn(userInfo)
                && userInfo.getLoginResponse().vip != null
                && "3".equals(userInfo.getLoginResponse().vip.status);
    }

    public static String getVipItemExpire(String vipcode) {
        UserInfo.VipListBean vipItem = findVipItem(vipcode);
        return vipItem == null ? "" : vipItem.deadline;
    }

    public static boolean isMainVipAvailable() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // Main vip status "0" or "2" counts as available.
        return UserInfoHelper.isLoggedIn(userInfo)
                && userInfo.getLoginResponse().vip != null
                && ("0".equals(userInfo.getLoginResponse().vip.status)
                || "2".equals(userInfo.getLoginResponse().vip.status));
    }

    public static boolean isVipItemRenewable(String vipcode) {
        UserInfo.VipListBean vipItem = findVipItem(vipcode);
        // true only when the matched entry's autoRenew is "1".
        return vipItem == null ? false : "1".equals(vipItem.autoRenew);
    }

    public static boolean isMainVipPaused() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        return UserInfoHelper.isLoggedIn(userInfo)
                && userInfo.getLoginResponse().vip != null
                && "2".equals(userInfo.getLoginResponse().vip.status);
    }

    public static boolean isVipItemEnabled(String vipcode) {
        UserInfo.VipListBean vipItem = findVipItem(vipcode);
        return vipItem == null ? false : "3".equals(vipItem.status);
    }

    public static boolean isVipItemActive(String vipcode) {
        UserInfo.VipListBean vipItem = findVipItem(vipcode);
        // Any entry from findVipItem already has vType equal to vipcode, so the result rests on
        // its status being "0" or "2".
        return vipItem == null ? false : vipcode.equals(vipItem.vType)
                && ("0".equals(vipItem.status) || "2".equals(vipItem.status));
    }

    /**
     * Same type, status and deadline test as isVipListItemValid, but the lookup goes through the
     * locked findVipItem on the current user.
     */
    public static boolean isVipItemPlayable(String vipcode) {
        if (StringUtils.isEmpty(vipcode)) {
            return false;
        }

        UserInfo.VipListBean vipItem = findVipItem(vipcode);
        if (vipItem == null) {
            return false;
        }

        return "1".equals(vipItem.type)
                && "1".equals(vipItem.status)
                && UserInfoHelper.isValidNumber(vipItem.deadline);
    }

    public static boolean isPhoneUnverified() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // Requires main vip status "0".
        return isLoggedIn(userInfo)
                && userInfo.getLoginResponse().vip != null
                && "0".equals(userInfo.getLoginResponse().vip.status);
    }

    public static void markVerified() {
        // Forwards to the superclass static method of the same name.
        UserInfoHelper.markVerified();
    }

    public static String getVipCodes() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();

        // A logged-out user returns "" without taking the lock.
        if (!isLoggedIn(userInfo)) {
            return "";
        }

        StringBuilder codes = new StringBuilder();
        ReentrantReadWriteLock.ReadLock lock = UserInfoManager.getInstance().getReadLock();
        lock.lock();
        try {
            if (userInfo.getLoginResponse().vipList == null) {
                return "";
            }
            // Only entries that pass isVipListItemValid are appended, each followed by a comma.
            for (UserInfo.VipListBean item : userInfo.getLoginResponse().vipList) {
                if (isVipListItemValid(userInfo, item.vType)) {
                    codes.append(item.vType).append(",");
                }
            }
        } finally {
            lock.unlock();
        }

        // The trailing comma is cut off; for example, valid entries "1" and "4" build "1,4," and
        // return "1,4", while no valid entry returns "".
        return StringUtils.isEmpty(codes.toString())
                ? "" : codes.toString().substring(0, codes.length() - 1);
    }

    public static String getPhoneBindUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        // Picks the mail-verification page when isEmailActivated is true, otherwise the set-phone
        // page; outside the main process isEmailActivated returns false, so the set-phone page is
        // used.
        if (isEmailActivated()) {
            urlBuilder.append("http://m.example/m5/security/verifyMail.html?isHideNav=1&f=MAIL_BINDPHONE_AUTHCOOKIE&authcookie=");
        } else {
            urlBuilder.append("http://m.example/m5/security/setPhone.html?isHideNav=1&f=MAIL_BINDPHONE_AUTHCOOKIE&authcookie=");
        }
        // The value placed after authcookie= is UserInfoHelper.getUserId.
        urlBuilder.append(UserInfoHelper.getUserId());
        return urlBuilder.toString();
    }

    public static String getLoginToken() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        if (userInfo != null && isLoggedIn(userInfo)) {
            UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
            // Returns the response's marriage field when present, otherwise "".
            if (loginResponse != null && loginResponse.marriage != null) {
                return loginResponse.marriage;
            }
        }
        return "";
    }

    public static String getVipCode() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // Returns funVip.deadline, or null when logged out or when no funVip exists.
        return isLoggedIn(userInfo) && userInfo.getLoginResponse().funVip != null
                ? userInfo.getLoginResponse().funVip.deadline
                : null;
    }

    public static String getUserNickname() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        if (userInfo != null && isLoggedIn(userInfo)) {
            UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
            // Returns the response's company field when present, otherwise "".
            if (loginResponse != null && loginResponse.company != null) {
                return loginResponse.company;
            }
        }

        return "";
    }

    public static String getDeviceToken() {
        // Taken from PassportPreferences.getFingerUserId, not from the current UserInfo.
        return PassportPreferences.getFingerUserId();
    }

    public static String getNewDeviceVerifyUrl() {
        // Concatenates the pointAtSetting result, the session token passed through
        // StringUtils.encode, the device id, and the session's mobile value as email.
        return ApiProxyFactory.pointAtSetting("http://m.example/m5/security/verifyMail.html?isHideNav=1&f=NEWDEVICE_VIAMAIL")
                + "&token=" + StringUtils.encode(LoginSession.getInstance().getUserToken())
                + "&deviceID=" + StringUtils.getDeviceId()
                + "&email=" + LoginSession.getInstance().getMobile();
    }

    public static String getSportVipCode() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // Returns sportVip.deadline, or null when logged out or when no sport record exists.
        return isLoggedIn(userInfo) && userInfo.getLoginResponse().sportVip != null
                ? userInfo.getLoginResponse().sportVip.deadline
                : null;
    }

    public static String getSportVipExpire() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // Returns sportVip.subtitle, or null in the same cases as getSportVipCode.
        return isLoggedIn(userInfo) && userInfo.getLoginResponse().sportVip != null
                ? userInfo.getLoginResponse().sportVip.subtitle
                : null;
    }

    public static String getTennisVipCode() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // Returns tennisVip.deadline, or null when logged out or when no tennis record exists.
        return isLoggedIn(userInfo) && userInfo.getLoginResponse().tennisVip != null
                ? userInfo.getLoginResponse().tennisVip.deadline
                : null;
    }

    public static String getUserToken() {
        // Returns getLastUname of the current UserInfo.
        return PassportSdk.getCurrentUserInfo().getLastUname();
    }
}

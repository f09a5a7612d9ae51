/*
 * Shares the current login state across processes as a single-row cursor. query lazily initializes
 * the passport module, copies the current UserInfo into a 62-column MatrixCursor and encodes the
 * per-tier password columns. queryUserInfo is the client side: it resolves this provider's
 * authority under the app's package, reads the first row back into a UserInfo through
 * readUserInfo, decrypts the encoded columns and reports failures as pingbacks. Both methods rely
 * on the fixed column positions in COLUMN_NAMES. Insert, update, delete and getType do nothing.
 */
package com.iqiyi.passportsdk.internal.ipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import passport.module.PassportBootstrap;
import passport.api2.PassportSdk;
import passport.api.cache.AuthDialogLauncher;
import app.passport.settings.ExceptionLogger;
import app.passport.settings.PingbackSender;
import app.passport.settings.StringUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.velreren.basecore.db.QiyiContentProvider;

public class PsdkContentProvider extends ContentProvider {

    /**
     * Both query and readUserInfo address columns by position, so reordering or inserting a name
     * here shifts every index, such as 18 for phone or 59 for new_vip_list. query never fills
     * columns 14, 15, 17, 34, 35, 43, 44, 52 or 53, so they stay null.
     */
    protected static final String[] COLUMN_NAMES = {"id", "userAccount", "userPwd", "currentDayDownloadCount", "uid", "uname", "cookie_qencry",
            "deadline", "is_login", "update_time", "icon", "vip_code", "vip_type",
            "type", "vipstatus", "surplus", "nickname", "etc2", "phone",
            "activated", "mLastAreaCode", "mLastIcon", "vip_level", "bind_type", "birthday",
            "accountType", "city", "email",
            "gender", "province", "self_intro", "area_code",
            "tennis_vip_type", "tennis_type", "tennis_vip_status", "tennis_surplus", "tennis_vip_level", "tennis_vip_autoRenew", "tennis_vip_deadline", "tennis_vip_code", "tennisPwd",
            "fun_vip_type", "fun_type", "fun_vip_status", "fun_surplus", "fun_vip_level", "fun_vip_autoRenew", "fun_vip_deadline", "fun_vip_code", "funPwd",
            "sport_vip_type", "sport_type", "sport_vip_status", "sport_surplus", "sport_vip_level", "sport_vip_autoRenew", "sport_vip_deadline", "sport_vip_code", "sportsPwd", "new_vip_list", "user_ptid", "user_agenttype"};
    /**
     * SimpleDateFormat is not thread-safe, so query locks on this instance while formatting.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Always returns a non-null UserInfo. When the query fails, finds no row or throws while
     * reading, the caller gets the default-constructed object.
     */
    public static UserInfo queryUserInfo() {
        UserInfo userInfo = new UserInfo();
        Cursor userDataCursor = null;
        Uri contentUri;
        // The authority is the package name plus a fixed suffix, so it only reaches a provider
        // registered under that authority in the same app.
        contentUri = Uri.parse("content://" + PassportSdk.getContext().getPackageName() + ".qypassportsdk");

        // A SecurityException here is swallowed and leaves the cursor null, which sends control to
        // the diagnostic branch below.
        try {
            userDataCursor = PassportSdk.getContext().getContentResolver().query(contentUri, null, null,
                    null, null);
        } catch (SecurityException e) {
        }


        String clientVer = StringUtils.getClientVersion(PassportSdk.getContext());
        if (userDataCursor != null) {
            try {
                // Only the first row is read; query always produces exactly one row when
                // initialization succeeds.
                if (userDataCursor.moveToNext()) {
                    userInfo = readUserInfo(userDataCursor);
                }
            } catch (NullPointerException e) {
                ExceptionLogger.logError(e);
                PingbackSender.sendVerifyProviderFailed(clientVer, "NullPointerException");
            } catch (SecurityException e) {
                ExceptionLogger.logError(e);
                PingbackSender.sendVerifyProviderFailed(clientVer, "SecurityException");
            } catch (RuntimeException e) {
                ExceptionLogger.logError(e);
                PingbackSender.sendVerifyProviderFailed(clientVer, "RuntimeException");
            } finally {
                // The cursor is closed on both the success path and the exception paths.
                userDataCursor.close();
            }
        } else {
            // With no cursor, both provider checks run independently, so one failed query can send
            // two pingbacks.
            if (!QiyiContentProvider.isTableInited(contentUri)) {
                PingbackSender.sendVerifyProviderFailed(clientVer, "isTableInited false");
            }

            if (!QiyiContentProvider.isProviderInited()) {
                PingbackSender.sendVerifyProviderFailed(clientVer, "isQiyiContentProviderInited false");
            }
        }
        return userInfo;
    }

    /**
     * Maps the cursor's current row back into a new UserInfo, the reverse of query. getColumnIndex
     * returns -1 for a missing column and the getter then throws, which queryUserInfo catches as a
     * RuntimeException.
     */
    private static UserInfo readUserInfo(Cursor userDataCursor) {
        UserInfo userInfo = new UserInfo();
        if (userDataCursor != null) {
            // Column 6 feeds both the secondary token here and cookieQencry below.
            userInfo.setSecondaryToken(userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[6])));
            userInfo.setUname(userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[20])));
            // Column 18 holds the phone when query had a login response, because that value
            // overwrites the token, and the token otherwise. It is read back into both token and
            // phone.
            userInfo.setToken(userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[18])));
            userInfo.setNickname(userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[16])));
            userInfo.setCookie(userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[21])));
            userInfo.setLastUname(userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[1])));
            userInfo.setCurrentDayDownloadCount(userDataCursor.getInt(userDataCursor.getColumnIndex(COLUMN_NAMES[3])));
            // The stored int is an ordinal. A value outside LoginStatus.values() throws
            // ArrayIndexOutOfBoundsException.
            userInfo.setUserStatus(UserInfo.LoginStatus.values()[userDataCursor.getInt(userDataCursor.getColumnIndex(COLUMN_NAMES[8]))]);
            UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
            userInfo.setLoginResponse(loginResponse);
            loginResponse.setUid(userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[4])));
            loginResponse.uname = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[5]));
            loginResponse.cookieQencry = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[6]));
            loginResponse.icon = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[10]));
            loginResponse.phone = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[18]));
            loginResponse.areaCode = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[31]));
            loginResponse.activated = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[19]));
            loginResponse.bindType = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[23]));
            loginResponse.birthday = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[24]));
            loginResponse.accountType = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[25]));
            loginResponse.city = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[26]));
            loginResponse.email = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[27]));
            loginResponse.gender = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[28]));
            loginResponse.province = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[29]));
            loginResponse.selfIntro = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[30]));
            loginResponse.vip = new UserInfo.Vip();
            loginResponse.vip.deadline = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[7]));
            loginResponse.vip.code = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[11]));
            loginResponse.vip.vType = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[12]));
            loginResponse.vip.type = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[13]));
            // Status and surplus are both decrypted from column 2, which query fills with
            // encodeUserPwd.
            loginResponse.vip.status = decryptField(userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[2])));
            loginResponse.vip.surplus = decryptField(userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[2])));
            loginResponse.vip.level = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[22]));

            loginResponse.tennisVip = new UserInfo.TennisVip();
            loginResponse.tennisVip.vType = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[32]));
            loginResponse.tennisVip.type = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[33]));
            // Tennis status and surplus both come from column 40, written by encodeTennisPwd; fun
            // uses 49 and sport 58 in the same way.
            loginResponse.tennisVip.status = decryptField(userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[40])));
            loginResponse.tennisVip.surplus = decryptField(userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[40])));
            loginResponse.tennisVip.level = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[36]));
            loginResponse.tennisVip.autoRenew = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[37]));
            loginResponse.tennisVip.deadline = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[38]));
            loginResponse.tennisVip.code = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[39]));

            loginResponse.funVip = new UserInfo.FunVip();
            loginResponse.funVip.vType = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[41]));
            loginResponse.funVip.type = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[42]));
            loginResponse.funVip.status = decryptField(userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[49])));
            loginResponse.funVip.surplus = decryptField(userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[49])));
            loginResponse.funVip.level = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[45]));
            loginResponse.funVip.autoRenew = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[46]));
            loginResponse.funVip.deadline = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[47]));
            loginResponse.funVip.code = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[48]));

            loginResponse.sportVip = new UserInfo.SportVip();
            loginResponse.sportVip.vType = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[50]));
            loginResponse.sportVip.type = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[51]));
            loginResponse.sportVip.status = decryptField(userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[58])));
            loginResponse.sportVip.surplus = decryptField(userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[58])));
            loginResponse.sportVip.level = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[54]));
            loginResponse.sportVip.autoRenew = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[55]));
            loginResponse.sportVip.deadline = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[56]));
            loginResponse.sportVip.code = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[57]));
            // Parses the string that query produced with serializeVipList.
            loginResponse.vipList = AuthDialogLauncher.parseVipList(userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[59])));

            loginResponse.ptid = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[60]));
            loginResponse.agentType = userDataCursor.getString(userDataCursor.getColumnIndex(COLUMN_NAMES[61]));
        }
        return userInfo;
    }

    /**
     * These wrappers delegate to AuthDialogLauncher; query and readUserInfo use them to encode and
     * decode the per-tier password columns.
     */
    private static String encodeFunPwd(UserInfo userInfo) {
        return AuthDialogLauncher.encodeFunPwd(userInfo);
    }

    private static String decryptField(String str) {
        return AuthDialogLauncher.decryptField(str);
    }

    private static String encodeSportsPwd(UserInfo userInfo) {
        return AuthDialogLauncher.encodeSportsPwd(userInfo);
    }

    private static String encryptField(String str) {
        return AuthDialogLauncher.encryptField(str);
    }

    private static String encodeUserPwd(UserInfo userInfo) {
        return AuthDialogLauncher.encodeUserPwd(userInfo);
    }

    private static String encodeTennisPwd(UserInfo userInfo) {
        return AuthDialogLauncher.encodeTennisPwd(userInfo);
    }

    /**
     * Delete, update and insert ignore their input: delete and update report 0 rows and insert
     * returns null.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * No setup happens here; query initializes the passport module on demand.
     */
    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // The cursor always carries the full column set, even when it is returned empty.
        MatrixCursor cursor = new MatrixCursor(COLUMN_NAMES);

        // Initialization is retried on each query until it succeeds. If it still fails, callers
        // get an empty cursor, and queryUserInfo then returns a default UserInfo.
        if(!PassportBootstrap.initialized)
        {
            PassportBootstrap.init();
            if(!PassportBootstrap.initialized)
            {
                Log.e("PB--->", "no passport module");
                return cursor;
            }
        }
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // Slots that are never assigned stay null in the row.
        Object[] values = new Object[COLUMN_NAMES.length];
        // The id is fixed at 1 because the cursor holds only one row.
        values[0] = 1;
        values[1] = userInfo.getLastUname();
        values[2] = encodeUserPwd(userInfo);
        values[3] = userInfo.getCurrentDayDownloadCount();
        values[20] = userInfo.getUname();
        values[21] = userInfo.getCookie();
        // Column 18 gets the token first; if a login response exists, its phone overwrites it
        // below.
        values[18] = userInfo.getToken();
        values[16] = userInfo.getNickname();
        UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();

        // Without a login response, only the top-level fields, the status and the timestamp are
        // filled.
        if (loginResponse != null) {
            values[4] = loginResponse.getUid();
            values[5] = loginResponse.uname;
            values[6] = loginResponse.cookieQencry;
            values[10] = loginResponse.icon;
            values[18] = loginResponse.phone;
            values[31] = loginResponse.areaCode;
            values[19] = loginResponse.activated;
            values[23] = loginResponse.bindType;
            values[24] = loginResponse.birthday;
            values[25] = loginResponse.accountType;
            values[26] = loginResponse.city;
            values[27] = loginResponse.email;
            values[28] = loginResponse.gender;
            values[29] = loginResponse.province;
            values[30] = loginResponse.selfIntro;
            UserInfo.Vip vip = loginResponse.vip;
            // Each tier block runs only when that tier object is present; otherwise its columns,
            // including the encoded password column, stay null.
            if (vip != null) {
                values[7] = vip.deadline;
                values[11] = loginResponse.vip.code;
                values[12] = loginResponse.vip.vType;
                values[13] = loginResponse.vip.type;
                values[22] = loginResponse.vip.level;
            }
            UserInfo.TennisVip tennisVip = loginResponse.tennisVip;
            if (tennisVip != null) {
                values[32] = tennisVip.vType;
                values[33] = loginResponse.tennisVip.type;
                values[36] = loginResponse.tennisVip.level;
                values[37] = loginResponse.tennisVip.autoRenew;
                values[38] = loginResponse.tennisVip.deadline;
                values[39] = loginResponse.tennisVip.code;
                values[40] = encodeTennisPwd(userInfo);
            }

            UserInfo.FunVip funVip = loginResponse.funVip;
            if (funVip != null) {
                values[41] = funVip.vType;
                values[42] = loginResponse.funVip.type;
                values[45] = loginResponse.funVip.level;
                values[46] = loginResponse.funVip.autoRenew;
                values[47] = loginResponse.funVip.deadline;
                values[48] = loginResponse.funVip.code;
                values[49] = encodeFunPwd(userInfo);
            }

            UserInfo.SportVip sportVip = loginResponse.sportVip;
            if (sportVip != null) {
                values[50] = sportVip.vType;
                values[51] = loginResponse.sportVip.type;
                values[54] = loginResponse.sportVip.level;
                values[55] = loginResponse.sportVip.autoRenew;
                values[56] = loginResponse.sportVip.deadline;
                values[57] = loginResponse.sportVip.code;
                values[58] = encodeSportsPwd(userInfo);
            }

            values[59] = AuthDialogLauncher.serializeVipList(loginResponse.vipList);

            values[60] = loginResponse.ptid;
            values[61] = loginResponse.agentType;
        }
        // Stored as an ordinal so that readUserInfo can index LoginStatus.values() with it. This
        // depends on getUserStatus returning non-null.
        values[8] = userInfo.getUserStatus().ordinal();
        // A provider query can run on several binder threads at once, so the shared formatter is
        // locked.
        synchronized (dateFormat) {
            values[9] = dateFormat.format(new Date());
        }
        // Adds the single row that queryUserInfo reads with moveToNext.
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

}

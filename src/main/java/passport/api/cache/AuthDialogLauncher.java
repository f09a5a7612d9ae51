/*
 * Keeps the signed-in user as one Base64 string of the parcelled UserInfo under a single
 * preference key, and builds a fresh object from it on each getUserInfo call. The constructor has
 * to run first: it stores the application context that prefs() depends on, then asks the
 * UserInfoManager to reload, so the stored record is reachable before anything reads it. The field
 * codec and the vip-list helpers depend only on their arguments and touch no stored state.
 */
package passport.api.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Base64;

import com.iqiyi.passportsdk.model.UserInfo;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored user info of this device: kept in the passport's own preference file, parcelled
 * whole, so it outlives the process. Built once with the application context; until then the
 * user reads as logged out. Also codes the fields that the user-info provider hands to other
 * processes, and turns the vip list into JSON text and back.
 */
public class AuthDialogLauncher {

    private static final String PREFS = "passport_user_info";
    private static final String KEY_USER = "user_info";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Volatile, so a context set on one thread is seen by readers on other threads; it stays null
     * until the constructor runs, and prefs() returns null until then.
     */
    private static volatile Context appContext;

    public AuthDialogLauncher(Context context) {
        // Keeps the application context because the static field outlives the caller's context.
        appContext = context.getApplicationContext();
        // Runs after appContext is set, so a reload that goes through getUserInfo finds the stored
        // record and not the empty default.
        app.passport.module.manager.UserInfoManager.getInstance().reload();
    }

    private static SharedPreferences prefs() {
        return appContext == null ? null : appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UserInfo getUserInfo() {
        SharedPreferences prefs = prefs();
        String saved = prefs == null ? null : prefs.getString(KEY_USER, null);
        // No context yet, or nothing saved: an empty UserInfo is returned.
        if (saved == null) {
            return new UserInfo();
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(saved, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the data, so it has to be rewound
            // to 0 or createFromParcel would read nothing.
            parcel.setDataPosition(0);
            return UserInfo.CREATOR.createFromParcel(parcel);
        } catch (RuntimeException e) {
            return new UserInfo();
        } finally {
            parcel.recycle();
        }
    }

    public static void saveUserInfo(UserInfo userInfo) {
        SharedPreferences prefs = prefs();
        // Without a context the save is dropped; a null user leaves the old record in place and
        // does not clear it.
        if (prefs == null || userInfo == null) {
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            userInfo.writeToParcel(parcel, 0);
            // apply() writes to disk later, but the in-memory preferences change at once, so an
            // immediate getUserInfo already sees the new record.
            prefs.edit().putString(KEY_USER, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).apply();
        } finally {
            parcel.recycle();
        }
    }

    public static String encryptField(String value) {
        // UTF-8 bytes in Base64 with no line breaks; for example "1" becomes "MQ==".
        return value == null ? null : Base64.encodeToString(value.getBytes(UTF8), Base64.NO_WRAP);
    }

    /**
     * Reverses encryptField; input that is not valid Base64 gives null, not the input unchanged.
     */
    public static String decryptField(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), UTF8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static UserInfo.LoginResponse response(UserInfo userInfo) {
        return userInfo == null ? null : userInfo.getLoginResponse();
    }

    /** The main vip's status, coded for the provider's userPwd column. */
    public static String encodeUserPwd(UserInfo userInfo) {
        UserInfo.LoginResponse r = response(userInfo);
        // Null when there is no user, no login response or no main vip; a null status also comes
        // out as null through encryptField.
        return r == null || r.vip == null ? null : encryptField(r.vip.status);
    }

    public static String encodeTennisPwd(UserInfo userInfo) {
        UserInfo.LoginResponse r = response(userInfo);
        return r == null || r.tennisVip == null ? null : encryptField(r.tennisVip.status);
    }

    public static String encodeFunPwd(UserInfo userInfo) {
        UserInfo.LoginResponse r = response(userInfo);
        return r == null || r.funVip == null ? null : encryptField(r.funVip.status);
    }

    public static String encodeSportsPwd(UserInfo userInfo) {
        UserInfo.LoginResponse r = response(userInfo);
        return r == null || r.sportVip == null ? null : encryptField(r.sportVip.status);
    }

    public static String serializeVipList(List<UserInfo.VipListBean> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (UserInfo.VipListBean bean : list) {
                JSONObject o = new JSONObject();
                try {
                    // The bean's vType goes under the key "vipType", which is where parseVipList
                    // reads it back. Android's put with a null value removes the key, so null
                    // fields are left out and read back as null.
                    o.put("code", bean.code).put("level", bean.level).put("status", bean.status)
                            .put("payType", bean.payType).put("name", bean.name).put("vipType", bean.vType)
                            .put("type", bean.type).put("deadline", bean.deadline).put("autoRenew", bean.autoRenew)
                            .put("surplus", bean.surplus);
                } catch (JSONException e) {
                    // A bean whose put throws is skipped and the rest still go in; a null list
                    // gives "[]".
                    continue;
                }
                array.put(o);
            }
        }
        return array.toString();
    }

    public static List<UserInfo.VipListBean> parseVipList(String text) {
        List<UserInfo.VipListBean> list = new ArrayList<>();
        // Null or empty text gives an empty list. Text that is not a JSON array fails in the
        // constructor and also gives an empty list.
        if (text == null || text.isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null) {
                    // Entries that are not objects are skipped, so the list can be shorter than
                    // the array.
                    continue;
                }
                UserInfo.VipListBean bean = new UserInfo.VipListBean();
                // A missing key leaves the field null, matching the keys that serializeVipList
                // omits for null fields.
                bean.code = o.optString("code", null);
                bean.level = o.optString("level", null);
                bean.status = o.optString("status", null);
                bean.payType = o.optString("payType", null);
                bean.name = o.optString("name", null);
                bean.vType = o.optString("vipType", null);
                bean.type = o.optString("type", null);
                bean.deadline = o.optString("deadline", null);
                bean.autoRenew = o.optString("autoRenew", null);
                bean.surplus = o.optString("surplus", null);
                list.add(bean);
            }
        } catch (JSONException e) {
            return list;
        }
        return list;
    }
}

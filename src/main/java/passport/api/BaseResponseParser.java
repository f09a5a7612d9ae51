/*
 * Base for JSON response parsers. It adds default-valued field readers and the shared handling of
 * a login response's VIP list. parseVipList turns each array element into a VipListBean and stores
 * it in the response's vipList. assignVipByType then copies the bean into one of four typed VIP
 * fields, chosen by its vip type. The four copy methods follow one pattern: they copy the bean's
 * fields and turn its deadline, read as epoch milliseconds, into a formatted date string.
 */
package passport.api;

import com.iqiyi.passportsdk.model.UserInfo;
import passport.http.ResponseJsonParser;
import auth.util.JsonUtil;
import app.passport.settings.DebugLog;
import app.passport.settings.ExceptionLogger;
import app.passport.settings.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponseParser<T> implements ResponseJsonParser<T> {

    /**
     * Deadline text that does not parse falls back to 0 and is shown as the start of the epoch.
     * The pattern gives a four-digit year, a two-digit month and a two-digit day, each followed by
     * its Chinese unit character. A new formatter is made per call, so no formatter state is
     * shared between calls.
     */
    private UserInfo.FunVip parseFunVip(UserInfo.VipListBean vb) {
        UserInfo.FunVip fv = new UserInfo.FunVip();
        fv.code = vb.code;
        fv.level = vb.level;
        fv.status = vb.status;
        fv.payType = vb.payType;
        fv.name = vb.name;
        fv.vType = vb.vType;
        fv.type = vb.type;
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        Date date = new Date();
        date.setTime(StringUtils.parseLong(vb.deadline, 0L));
        fv.deadline = format.format(date);
        fv.surplus = vb.surplus;
        fv.rights = vb.rights;
        fv.autoRenew = vb.autoRenew;
        DebugLog.log("AbsParser-->", fv.toString());
        return fv;
    }

    /**
     * Types in the first group fill vip, 14 fills sportVip, 13 fills funVip and 7 fills tennisVip.
     * Any other type, including an empty one, stays only in vipList. When several entries map to
     * the same field, the last one in the array wins.
     */
    private void assignVipByType(UserInfo.VipListBean vb, UserInfo.LoginResponse u) {
        if (vb == null || u == null) {
            return;
        }
        String type = vb.vType;
        switch (type) {
            case "44":
            case "43":
            case "42":
            case "41":
            case "40":
            case "39":
            case "38":
            case "37":
            case "36":
            case "35":
            case "34":
            case "33":
            case "32":
            case "31":
            case "30":
            case "29":
            case "28":
            case "27":
            case "26":
            case "25":
            case "24":
            case "23":
            case "22":
            case "21":
            case "20":
            case "19":
            case "16":
            case "6":
            case "4":
            case "3":
            case "1":
                u.vip = parseVip(vb);
                break;
            case "14":
                u.sportVip = parseSportVip(vb);
                break;
            case "13":
                u.funVip = parseFunVip(vb);
                break;
            case "7":
                u.tennisVip = parseTennisVip(vb);
                break;
            default:
                break;
        }
    }

    /**
     * Same field copy and deadline formatting as parseFunVip, producing a SportVip.
     */
    private UserInfo.SportVip parseSportVip(UserInfo.VipListBean vb) {
        UserInfo.SportVip sv = new UserInfo.SportVip();
        sv.code = vb.code;
        sv.level = vb.level;
        sv.status = vb.status;
        sv.payType = vb.payType;
        sv.name = vb.name;
        sv.vType = vb.vType;
        sv.type = vb.type;
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        Date date = new Date();
        date.setTime(StringUtils.parseLong(vb.deadline, 0L));
        sv.deadline = format.format(date);
        sv.surplus = vb.surplus;
        sv.rights = vb.rights;
        sv.autoRenew = vb.autoRenew;
        DebugLog.log("AbsParser-->", sv.toString());
        return sv;
    }

    /**
     * Same copy as parseFunVip, building a TennisVip.
     */
    private UserInfo.TennisVip parseTennisVip(UserInfo.VipListBean vb) {
        UserInfo.TennisVip cv = new UserInfo.TennisVip();
        cv.code = vb.code;
        cv.level = vb.level;
        cv.status = vb.status;
        cv.payType = vb.payType;
        cv.name = vb.name;
        cv.vType = vb.vType;
        cv.type = vb.type;
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        Date date = new Date();
        date.setTime(StringUtils.parseLong(vb.deadline, 0L));
        cv.deadline = format.format(date);
        cv.surplus = vb.surplus;
        cv.rights = vb.rights;
        cv.autoRenew = vb.autoRenew;
        DebugLog.log("AbsParser-->", cv.toString());
        return cv;
    }

    /**
     * Same copy as parseFunVip, building the general Vip.
     */
    private UserInfo.Vip parseVip(UserInfo.VipListBean vb) {
        UserInfo.Vip vip = new UserInfo.Vip();
        vip.code = vb.code;
        vip.level = vb.level;
        vip.status = vb.status;
        vip.payType = vb.payType;
        vip.name = vb.name;
        vip.vType = vb.vType;
        vip.type = vb.type;
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        Date date = new Date();
        date.setTime(StringUtils.parseLong(vb.deadline, 0L));
        vip.deadline = format.format(date);
        vip.surplus = vb.surplus;
        vip.rights = vb.rights;
        vip.autoRenew = vb.autoRenew;
        DebugLog.log("AbsParser-->", vip.toString());
        return vip;
    }

    /**
     * These getters pass defVal through to JsonUtil as the fallback value for the key.
     */
    protected int getInt(JSONObject json, String key, int defVal) {
        return JsonUtil.getInt(json, key, defVal);
    }

    protected long getLong(JSONObject json, String key, long defVal) {
        return JsonUtil.getLong(json, key, defVal);
    }

    protected String getString(JSONObject json, String key, String defVal) {
        return JsonUtil.getString(json, key, defVal);
    }

    protected JSONArray getJSONArray(JSONObject json, String key) {
        return JsonUtil.getJsonArray(json, key);
    }

    protected JSONObject getJSONObjectAt(JSONArray json, int indexes) {
        return JsonUtil.getJsonObjectAt(json, indexes);
    }

    /**
     * u must not be null. A null or empty array leaves u unchanged. Otherwise vipList is created
     * if needed and appended to, so a second call adds entries after those already there.
     */
    protected void parseVipList(JSONArray array, UserInfo.LoginResponse u) {
        if ((array != null) && (array.length() > 0)) {
            if (u.vipList == null) {
                u.vipList = new ArrayList();
            }
            for (int i = 0; i < array.length(); i++) {
                try {
                    final UserInfo.VipListBean vb = new UserInfo.VipListBean();
                    // An element that is not a JSON object throws here. It is logged and skipped,
                    // and the remaining elements are still read.
                    JSONObject vs = array.getJSONObject(i);
                    // code and email come from the response itself, not from the array element.
                    vb.code = u.code;
                    vb.email = u.email;
                    vb.autoRenew = getStringOrEmpty(vs, "autoRenew");
                    vb.level = getStringOrEmpty(vs, "level");
                    vb.paidSign = getStringOrEmpty(vs, "padiSign");
                    vb.vType = getStringOrEmpty(vs, "vipType");
                    vb.payType = getStringOrEmpty(vs, "payType");
                    vb.status = getStringOrEmpty(vs, "status");
                    vb.type = getStringOrEmpty(vs, "type");
                    vb.surplus = getStringOrEmpty(vs, "surplus");
                    vb.yearExpire = getStringOrEmpty(vs, "yearExpire");
                    JSONObject deadline = getChildObject(vs, "deadline");
                    vb.deadline = getStringOrEmpty(deadline, "t");
                    vb.superscript = getStringOrEmpty(vs, "superscript");
                    // The bean is added to vipList before type routing, so every parsed entry is
                    // listed even when its type matches no VIP field.
                    u.vipList.add(vb);
                    assignVipByType(vb, u);
                } catch (JSONException e) {
                    ExceptionLogger.logError("AbsParser-->", e);
                }
            }
        }
    }

    protected boolean getBoolean(JSONObject json, String key, boolean defVal) {
        return JsonUtil.getBoolean(json, key, defVal);
    }

    /**
     * getIntOrZero, getChildObject and getStringOrEmpty are fixed-default shortcuts over the same
     * JsonUtil calls.
     */
    protected int getIntOrZero(JSONObject json, String key) {
        return JsonUtil.getInt(json, key, 0);
    }

    protected JSONObject getChildObject(JSONObject json, String key) {
        return JsonUtil.getJsonObject(json, key);
    }

    protected String getStringOrEmpty(JSONObject json, String key) {
        return JsonUtil.getString(json, key, "");
    }


}

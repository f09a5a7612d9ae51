package com.iqiyi.passportsdk.iface.parser;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

import passport.api.BaseResponseParser;

/**
 * Reads a passport reply that carries the user: a sign-in, a user-info or a vip-info reply. The
 * code and msg are always copied; on A00000 the user fields come from data.userinfo, the auth
 * cookie from data.authcookie (or data.cookie_qencry.value) and the memberships from
 * data.vip_list. kind says which request it answers: 0 user info, 1 sign-in, 2 account action, 3 sign-in
 * through another app.
 */
public class LoginResponseParser extends BaseResponseParser<UserInfo.LoginResponse> {

    private final int kind;

    public LoginResponseParser() {
        this(1);
    }

    public LoginResponseParser(int kind) {
        this.kind = kind;
    }

    public UserInfo.LoginResponse parse(JSONObject json) {
        return parseJson(json);
    }

    @Override
    public UserInfo.LoginResponse parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        UserInfo.LoginResponse r = new UserInfo.LoginResponse();
        r.code = getStringOrEmpty(json, "code");
        r.msg = getStringOrEmpty(json, "msg");
        JSONObject data = getChildObject(json, "data");
        if (!"A00000".equals(r.code) || data == null) {
            // the callbacks of a failed reply read its message under email
            r.email = r.msg;
            return r;
        }
        String cookie = getStringOrEmpty(data, "authcookie");
        if (cookie.isEmpty()) {
            cookie = getStringOrEmpty(getChildObject(data, "cookie_qencry"), "value");
        }
        r.authCookie = cookie;
        r.cookieQencry = cookie;
        JSONObject user = getChildObject(data, "userinfo");
        if (user != null) {
            r.setUid(getStringOrEmpty(user, "uid"));
            r.uname = getStringOrEmpty(user, "uname");
            r.nickname = getStringOrEmpty(user, "nickname");
            r.icon = getStringOrEmpty(user, "icon");
            r.phone = getStringOrEmpty(user, "phone");
            r.phoneNumber = r.phone;
            // the bind callbacks and UserInfoHelper keep the bound phone in avatar
            r.avatar = r.phone;
            r.areaCode = getStringOrEmpty(user, "area_code");
            // LoginManager keeps it as the signed-in user's uname, which the sign-in pages read as the area code
            r.loginName = r.areaCode;
            r.email = getStringOrEmpty(user, "email");
            // and the bound email in region, as the sign-in parsers put it
            r.region = r.email;
            r.gender = getStringOrEmpty(user, "gender");
            r.birthday = getStringOrEmpty(user, "birthday");
            r.city = getStringOrEmpty(user, "city");
            r.province = getStringOrEmpty(user, "province");
            r.selfIntro = getStringOrEmpty(user, "self_intro");
            // the profile page reads the gender in company, the birthday in marriage and the intro in height
            r.company = r.gender;
            r.marriage = r.birthday;
            r.height = r.selfIntro;
            r.activated = getStringOrEmpty(user, "activated");
            r.accountType = getString(user, "accountType", "0");
            r.verifyType = getStringOrEmpty(user, "verify_type");
            r.mailActivated = getStringOrEmpty(user, "mail_activated");
        }
        r.isRegistered = getBoolean(data, "is_register", false);
        r.ptid = getStringOrEmpty(data, "ptid");
        r.agreeType = getStringOrEmpty(data, "agreeType");
        parseVipList(getJSONArray(data, "vip_list"), r);
        return r;
    }
}

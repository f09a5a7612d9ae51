package com.iqiyi.passportsdk.bean;

/**
 * The server's answer to a step that may need a further check: its code and message, the level
 * of check the account needs (3: a slide captcha), the kind of check (authType, with its subType)
 * and the token that the next step sends back. The pages read the level also as status, type,
 * action, verifyType, authLevel and verifyLevel, and the token also as verifyKey.
 */
public class AuthInfo2 {

    public String code;
    public String message;
    public String token;
    public String phone;
    public int level;
    public int authType;
    public int subType;
    public int stateCode;
    public int checkType;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVerifyKey() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return level;
    }

    public int getType() {
        return level;
    }

    public int getAction() {
        return level;
    }

    public int getVerifyType() {
        return level;
    }

    public int getAuthLevel() {
        return level;
    }

    public int getVerifyLevel() {
        return level;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getSubType() {
        return subType;
    }

    public int getLoginType() {
        return subType;
    }

    public int getStateCode() {
        return stateCode;
    }

    public int getCheckType() {
        return checkType;
    }
}

package com.unicom.xiaowo.login;

/**
 * Stand-in for China Unicom's one-tap login SDK: hears each request's error text and result set
 * (a JSON text).
 */
public interface ResultListener {
    void getAccesscodeResult(String errorStr, String resultSet);

    void getTokenResult(String errorStr, String resultSet);

    void getPhoneInfoResult(String errorStr, String resultSet);
}

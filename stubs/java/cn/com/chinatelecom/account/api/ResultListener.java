package cn.com.chinatelecom.account.api;

/**
 * Stand-in for China Telecom's one-tap login SDK: hears each request's error text and result set
 * (a JSON text).
 */
public interface ResultListener {
    void initResult(String errorStr);

    void requestPreCodeResult(String errorStr, String resultSet);

    void requestConsentResult(String errorStr, String resultSet);

    void requestPreGetTokenResult(String errorStr, String resultSet);

    void requestTokenResult(String errorStr, String resultSet);

    void requestNetworkAuthResult(String errorStr, String resultSet);

    void requestNetworkAuthResult2(String errorStr, String resultSet);

    void requestSecondAuthResult(String errorStr, String resultSet);
}

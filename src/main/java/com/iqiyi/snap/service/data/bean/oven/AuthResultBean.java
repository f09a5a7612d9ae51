/*
 * Holds an auth response: a code and message, plus a token carrying an access token, a refresh
 * token and two long expiry values.
 */
package com.iqiyi.snap.service.data.bean.oven;

import com.iqiyi.snap.service.data.bean.BaseBean;

public final class AuthResultBean extends BaseBean {

    public String code;
    public String message;
    public TokenBean token;

    public static final class TokenBean extends BaseBean{

        public String accessToken;
        public String refreshToken;
        public long expiredIn;
        public long expiredAt;
    }
}

/*
 * Serializable holder of one platform's login configuration, with a public name and login and bind
 * flags, plus an enum listing the social platforms.
 */
package com.iqiyi.passportsdk.model;

import java.io.Serializable;

/**
 * Social platform login configuration.
 */
public class SocialLoginConfig implements Serializable {
    /**
     * Social platform enumeration.
     */
    public enum SocialPlatform {
        QIYI, SINA, QZONE, QWEIBO, RENREN, KAIXIN, BAIDU
    }

    private static final long serialVersionUID = 1559865917059201129L;
    /**
     * 配置项名称
     */
    public String config_name;
    /**
     * 是否支持登录
     */
    public int login_type;
    /**
     * 是否支持绑定
     */
    public int bind_type;
}

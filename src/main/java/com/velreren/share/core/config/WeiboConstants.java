package com.velreren.share.core.config;

/**
 * Mutable static Weibo OAuth settings. appKey, accessToken and userId start as null.
 */
public class WeiboConstants {
    public static String appKey;
    public static String accessToken;
    public static String userId;
    /** WeChat and QQ app ids, null until the app sets them. */
    public static String APP_ID;
    public static String qqAppId;
    public static String redirectUrl = "https://api.weibo.com/oauth2/default.html";
    /**
     * Comma-separated list of requested permission scopes.
     */
    public static String scope = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";


}

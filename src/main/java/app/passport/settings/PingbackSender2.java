/*
 * Builds analytics pings as query-string URLs and sends them. Most page, block and event pings go
 * through sendCommonPingback, which fills in device, user, version, language and login-state
 * fields and hands the URL to the settings object's sendPingback. The login variants also add an
 * mcnt=login_embed marker. The daily sign-in ping is gated by a stored last-send time and run
 * later on the main handler through LaunchStateReporter. The abnormal-request ping is sent
 * directly as an HttpRequest through the core API.
 */
package app.passport.settings;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

import passport.api.cache.CacheAccessor;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.http.HttpRequest;
import passport.login.LoginStateManager;

public class PingbackSender2 {

    public static void sendSigninPingback(){
        // If the stored time falls on the same day as now, as judged by StringUtils.isSameDay,
        // nothing is sent. This method only reads the timestamp and never writes it.
        long lastStateTime = CacheAccessor.getLong("sendLaunchState_last_time",0L, "com.iqiyi.passportsdk.SharedPreferences");
        if(StringUtils.isSameDay(lastStateTime,System.currentTimeMillis())){
            return;
        }

        StringBuilder appSignInPingback=new StringBuilder("http://pingback.example/v5/yhy/signin");
        appSignInPingback.append("?");
        appSignInPingback.append("u=");
        appSignInPingback.append(StringUtils.urlEncode(StringUtils.getDeviceId()));
        appSignInPingback.append("&ptid=");
        appSignInPingback.append(PassportSdk.getEventApi().getPtid());
        appSignInPingback.append("&agenttype=");
        appSignInPingback.append(PassportSdk.getEventApi().getAgentType());
        appSignInPingback.append("&device_type=");
        appSignInPingback.append(StringUtils.getDeviceModel());
        appSignInPingback.append("&v=");
        appSignInPingback.append(StringUtils.getVersionName(PassportSdk.getContext()));
        appSignInPingback.append("&qyidv2=");
        appSignInPingback.append(StringUtils.getDeviceIdV2());

        // The builder is passed to the reporter as is, so the URL is finished before the reporter
        // runs.
        LaunchStateReporter p = new LaunchStateReporter(appSignInPingback);

        // Posted with a 3000 ms delay on the main handler. The URL is built now, but
        // LaunchStateReporter runs later on that thread.
        StringUtils.mainHandler.postDelayed(p,3*1000);

    }

    public static void sendQosPingback(int what, String errMsg) {
        DebugLog.log("PBPingback--->", "sendQosPingback");
        // The numeric code is sent as its decimal string, so 7 becomes "7".
        PingbackSender.sendFingerprint(String.valueOf(what), errMsg);
    }

    public static void sendActPingback(String rpage){
        // A page view with no rseat or block, so sendCommonPingback gives it type t=22.
        sendCommonPingback("http://pingback.example/v5/alt/act?", rpage, null ,null, "", false);
    }

    public static void sendPagePingback(String rseat, String rpage) {
        // A non-empty rseat makes this a t=20 ping. An empty rseat falls back to t=22.
        sendCommonPingback("http://pingback.example/v5/alt/act?",rpage, rseat ,null, "", false );
    }

    public static void sendBlockPingback(String rseat, String block, String rpage) {
        // Passes an empty mcnt, so only the rseat and block decide the ping type.
        sendEventPingback(rseat, block, rpage, "");
    }

    public static void sendEventPingback(String rseat, String block, String rpage, String mcnt) {
        sendCommonPingback("http://pingback.example/v5/alt/act?", rpage, rseat, block, mcnt, false);
    }

    /**
     * 上报异常请求
     */
    public static void sendAbnormalPingback(final String uri, final String fc, String sc, final String
            ec, final String emsg, final String operator, final String oprr, final String sys) {
        DebugLog.log("PBPingback--->", "abnormalPingback");
        StringBuilder builder = new StringBuilder();
        // md is "false" only when release mode is on and debug mode is off; every other
        // combination sends "true". pu is the user's preference suffix while logged in and empty
        // otherwise. Every field from p1 through emsg is URL-encoded before it is appended.
        builder
                .append("http://pingback.example/v5/yhy/stderr?")
                .append("p1=")
                .append(StringUtils.urlEncode(PassportSdk.getEventApi().getPlatformId()))
                .append("&")
                .append("u=")
                .append(StringUtils.urlEncode(StringUtils.getDeviceIdV2()))
                .append("&")
                .append("pu=")
                .append(StringUtils.urlEncode(PassportSdk.isLoggedIn() ? UserInfoHelper.getPreferenceSuffix() :
                        ""))
                .append("&")
                .append("os=")
                .append(StringUtils.urlEncode(StringUtils.getOsVersion()))
                .append("&")
                .append("v=")
                .append(StringUtils.urlEncode(StringUtils.getVersionName(PassportSdk.getContext())))
                .append("&")
                .append("net_work=")
                .append(StringUtils.urlEncode("" + StringUtils.getNetworkType(PassportSdk.getContext())))
                .append("&")
                .append("ua_model=")
                .append(StringUtils.urlEncode(StringUtils.getDeviceModel()))
                .append("&")
                .append("ptid=")
                .append(StringUtils.urlEncode(PassportSdk.getEventApi().getPtid()))
                .append("&")
                .append("agenttype=")
                .append(StringUtils.urlEncode(PassportSdk.getEventApi().getAgentType()))
                .append("&")
                .append("md=")
                .append(StringUtils.urlEncode(PassportSdk.getSettings().isReleaseMode() && !PassportSdk
                        .getSettings()
                        .isDebugMode() ? String.valueOf(false) : String.valueOf
                        (true)))
                .append("&")
                .append("uri=")
                .append(StringUtils.urlEncode(uri))
                .append("&")
                .append("fc=")
                .append(StringUtils.urlEncode(fc))
                .append("&")
                .append("sc=")
                .append(StringUtils.urlEncode(sc))
                .append("&")
                .append("ec=")
                .append(StringUtils.urlEncode(ec))
                .append("&")
                .append("emsg=")
                .append(StringUtils.urlEncode(emsg))
                .append("&operator=")
                .append(operator)          //运营商
                .append("&oprr=")
                .append(oprr)              //详细运营商
                .append("&sys=")
                .append(sys);
        // Sent as a JSONObject HttpRequest with method code 0 through the core API, with an
        // EmptyJsonCallback as its callback. It does not go through the settings' sendPingback.
        HttpRequest<JSONObject> request = HttpRequest.create(JSONObject.class);
        request.setMethod(0);
        request.setUrl(builder.toString());
        request.setCallback(new EmptyJsonCallback());
        PassportSdk.getCoreApi().execute(request);
    }

    public static void sendCommonPingback(String host, String rpage, String rseat, String block,
                                           String mcnt, boolean isLoginEmbed) {
        // With no settings object there is nowhere to send, so the call is dropped before any
        // field is built.
        if (PassportSdk.getSettings() == null) {
            return;
        }
        StringBuilder sb = new StringBuilder(host);
        UserInfo info = PassportSdk.getCurrentUserInfo();
        // Type code, where rseat takes precedence over block. For example, rseat "" with block
        // "b1" gives t=21, rseat "r1" gives t=20 whatever the block, and both empty give t=22.
        String t = "22";
        if (!StringUtils.isEmpty(rseat)) {
            t = "20";
        } else if (!StringUtils.isEmpty(block)) {
            t = "21";
        }
        // One timestamp feeds both stime and rn, so the two fields always carry the same value.
        long stime = System.currentTimeMillis();
        sb.append("t=").
                append(t).
                append("&bstp=").
                append("0").
                append("&p1=").
                append(
                        PassportSdk.getEventApi().getPlatformId()
                ).
                append("&u=").
                append(StringUtils.urlEncode(StringUtils.getDeviceId())).append("&pu=").
                append(info.getLoginResponse() == null ? "" : info.getLoginResponse().getUid()).
                append("&v=").
                append(StringUtils.getVersionName(PassportSdk.getContext())).append("&stime=").append(stime).
                append("&rn=").
                append(stime).
                append("&hu=").
                append(getUserTypeCode())       // userType
                .append("&mcnt=").
                append(mcnt).
                append("&qyidv2=").append
                (StringUtils.getDeviceIdV2()).
                append("&mod=").
                append(getLanguageTag())//语言
                .append("&s2=").
                append(LoginStateManager.getInstance().getS2()).
                append("&s3=").
                append(LoginStateManager.getInstance()
                        .getS3()).append("&s4=").
                append(LoginStateManager
                        .getInstance().getS4());
        // The optional fields rpage, rseat and block are added only when they are non-empty.
        if (!StringUtils.isEmpty(rpage)) {
            sb.append("&rpage=").
                    append(rpage);
        }
        if (!StringUtils.isEmpty(rseat)) {
            sb.append("&rseat=");
            sb.append(rseat);
        }
        if (!StringUtils.isEmpty(block)) {
            sb.append("&block=");
            sb.append(block);
        }
        // Appends a second mcnt parameter, with the value login_embed, after the one already
        // written in the base fields.
        if (isLoginEmbed) {
            sb.append("&mcnt=");
            sb.append("login_embed");
        }
        PassportSdk.getSettings().sendPingback(sb.toString());
    }

    /**
     * 发送psdk页面点击的pingback
     */
    public static void sendPsprtPingback(String rpage, String... rseat) {
        // Each non-null part is followed by "_", and the final trailing "_" is then removed. For
        // example, parts ("a", null, "b") give "psprt_a_b", and no parts at all give "psprt".
        StringBuilder rseatBuilder = new StringBuilder(100);
        rseatBuilder.append("psprt").append("_");
        for (String rx : rseat) {
            if (rx != null) {
                rseatBuilder.append(rx).append("_");
            }
        }
        rseatBuilder.deleteCharAt(rseatBuilder.length() - 1);
        // Sent through sendLoginPagePingback, so the ping carries the login_embed marker.
        sendLoginPagePingback(rseatBuilder.toString(), rpage);
    }


    /**
     * Maps app region tw or cn combined with language zh_CN or zh_TW to tw_s, tw_t, cn_s or cn_t.
     * Any other region or language returns null, which the StringBuilder in sendCommonPingback
     * writes as the text "null".
     */
    private static String getLanguageTag() {
        // zh_CN  to cn_s
        if ("tw".equals(PassportSdk.getEventApi().getAppRegion())) {
            //台版的语言判断
            if ("zh_CN".equals(PassportSdk.getEventApi().getLanguage())) {
                return "tw_s";
            } else if ("zh_TW".equals(PassportSdk.getEventApi().getLanguage())) {
                return "tw_t";
            }
        } else if ("cn".equals(PassportSdk.getEventApi().getAppRegion())) {
            if ("zh_CN".equals(PassportSdk.getEventApi().getLanguage())) {
                return "cn_s";
            } else if ("zh_TW".equals(PassportSdk.getEventApi().getLanguage())) {
                return "cn_t";
            }
        }
        return null;
    }

    public static void sendLoginActPingback(String rpage) {
        // Login-embedded counterparts of the act, page and block pings. They carry the same
        // fields, plus the login_embed mcnt appended by sendCommonPingback.
        sendCommonPingback("http://pingback.example/v5/alt/act?", rpage, null ,null, "", true);
    }

    public static void sendLoginPagePingback(String rseat, String rpage) {
        sendCommonPingback("http://pingback.example/v5/alt/act?",rpage, rseat ,null, "", true );
    }

    public static void sendLoginBlockPingback(String rseat, String block, String rpage) {
        sendCommonPingback("http://pingback.example/v5/alt/act?", rpage, rseat, block, "", true);
    }


    // 根据会员信息计算用户类型，没有会员信息时为-1
    private static int getUserTypeCode() {
        // Each vip field is parsed only when it is non-empty. A NumberFormatException stops the
        // parses that follow, leaving those fields at 0 before the level rules below are applied.
        UserInfo user = PassportSdk.getCurrentUserInfo();
        int usertype = 0;
        int vip = 0;
        int level = -1;
        int vip_status = 0;
        if (user != null && user.getLoginResponse() != null && user.getLoginResponse().vipInfo != null) {
            try {
                if (user.getLoginResponse().vipInfo.userType != null && !StringUtils.isEmpty(user.getLoginResponse().vipInfo.userType)) {
                    usertype = Integer.parseInt(user.getLoginResponse().vipInfo.userType);
                }
                if (user.getLoginResponse().vipInfo.vipLevel != null && !StringUtils.isEmpty(user.getLoginResponse().vipInfo.vipLevel)) {
                    vip = Integer.parseInt(user.getLoginResponse().vipInfo.vipLevel);
                }
                if (user.getLoginResponse().vipInfo.status != null && !StringUtils.isEmpty(user.getLoginResponse().vipInfo.status)) {
                    vip_status = Integer.parseInt(user.getLoginResponse().vipInfo.status);
                }
            } catch (NumberFormatException e) {
                DebugLog.log("PassportPingback", e.toString());
            }
            // Rules are checked in order. A positive type and level with status 2 or 0 gives 0.
            // Otherwise, status 1 with a level of 0 or more gives 3 for type 1, 2 for type 3 and 4
            // for type 4. For example, type 3, level 0, status 1 gives 2, while type 2, level 5,
            // status 1 gives -1.
            if ((usertype > 0 && vip > 0 && (vip_status == 2 || vip_status == 0))) {
                level = 0;
            } else if ((usertype == 1 && vip > 0 && vip_status == 1) || (usertype == 1 && vip_status == 1
                    && vip == 0)) {
                level = 3;
            } else if ((usertype == 3 && vip > 0 && vip_status == 1) || (usertype == 3 && vip_status == 1
                    && vip == 0)) {
                level = 2;
            } else if ((usertype == 4 && vip > 0 && vip_status == 1) || (usertype == 4 && vip_status == 1
                    && vip == 0)) {
                level = 4;
            } else {
                level = -1;
            }
        }

        return level;
    }




    public static void sendActPingbackWithExtra(String rpage, String mcnt) {
        // An act ping with a caller-supplied mcnt and no login_embed marker.
        sendCommonPingback("http://pingback.example/v5/alt/act?", rpage, null ,null, mcnt, false);
    }
}

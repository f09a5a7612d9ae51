/*
 * Builds and sends login and verify pingbacks. Login events read the shared PingbackInfo, send a
 * psdk_begin record followed by the outcome record, and then reset it. Verify events use
 * VerifyPingbackInfo in the same way, without a begin record. Every record goes through
 * sendLoginPingback, which packs seven fields into a map, and then sendPingback, which hands the
 * map to a pooled, compressed pingback builder.
 */
package app.passport.settings;

import java.util.HashMap;
import java.util.Map;

import com.iqiyi.snap.common.Logger;
import org.velreren.android.pingback.builder.PooledBuilder;

public class PingbackSender {

    public static void sendLoginCancel(String libType) {
        PingbackInfo pbInfo = PingbackInfo.getInstance();
        String biz = pbInfo.getBiz();
        // Cancel is not reported while a verify flow holds biz pverify.
        if ("pverify".equals(biz))
            return;

        pbInfo.appendRpage(libType);
        String token = pbInfo.getToken();
        String purl = pbInfo.getPurl();
        // The begin record always uses biz plogin, while the cancel record carries the stored biz,
        // which is empty after a reset.
        sendLoginPingback(libType, "plogin", token, "psdk_begin", "", "", "");
        //统计取消登录
        sendLoginPingback(libType, biz, token, "psdk_cancel", pbInfo.getErrcode(), pbInfo.getErrinfo(), purl);
        pbInfo.reset();
    }

    private static void sendLoginPingback(String rpage, String biz, String btype, String bresult, String errcode, String errinfo, String purl) {
        // Most callers pass the token as btype, so an empty token drops the record silently.
        if (StringUtils.isEmpty(btype))
            return;

        DebugLog.log("PBLoginStatistics--->", "sendLoginPingback");
        Map<String, String> params = new HashMap<>(8);
        params.put("rpage", rpage);
        params.put("biz", biz);
        params.put("btype", btype);
        params.put("bresult", bresult);
        params.put("errcode", errcode);
        params.put("errinfo", errinfo);
        params.put("purl", purl);

        sendPingback("11", "paspserv", params);
    }

    private static void sendPingback(String type, String from_type, Map<String, String> params) {
        // A builder is obtained from the pool and configured and sent in one chain for each
        // pingback.
        PooledBuilder.obtain().setHost(type)
                .setUrl(from_type)
                .addParams(params)
                .setCompress(true)
                .send();
        Logger.log("deliveToQos", (Object) "pingback send");
    }

    /**
     * Sends the token as flfr and os as sc with a fixed p1; PingbackInfo is not touched.
     */
    public static void sendFingerprint(String token, String os) {
        DebugLog.log("PBLoginStatistics--->", "sendFingerPingback");
        Map<String, String> params = new HashMap<>(2);
        params.put("flfr", token);
        params.put("sc", os);
        params.put("p1", "8_84_840");

        sendPingback("11", "flfr", params);

    }

    public static void sendLoginFailed(String libType) {
        PingbackInfo pbInfo = PingbackInfo.getInstance();
        pbInfo.appendRpage(libType);
        String token = pbInfo.getToken();
        String purl = pbInfo.getPurl();
        String errcode = pbInfo.getErrcode();
        String errinfo = pbInfo.getErrinfo();
        // Unlike success and cancel, rpage here is the joined page trail: initLogin("login") then
        // sendLoginFailed("sms") sends "login_sms_".
        String rpage = pbInfo.getRpage();

        sendLoginPingback(rpage, "plogin", token, "psdk_begin", "", "", "");
        sendLoginPingback(rpage, "plogin", token, "psdk_failed", errcode, errinfo, purl);
        pbInfo.reset();
    }

    /**
     * Starts an attempt: clears old state, sets biz plogin and the token, and records the first
     * page.
     */
    public static void initLogin(String libType, String token) {
        PingbackInfo pbInfo = PingbackInfo.getInstance();
        pbInfo.reset();
        pbInfo.beginLogin(token);
        pbInfo.appendRpage(libType);
    }

    public static void sendLoginSuccess(String libType) {
        PingbackInfo pbInfo = PingbackInfo.getInstance();
        pbInfo.appendRpage(libType);
        String token = pbInfo.getToken();
        // Returning here skips reset, so the buffers keep their entries until the next reset.
        if (StringUtils.isEmpty(token))
            return;

        sendLoginPingback(libType, "plogin", token, "psdk_begin", "", "", "");
        sendLoginPingback(libType, "plogin", token, "psdk_success", pbInfo.getErrcode(), pbInfo.getErrinfo(), pbInfo.getPurl());
        pbInfo.reset();
    }

    /**
     * The fixed btype psdk_provider means this record is never dropped for an empty token; rpage
     * and purl are sent empty.
     */
    public static void sendVerifyProviderFailed(String errcode, String errinfo) {
        VerifyPingbackInfo verifyInfo = VerifyPingbackInfo.getInstance();
        String pname = "psdk_provider";
        sendLoginPingback("", "pverify", pname, "psdk_verify_failed", errcode, errinfo, "");
        verifyInfo.reset();
    }

    public static void sendVerifyFailed(String libType, String errcode, String errinfo) {
        VerifyPingbackInfo verifyInfo = VerifyPingbackInfo.getInstance();
        // Empty arguments fall back to the values stored in VerifyPingbackInfo.
        if (StringUtils.isEmpty(errcode))
            errcode = verifyInfo.getErrcode();
        if (StringUtils.isEmpty(errinfo))
            errinfo = verifyInfo.getErrinfo();
        sendLoginPingback(libType, "pverify", verifyInfo.getToken(), "psdk_verify_failed", errcode, errinfo, verifyInfo.getPurl());
        verifyInfo.reset();
    }

    public static void sendVerifyBegin(String libType) {
        VerifyPingbackInfo verifyInfo = VerifyPingbackInfo.getInstance();
        // No reset follows, so the verify state carries over to the later success or failure
        // record.
        sendLoginPingback(libType, "pverify", verifyInfo.getToken(), "psdk_verify_begin", "", "", verifyInfo.getPurl());
    }

    public static void sendVerifySuccess(String libType) {
        VerifyPingbackInfo verifyInfo = VerifyPingbackInfo.getInstance();
        String token = verifyInfo.getToken();
        String purl = verifyInfo.getPurl();
        sendLoginPingback(libType, "pverify", token, "psdk_verify_success", verifyInfo.getErrcode(), verifyInfo.getErrinfo(), purl);
        verifyInfo.reset();
    }
}

/*
 * Forwards passport events to PingbackSender2.sendAbnormalPingback. sendEvent fills in defaults,
 * and sendEventDetailed then passes all eight values through unchanged. clearPingbackState only
 * asks LoginManager to refresh the auth cookie.
 */
package auth.util;

import passport.login.LoginManager;
import app.passport.settings.PingbackSender2;

/**
 * Static helpers that forward events to PingbackSender2's abnormal pingback.
 */
public class PingbackSender {

    public static void clearPingbackState() {
        LoginManager.getInstance().refreshAuthCookie();
    }

    /**
     * 发送事件，其余参数取默认值
     */
    public static void sendEvent(final String rPage, final String block, final String rSeat,
            final String aid, final String cid) {
        // Partition and statistics are sent empty, and the type flag is sent as 1.
        sendEventDetailed(rPage,
                          block,
                          rSeat,
                          aid,
                          cid,
                          "", "", "1");
    }

    /**
     * 发送事件，可以指定全部参数
     */
    public static void sendEventDetailed(String rPage, String block, String rSeat,
            String aid, String cid, String partition, String statistics,
            String typeFlag) {
        PingbackSender2.sendAbnormalPingback(rPage,
                             block,
                             rSeat,
                             aid,
                             cid,
                             partition, statistics,
                             typeFlag);
    }
}

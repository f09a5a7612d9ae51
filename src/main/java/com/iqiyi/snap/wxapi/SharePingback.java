/*
 * PingbackSender whose send method ignores both arguments and does nothing.
 */
package com.iqiyi.snap.wxapi;

import com.velreren.f.pingback.PingbackSender;

public class SharePingback implements PingbackSender {
    @Override
    public void sendPingback(final int type, final String url) {
    }
}

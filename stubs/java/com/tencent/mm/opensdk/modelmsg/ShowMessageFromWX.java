// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no registry serves: WeChat asking the app to
// show a message (type 4).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class ShowMessageFromWX {

    public static final int TYPE = 4;

    private ShowMessageFromWX() {
    }

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public String lang;
        public String country;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}

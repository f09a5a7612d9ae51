// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no registry serves: a mini program as content of a message.
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
    public String userName;
    public String path;
    public int miniprogramType;
}

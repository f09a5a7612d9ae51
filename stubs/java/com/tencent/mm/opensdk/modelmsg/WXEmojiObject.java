// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no registry serves: one kind of content of a message.
package com.tencent.mm.opensdk.modelmsg;

public class WXEmojiObject implements WXMediaMessage.IMediaObject {
    public String emojiPath;
}

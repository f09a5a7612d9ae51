// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no registry serves: the message that a share sends.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    /** What the message carries: text, image, page, video, emoji or mini program. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;
    /** Extra text an app that started WeChat gets back when WeChat opens it. */
    public String messageExt;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}

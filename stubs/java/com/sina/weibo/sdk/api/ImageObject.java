// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: the image of a Weibo message.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public byte[] imageData;
    public String imagePath;
}

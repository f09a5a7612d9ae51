/*
 * Holds one image frame: byte data or a long pointer value, with format, size, stride, rotation
 * and flip flags.
 */
package com.iqiyi.iig.shai.detect.bean;

public class BodySegmentBean {
    public byte[] data;
    public int pixelFormat;
    public int width;
    public int height;
    public int stride;
    public long dataPtr;
    public int rotation;
    public short hflip;//水平翻转
    public short vflip;//垂直翻转
}

/*
 * Plain holder filled by callers: position starts as a Point at 0,0, while roateCenter stays null
 * until it is set.
 */
package com.iqiyi.iig.shai.sticker.bean;

import android.graphics.Point;

/**
 * 一个人脸上一张智能贴纸的位置：角度、缩放、相对旋转中心的偏移
 */
public class StickerPositionBean {
    public float xRotation;
    public float yRotation;
    public float zRotation;
    public float scale;
    public Point position = new Point();
    public Point roateCenter;
    public String stickerKeys;
}

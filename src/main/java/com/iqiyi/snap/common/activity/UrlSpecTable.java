/*
 * Holds the deep-link entries as a plain array and defines the screen style bits that entries
 * combine with bitwise OR. Each static has* helper tests one bit of such a mask, and findSpec
 * returns the first entry whose host equals a given host ignoring case.
 */
package com.iqiyi.snap.common.activity;

import com.iqiyi.snap.common.KeepAttr;
import com.iqiyi.snap.utils.StringUtil;

/**
 * host 跳转配置表的定义类，其实就是单纯的数组
 */
public class UrlSpecTable implements KeepAttr {
    /**
     * Each flag is a distinct power of two, so flags combine without overlap; Style_Default is 0,
     * a mask with no bits set. For example, 2 | 0x10 = 0x12 means no action bar plus resize.
     */
    public static final int Style_Default = 0;
    public static final int Style_Full_Screen = 1;
    public static final int Style_No_ActionBar = 2;
    public static final int Style_Transparent_ActionBar = 4;
    public static final int Style_Orientation_Rotate = 8;
    public static final int Style_AdjustResize = 0x10; //  布局根据键盘调整
    public static final int Style_Transparent_StatusBar = 0x20;
    public static final int Style_Scale_Animator = 0x100;

    public UrlSpec[] specItems;

    public UrlSpecTable(UrlSpec[] specItems) {
        this.specItems = specItems;
    }

    public static boolean hasScaleAnimator(int style) {
        return (style & Style_Scale_Animator) != 0;
    }

    public static boolean hasTransparentStatusBar(int style) {
        return (style & Style_Transparent_StatusBar) != 0;
    }

    public static boolean hasFullScreen(int style) {
        return (style & Style_Full_Screen) != 0;
    }

    public static boolean hasNoActionBar(int style) {
        return (style & Style_No_ActionBar) != 0;
    }

    public static boolean hasTransparentActionBar(int style) {
        return (style & Style_Transparent_ActionBar) != 0;
    }

    public static boolean hasOrientationRotate(int style) {
        return (style & Style_Orientation_Rotate) != 0;
    }

    public static boolean hasAdjustResize(int style) {
        return (style & Style_AdjustResize) != 0;
    }

    /**
     * Linear scan in array order, skipping null entries. A null or empty host, or a null array,
     * gives null.
     */
    public UrlSpec findSpec(String host) {
        UrlSpec result = null;
        if (!StringUtil.isEmpty(host) && specItems != null) {
            for (UrlSpec itemSpec : specItems) {
                if (itemSpec != null && host.equalsIgnoreCase(itemSpec.host)) {
                    result = itemSpec;
                    break;
                }
            }
        }
        return result;
    }

}

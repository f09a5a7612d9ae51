/*
 * Names grid layout kinds as constants only, with no behaviour attached.
 */
package com.iqiyi.snap.common.widget.recyclerview;

public enum GridLayoutType {
    DEAFAULT,
    WATERFALL,
    HORIZONTAL,
    FLOW,

}

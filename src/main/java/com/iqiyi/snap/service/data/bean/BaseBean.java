/*
 * Common root for the data beans. It implements KeepAttr and provides a public no-argument
 * constructor.
 */
package com.iqiyi.snap.service.data.bean;

import com.iqiyi.snap.common.KeepAttr;

public class BaseBean implements KeepAttr {
    public BaseBean(){}
}

/*
 * Response whose payload is one boolean, carried with code and msg, without extending
 * ResponseBean.
 */
package com.iqiyi.snap.service.data.bean.common;

import com.iqiyi.snap.service.data.bean.BaseBean;

public class CommonBooleanBean extends BaseBean {
    public String code;
    public String msg;
    public boolean data;
}

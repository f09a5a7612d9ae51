/*
 * Carries a single boolean result; its text field is named msg, not message.
 */
package com.iqiyi.snap.service.data.bean.feedlist;

import com.iqiyi.snap.service.data.bean.BaseBean;

public class BoolDataBean extends BaseBean{

    public String code;
    public String msg;
    public boolean data;
}

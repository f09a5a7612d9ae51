/*
 * Base for the message responses, holding the code and msg text.
 */
package com.iqiyi.snap.service.data.bean.message;

import com.iqiyi.snap.service.data.bean.BaseBean;

public class BaseMsgInfoBean extends BaseBean {
    public String code;
    public String msg;
}

/*
 * Wraps a plain list of BloggerHeaderBean entries with a code and message, and carries no paging
 * fields.
 */
package com.iqiyi.snap.service.data.bean.feedlist;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.ArrayList;

public class BloggerHeaderListBean extends BaseBean{

    public String code;
    public String message;
    public ArrayList<BloggerHeaderBean> data;
}

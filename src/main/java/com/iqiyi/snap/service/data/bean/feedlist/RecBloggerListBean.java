package com.iqiyi.snap.service.data.bean.feedlist;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.ArrayList;

public class RecBloggerListBean extends BaseBean{

    public String code;
    public String message;
    /**
     * Elements are BloggerBean's inner DataBean, so each one is tied to a BloggerBean instance.
     */
    public ArrayList<BloggerBean.DataBean> data;
}

/*
 * Response shape for a paged user list: code and message wrap a DataBean holding the users, the
 * nextPageParam value and the paging counts.
 */
package com.iqiyi.snap.ui.search.bean;

import com.iqiyi.snap.service.data.bean.BaseBean;
import com.iqiyi.snap.ui.usercenter.bean.UserInfoBean;

import java.util.ArrayList;

public class UserListBean extends BaseBean {
    public String code;
    public String message;
    public DataBean data;

    /**
     * DataBean is a non-static inner class, so each instance belongs to an enclosing UserListBean.
     */
    public class DataBean extends BaseBean{
        public ArrayList<UserInfoBean.UserInfoDataBean> list;
        public String nextPageParam;
        public long count; //当前页个数
        public long total; //总共几个
        public boolean hasMore; //是否还有下一页
    }
}

package com.iqiyi.snap.service.data.bean.feedlist;

import com.iqiyi.snap.service.data.bean.BaseBean;

public class UserBean extends BaseBean{

    public long uid;
    public String nickname;
    public String icon;
    /**
     * followed is a boolean here but an int in BloggerBean.DataBean.
     */
    public boolean followed;
}

/*
 * Pairs a user record with the search keyword that the result row highlights in the nickname, and
 * makes shallow copies through clone.
 */
package com.iqiyi.snap.ui.search.bean;

import com.iqiyi.snap.ui.usercenter.bean.UserInfoBean;

public class SearchUserItem implements Cloneable {
    public UserInfoBean.UserInfoDataBean userInfo;
    public String keyword = "";

    @Override
    public Object clone() {
        SearchUserItem weatherVo = null;
        try {
            // Object.clone copies fields only, so the copy shares the same userInfo object.
            weatherVo = (SearchUserItem)super.clone();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return weatherVo;
    }
}

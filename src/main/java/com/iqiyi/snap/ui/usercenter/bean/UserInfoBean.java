/*
 * Response body for the user-info request handled by UserInfoCallback: a code, a message and a
 * profile with nickname, intro, icon, tags, counts and follow state.
 */
package com.iqiyi.snap.ui.usercenter.bean;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.ArrayList;

public class UserInfoBean extends BaseBean {
    public String code;
    public UserInfoDataBean data;
    public String message;

    /**
     * Non-static inner class, so each instance belongs to an enclosing UserInfoBean object and
     * cannot be created without one.
     */
    public class UserInfoDataBean extends BaseBean {
        public String bgUrl;
        public int birthday;
        public int birthdayTag;
        public String constellation;
        public boolean deleted;
        public int feedsCount;
        public int followedCount;
        public int followingCount;
        public int gender;
        public String hlNickName;
        public String hlSelfIntro;
        public String icon;
        public boolean isFollow;
        public int likedCount;
        public String nickName;
        public String selfIntro;
        public ArrayList<String> tags;
        public long uid;
    }
}

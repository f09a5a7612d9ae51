/*
 * UI-side model of a creator profile whose clone copies the feed list item by item.
 */
package com.iqiyi.snap.ui.home.bean;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.ArrayList;

public class UiBloggerInfo extends BaseBean implements Cloneable {

    public boolean deleted;

    public long uid;
    // 头像
    public String headerUrl;

    public long fansCount;
    // 昵称
    public String nickName;
    // 简介
    public String introduction;

    public String ageGroup;

    public String constellation;

    public ArrayList<String> tags;

    public boolean followed;

    public String genderString;

    public int gender;

    public long birthday;

    public int feedNumber;

    public ArrayList<UiFeedInfo> feedList;

    @Override
    public Object clone() {
        UiBloggerInfo bloggerInfo = null;
        try {
            // Fields other than feedList, including tags, still point to the original's objects
            // after this copy.
            bloggerInfo = (UiBloggerInfo) super.clone();
            if (feedList != null) {
                ArrayList<UiFeedInfo> list = new ArrayList<UiFeedInfo>();
                for (int i = 0; i < feedList.size(); i++) {
                    // Each feed's clone also clones that feed's author, so the copy goes more than
                    // one level deep.
                    list.add((UiFeedInfo) feedList.get(i).clone());
                }
                bloggerInfo.feedList = list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null if super.clone throws; an exception inside the loop returns the copy with
        // the original feedList still shared.
        return bloggerInfo;
    }
}

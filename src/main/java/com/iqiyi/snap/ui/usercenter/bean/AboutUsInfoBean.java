/*
 * Holds a code plus a list of named groups, each group listing items with a name, icon, display
 * text and type; an item can carry its own itemList, so items can nest to any depth.
 */
package com.iqiyi.snap.ui.usercenter.bean;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.List;

public class AboutUsInfoBean extends BaseBean {
    public int code;
    public List<AboutUsContentData> data;

    public static class AboutUsContentData extends BaseBean {
        public String groupName;
        public List<AboutUsContentItemData> itemList;
    }

    public static class AboutUsContentItemData extends BaseBean {
        public String itemName;
        public String icon;
        public String showData;
        public List<AboutUsContentItemData> itemList;
        public String type;
    }
}

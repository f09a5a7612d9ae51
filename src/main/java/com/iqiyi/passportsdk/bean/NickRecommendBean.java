package com.iqiyi.passportsdk.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A nickname that the server suggests, with the rseat that a tap on it is reported under.
 */
public class NickRecommendBean {

    public String nickname;
    public String rseat;

    /**
     * One bean for each object of the array that has a non-empty "nickname"; a null array gives
     * an empty list.
     */
    public static List<NickRecommendBean> parse(JSONArray array) {
        List<NickRecommendBean> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null || item.optString("nickname").isEmpty()) {
                continue;
            }
            NickRecommendBean bean = new NickRecommendBean();
            bean.nickname = item.optString("nickname");
            bean.rseat = item.optString("rseat");
            list.add(bean);
        }
        return list;
    }
}

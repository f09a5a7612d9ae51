package app.feed.data;

import com.iqiyi.snap.ui.home.bean.UiFeedInfo;

import java.util.ArrayList;

import com.alibaba.fastjson.TypeReference;

/**
 * fastjson TypeReference with ArrayList<UiFeedInfo> as its type argument, for parsing
 * the recommended feeds saved under key_recommend_feed.
 */
class FeedInfoListToken extends TypeReference<ArrayList<UiFeedInfo>> {
    private final FeedDataManager host;

    FeedInfoListToken(FeedDataManager feedDataManager) {
        this.host=feedDataManager;
    }
}

package app.feed.data;

import com.iqiyi.snap.ui.home.bean.UiFeedInfo;

import java.util.ArrayList;

import com.alibaba.fastjson.TypeReference;

/**
 * fastjson TypeReference with ArrayList<UiFeedInfo> as its type argument, for parsing
 * the followed feeds saved under key_recommend_followed_feed.
 */
class FollowedFeedListToken extends TypeReference<ArrayList<UiFeedInfo>> {
    private final FeedDataManager host;

    FollowedFeedListToken(FeedDataManager feedDataManager) {
        this.host=feedDataManager;
    }
}

package app.feed.data;

import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;

import java.util.ArrayList;

import com.alibaba.fastjson.TypeReference;

/**
 * fastjson TypeReference with ArrayList<UiBloggerInfo> as its type argument, for parsing
 * the recommended bloggers saved under key_recommend_blogger.
 */
class BloggerInfoListToken extends TypeReference<ArrayList<UiBloggerInfo>> {
    private final FeedDataManager host;

    BloggerInfoListToken(FeedDataManager feedDataManager) {
        this.host=feedDataManager;
    }
}

package app.feed.data;

import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;

import java.util.ArrayList;

import com.alibaba.fastjson.TypeReference;

/**
 * Subclass of p with ArrayList<UiBloggerInfo> as its type argument.
 */
class BloggerInfoListToken extends TypeReference<ArrayList<UiBloggerInfo>> {
    private final FeedDataManager host;

    BloggerInfoListToken(FeedDataManager feedDataManager) {
        this.host=feedDataManager;
    }
}

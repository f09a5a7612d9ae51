package app.feed.data;

import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;

import java.util.ArrayList;

import com.alibaba.fastjson.TypeReference;

/**
 * Second subclass of p with ArrayList<UiBloggerInfo> as its type argument.
 */
class BloggerInfoListToken2 extends TypeReference<ArrayList<UiBloggerInfo>> {
    private final FeedDataManager host;

    BloggerInfoListToken2(FeedDataManager feedDataManager) {
        this.host=feedDataManager;
    }
}

package app.feed.data;

import com.iqiyi.snap.ui.home.bean.UiFeedInfo;

import java.util.ArrayList;

import com.alibaba.fastjson.TypeReference;

/**
 * Subclass of p with ArrayList<UiFeedInfo> as its type argument.
 */
class FeedInfoListToken extends TypeReference<ArrayList<UiFeedInfo>> {
    private final FeedDataManager host;

    FeedInfoListToken(FeedDataManager feedDataManager) {
        this.host=feedDataManager;
    }
}

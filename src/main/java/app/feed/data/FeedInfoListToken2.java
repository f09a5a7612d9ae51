package app.feed.data;

import com.iqiyi.snap.ui.home.bean.UiFeedInfo;

import java.util.ArrayList;

import com.alibaba.fastjson.TypeReference;

/**
 * Second subclass of p with ArrayList<UiFeedInfo> as its type argument.
 */
class FeedInfoListToken2 extends TypeReference<ArrayList<UiFeedInfo>> {
    private final FeedDataManager host;

    FeedInfoListToken2(FeedDataManager feedDataManager) {
        this.host=feedDataManager;
    }
}
